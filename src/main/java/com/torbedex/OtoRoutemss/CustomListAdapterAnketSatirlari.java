/*
 * Each row shows a question number, the question text and the current answer text from the shared
 * AnketList list. Taps go back to the host Act_Anket_Not by position. The adapter keeps the
 * caller's list, so changes the host makes show up after it refreshes the adapter.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.AnketList;

import java.util.ArrayList;

/**
 * Survey questions of Act_Anket_Not with their current answers. A tap on a row opens the answer
 * dialog of that question (Act_Anket_Not.CevapDialogunuAc).
 */
public class CustomListAdapterAnketSatirlari extends BaseAdapter {
	private ArrayList<AnketList> listData;
	private LayoutInflater layoutInflater;
	/**
	 * Must be an Act_Anket_Not; each row click casts it to call CevapDialogunuAc.
	 */
	Activity activity;

	public CustomListAdapterAnketSatirlari(Context aContext, Activity activity, ArrayList<AnketList> listData) {
		this.listData = listData;
		this.activity = activity;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent ignores the root layout params of the row layout.
			convertView = layoutInflater.inflate(R.layout.row_layout_anket_satirlari, null);
			holder = new ViewHolder();
			holder.tv_soru = (TextView) convertView.findViewById(R.id.tv_anket_satir_soru);
			holder.tv_cevap = (TextView) convertView.findViewById(R.id.tv_anket_satir_cevap);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Questions are numbered from 1, e.g. position 0 shows "1. " followed by the question.
		holder.tv_soru.setText((position + 1) + ". " + listData.get(position).getSORU());
		holder.tv_cevap.setText(listData.get(position).getCEVAPLAR());

		// Set again on each bind so a recycled row opens the dialog for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Act_Anket_Not) activity).CevapDialogunuAc(position);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tv_soru;
		TextView tv_cevap;
	}
}
