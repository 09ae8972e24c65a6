/*
 * Backs a ListView of report strings, one TextView per row, and turns a release on a row's text
 * into an item click on the owning list while highlighting that row. Rows are recycled through a
 * ViewHolder kept in the view tag. holderEski remembers the last highlighted holder so the next
 * tap can paint it white again. The ListView passed in must be the one this adapter is set on,
 * because clicks and selection are sent to it directly.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class CustomListAdapterRaporGoster extends BaseAdapter {
    private List<String> listData;
    private LayoutInflater layoutInflater;
    Activity context;
    ListView listView;
    View _convertView;

    public CustomListAdapterRaporGoster( Activity aContext,List<String> listData,ListView _listview) {
        this.listData = listData;

        layoutInflater = LayoutInflater.from(aContext.getBaseContext());
        context = aContext;
        listView = _listview;
    }


    boolean touchDown = false, touchUp = false;
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return listData != null ? listData.size() : 0;
    }

    public boolean isEnabled( int position )
    {
        return true;
    }
    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder whose text was last highlighted. It starts as the most recently inflated holder and
     * moves to the tapped row's holder on each release.
     */
    ViewHolder holderEski;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        _convertView = convertView;
        ViewHolder holder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.row_layout_rapor_goster,null);

            holder = new ViewHolder();
            holder.tvRapor = (TextView) convertView.findViewById(R.id.tv_row_layout_rapor_goster_rapor);
            holderEski = holder;
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        final ViewHolder itemHolder = holder;
         final View rowView = convertView;
        // A new listener replaces the old one on every bind, so position and rowView always match
        // the data now shown in this recycled row.
        holder.tvRapor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                	// Only the release of a touch is forwarded, so one tap produces one item
                	// click.
                	if(event.getActionMasked()==MotionEvent.ACTION_UP){
                	    listView.performItemClick(rowView,position, rowView.getId());
                	}


                	if(event.getActionMasked()==MotionEvent.ACTION_UP){
                	    // tvrapor geri eski renk
                        holderEski.tvRapor.setBackgroundColor(Color.WHITE);
                        listView.setSelection(position);
                        // tv rapor secilen ye renk ver
                        itemHolder.tvRapor.setBackgroundColor(Color.argb(250, 69, 144, 213));
                        holderEski = itemHolder;
                	}
                    // Returning true consumes every touch, so the TextView's own click handling
                    // never runs and the list hears about the tap only through performItemClick.
                    return true;

            }
        });


        holder.tvRapor.setText(listData.get(position));

        // A row is painted blue only while the view itself is selected. Otherwise any leftover
        // highlight from a previous position is reset to white.
        if (convertView.isSelected()) {
            holder.tvRapor.setBackgroundColor(Color.BLUE);
        }else{
        	holder.tvRapor.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class ViewHolder { TextView tvRapor; }
}
