package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;

import java.util.ArrayList;

/**
 * Unit spinner of the material entry screen. The closed spinner shows the unit code; the drop-down
 * adds the conversion factors ("KOLI  1 x 12"). The resource must be a layout whose root is a
 * TextView, such as malzemebirimspinner.
 */
public class CustomSpinnerAdapterMalzemeBirimi extends ArrayAdapter<typeBirimCKatsayi> {
	private int resource;
	private LayoutInflater layoutInflater;

	public CustomSpinnerAdapterMalzemeBirimi(Activity context, int resource, ArrayList<typeBirimCKatsayi> objects) {
		super(context, resource, objects);
		this.resource = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = layoutInflater.inflate(resource, parent, false);
		((TextView) convertView).setText(getItem(position).getKodu());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = layoutInflater.inflate(resource, parent, false);
		((TextView) convertView).setText(getItem(position).getKodu() + "  " + getItem(position).getKatsayi());
		return convertView;
	}
}
