/*
 * Draws one row per GlobalDialogItem with name and code, reusing rows through a tagged ViewHolder.
 * The adapter holds the caller's list itself, so filtering it and refreshing the adapter changes
 * what getCount, getItem and the rows show. A subclass reuses getView and only hides the code
 * view.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.GlobalDialogItem;

import java.util.ArrayList;

/**
 * Rows of the shared search dialog (dialog_search_spinner): name and code of each item. The
 * callers filter the list themselves and read the tapped GlobalDialogItem through getItem.
 */
public class CustomListGlobalItemsAdapter extends BaseAdapter {
	/**
	 * The list is the caller's own, not a copy; getItem positions refer to it as it is now.
	 */
	private ArrayList<GlobalDialogItem> listData;
	private LayoutInflater layoutInflater;

	public CustomListGlobalItemsAdapter(Context aContext, ArrayList<GlobalDialogItem> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent ignores the root layout params of the row layout.
			convertView = layoutInflater.inflate(R.layout.row_layout_global_dialog_item, null);
			holder = new ViewHolder();
			holder.tv_adi = (TextView) convertView.findViewById(R.id.tv_global_dialog_item_adi);
			holder.tv_kodu = (TextView) convertView.findViewById(R.id.tv_global_dialog_item_kodu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both texts are reset on every bind, because rows are recycled between items.
		holder.tv_adi.setText(listData.get(position).getAdi());
		holder.tv_kodu.setText(listData.get(position).getKodu());

		return convertView;
	}

	static class ViewHolder {
		TextView tv_adi;
		TextView tv_kodu;
	}
}
