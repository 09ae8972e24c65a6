package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torbedex.OtoRoutemss.models.GlobalDialogItem;

import java.util.ArrayList;

/**
 * Unit list of the quick-entry material rows (CustomListAdapterMalzemeListesiSeri), shown in the
 * shared search dialog. The items carry the unit code as both name and code, so only the name is
 * shown. The caller reads the tapped GlobalDialogItem through getItem.
 */
public class CustomListGlobalItemsAdapter_for_MalzemeEkleSeri extends CustomListGlobalItemsAdapter {

	public CustomListGlobalItemsAdapter_for_MalzemeEkleSeri(Context aContext, ArrayList<GlobalDialogItem> listData) {
		super(aContext, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.findViewById(R.id.tv_global_dialog_item_kodu).setVisibility(View.GONE);
		return row;
	}
}
