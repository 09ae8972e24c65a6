/*
 * Fills each reused row from its DataModel, reading the check state from the model instead of the
 * view. Clicks on the box and on the row are handed to the host Act_Anket_Not, which changes the
 * model and refreshes this adapter, so the next draw shows the new state. The host activity must
 * be an Act_Anket_Not, or a click throws ClassCastException.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.DataModel;

import java.util.ArrayList;

/**
 * Options of a multiple-choice survey question. The check box and the row report to
 * Act_Anket_Not (CokluCheckboxClicked / CokluSatirClicked), which updates the DataModel and
 * refreshes this adapter.
 */
public class CustomAdapterCheckBoxAnket extends ArrayAdapter<DataModel> {
	private int resource;
	private LayoutInflater layoutInflater;
	/**
	 * Used only to call back the host survey screen; it is cast on each click.
	 */
	Activity activity;

	public CustomAdapterCheckBoxAnket(Context context, Activity activity, int resource, ArrayList<DataModel> data) {
		super(context, resource, data);
		this.resource = resource;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view; the holder keeps the two
		// lookups so they are not repeated.
		if (convertView == null) {
			convertView = layoutInflater.inflate(resource, parent, false);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.tv_anket_checkbox_secenek);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_anket_checkbox_secenek);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataModel item = getItem(position);
		holder.txtName.setText(item.name);
		// A recycled row still shows the previous item's state, so the check state is always reset
		// from the model.
		holder.checkBox.setChecked(item.checked);

		// The listeners are set again on every bind so a reused row reports its current position
		// rather than the one it was first made for.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Act_Anket_Not) activity).CokluCheckboxClicked(position, ((CheckBox) v).isChecked());
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Act_Anket_Not) activity).CokluSatirClicked(position);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView txtName;
		CheckBox checkBox;
	}
}
