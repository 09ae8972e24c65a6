/*
 * The closed spinner and its drop-down rows both go through getCustomView, so they show the same
 * text, the item's name. A view is inflated only when none is recycled, and the text is set again
 * on each call.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.models.typeFisTipleri;

import java.util.ArrayList;

/**
 * Spinner of document types: each item shows its name (getAdi). The resource must be a layout
 * whose root is a TextView, such as textview_ortak_spinner.
 */
public class CustomSpinnerAdapterFisTipi extends ArrayAdapter<typeFisTipleri> {
	private int resource;
	private LayoutInflater layoutInflater;

	public CustomSpinnerAdapterFisTipi(Context context, int resource, ArrayList<typeFisTipleri> objects) {
		super(context, resource, objects);
		this.resource = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	/**
	 * The cast needs the layout's root to be a TextView; any other root throws ClassCastException.
	 */
	private View getCustomView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = layoutInflater.inflate(resource, parent, false);
		((TextView) convertView).setText(getItem(position).getAdi());
		return convertView;
	}
}
