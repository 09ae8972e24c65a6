/*
 * Backs a spinner whose rows play three roles: row 0 shows a comma-separated summary of the
 * checked filters, row 1 shows a text field, and each later row shows a check box for one filter
 * item. getView and getDropDownView both go through getCustomView, so the closed spinner and the
 * drop-down use the same layout. The constructor seeds the summary from items already checked.
 * Afterwards each user toggle appends or removes that item's text in row 0 and calls
 * notifyDataSetChanged to redraw. The isFromView flag keeps the binding of a check box from
 * counting as a user toggle.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.typeFiltrelenmisDizi;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapterSpinnerCheckBox extends ArrayAdapter<typeFiltrelenmisDizi> {
	/**
	 * The list must be an ArrayList with at least one element, because it is cast and row 0 is
	 * read here. The cast keeps the same list instance, so the summary edits below land in the
	 * adapter's own data.
	 */
	public CustomAdapterSpinnerCheckBox(Activity context, int textViewResourceId,
			List<typeFiltrelenmisDizi> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		listState = (ArrayList<typeFiltrelenmisDizi>) objects;		

		// myAdapter lets the listener reach this adapter. Example for the loop below: with row 0
		// empty and rows 2 and 4 checked with texts A and C, row 0 ends as "A,C,", each text
		// followed by a comma; rows 0 and 1 are never scanned.
		myAdapter = this;
		
		// Build the summary text in row 0 from the items already checked
		if(listState.get(0).getFiltre().equals(""))
			for (int i=2; i< listState.size(); i++)
				if(listState.get(i).getIsChecked())
					listState.get(0).setFiltre(listState.get(0).getFiltre()+ listState.get(i).getFiltre()+",");
	}

	private  Activity mContext;
	private ArrayList<typeFiltrelenmisDizi> listState; 
	private CustomAdapterSpinnerCheckBox myAdapter ;
	/**
	 * True only while getCustomView sets a check box from the model, so the change listener skips
	 * that programmatic change.
	 */
	private boolean isFromView = false;

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}
	
	ViewHolder holder;
	public View getCustomView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.spinner_layout_filtre_checkbox, null);

			holder = new ViewHolder() ;
			holder.mTextView = (TextView) convertView.findViewById(R.id.text_filter);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_filter);
			holder.mEditText = (EditText) convertView.findViewById(R.id.edt_malzemelist_spinner_filter);
			
			final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
			
			mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			
			// Tapping the field focuses it, forces the soft keyboard open and shows a toast.
			holder.mEditText.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							v.requestFocus();
							imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
							OrtakFonksiyonlar.ToastMesaj(mContext.getApplicationContext(), "keybor a  lmal ");
						}
					});
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mCheckBox.setText(listState.get(position).getFiltre());
		holder.mTextView.setText(listState.get(position).getFiltre());
	
		// Row 0: summary text, row 1: edit field, others: check boxes
		if(position==0)
		{
			holder.mCheckBox.setVisibility(View.GONE);
			holder.mTextView.setVisibility(View.VISIBLE);
			holder.mEditText.setVisibility(View.GONE);

		}
		else if(position==1)
		{
			holder.mCheckBox.setVisibility(View.GONE);
			holder.mTextView.setVisibility(View.GONE);
			holder.mEditText.setVisibility(View.VISIBLE);
		}
		else 
		{
			holder.mCheckBox.setVisibility(View.VISIBLE);
			holder.mTextView.setVisibility(View.GONE);
			holder.mEditText.setVisibility(View.GONE);

			// The listener from this view's previous binding is still attached when setChecked
			// runs, so without the flag setChecked would rewrite the summary.
			isFromView = true;
			holder.mCheckBox.setChecked((listState.get(position).getIsChecked()));			
			isFromView = false;
		}

		// The position tag is how the listener finds its row; for a recycled view it is refreshed
		// on every bind.
		holder.mCheckBox.setTag(position);
		holder.mTextView.setTag(position);

		holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int getPosition = (Integer) buttonView.getTag();
				if (!isFromView) {
					listState.get(getPosition).setIsChecked(isChecked);
					
					if(isChecked){
						if(listState.get(getPosition).getFiltre().equals("") == false)
							listState.get(0).setFiltre(listState.get(0).getFiltre()+ listState.get(getPosition).getFiltre()+",");
					}
					else
					{
						if(listState.get(getPosition).getFiltre().equals("") == false)
						{
							// Removal example: summary "A,B,C," with B unchecked gives ",A,B,C,"
							// and idx 2, then "A," plus "C," makes "A,C,". The added leading comma
							// lets the first entry match too. Only the first match is removed, and
							// a text that is not found leaves the summary unchanged.
							String filtre = listState.get(getPosition).getFiltre();
							String ozet = "," + listState.get(0).getFiltre();
							int idx = ozet.indexOf("," + filtre + ",");
							if (idx >= 0)
								listState.get(0).setFiltre(ozet.substring(1, idx + 1) + ozet.substring(idx + filtre.length() + 2));
						}
					}								

					myAdapter.notifyDataSetChanged();
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		private TextView mTextView;
		private CheckBox mCheckBox;
		private EditText mEditText;
	}

}
