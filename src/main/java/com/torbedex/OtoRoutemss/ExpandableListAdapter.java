/*
 * Groups come from the header list, and children come from the map entry whose key is that
 * header's text. Group views and child views are inflated once and then reused, with the text set
 * from getGroup or getChild on each call.
 */
package com.torbedex.OtoRoutemss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Report menu of Act_Raporlar: group headers and, under each, the report names found in the child
 * map by the header text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader;
	/**
	 * Every header must have an entry here; a header with no list makes getChildrenCount and
	 * getChild throw NullPointerException.
	 */
	private HashMap<String, List<String>> _listDataChild;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public int getGroupCount() {
		return _listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return _listDataChild.get(_listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the position within its group, so ids repeat from group to group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when the data changes, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled; the title is set again on every call.
			convertView = LayoutInflater.from(_context).inflate(R.layout.row_layout_rapor_grubu, null);
		}
		TextView tvBaslik = (TextView) convertView.findViewById(R.id.tv_rapor_grubu_baslik);
		tvBaslik.setText((String) getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.row_layout_rapor_adi, null);
		}
		TextView tvRapor = (TextView) convertView.findViewById(R.id.tv_rapor_adi);
		tvRapor.setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets taps on report names reach the list's child click listener.
		return true;
	}
}
