/*
 * Lists TypeCheckBoxliFiyat prices inside a price-selection dialog. Tapping a row writes the price
 * text and its index into the static fields Act_tab_Malzeme_Ekle.secilifiyat and
 * secilifiyatSirasi. It then highlights the row and clicks the dialog's confirm button, so the
 * confirm handler can read the choice from those statics. A VAT-included or VAT-excluded label per
 * row depends on GlobalClass.secilenFisGurubu.
 */
package com.torbedex.OtoRoutemss;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.TypeCheckBoxliFiyat;

import java.util.ArrayList;

public class CustomListAdapterFiyatlar extends BaseAdapter {

	private ArrayList<TypeCheckBoxliFiyat> listData;
	private LayoutInflater layoutInflater;
    /**
     * Used in getView to resolve the VAT label strings.
     */
    public Context _context;
	/**
	 * The dialog that hosts this list; its confirm button is found through it.
	 */
	Dialog _fiyatlar;
	
	public CustomListAdapterFiyatlar(Context aContext,Dialog fiyatlar, ArrayList<TypeCheckBoxliFiyat> listData) {
		this.listData = listData;
		layoutInflater = LayoutInflater.from(aContext);
        _context = aContext;
	   _fiyatlar=fiyatlar;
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

	/**
	 * Shared by all rows and looked up again from the dialog at each inflation.
	 */
	ImageButton btnfiyatlarOnayButton;

	/**
	 * Index of the last tapped row, 0 until a row is tapped.
	 */
	int selectedPosition = 0;

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.row_layout_dialog_fiyat_sec, null);
			holder = new ViewHolder();
			holder.fiyat = (TextView) convertView.findViewById(R.id.tv_fiyatsec_row_fiyat);
			holder.satir = (LinearLayout) convertView.findViewById(R.id.lnly_fiyatsec_row_satir);
            holder.dovizkodu = (TextView) convertView.findViewById(R.id.tv_fiyatsec_row_dovizkodu);
            holder.kdvHaricDahil = (TextView) convertView.findViewById(R.id.tv_fiyatsec_row_haric_dahil);
			btnfiyatlarOnayButton = (ImageButton) _fiyatlar.findViewById(R.id.btn_fiyatsec_onay);
			// The listener is attached once per inflated row. It reads the position from the row's
			// tag, which every bind updates, so a recycled row reports its current item.
			final ViewHolder holder1 = holder;

			// Selecting a row stores the price and confirms the dialog
			holder.satir.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag holds the position written during the most recent bind of this row.
					selectedPosition = (int) (view.getTag());
					Act_tab_Malzeme_Ekle.secilifiyat = listData.get(selectedPosition).getFiyat()+"";
					Act_tab_Malzeme_Ekle.secilifiyatSirasi = selectedPosition;
					// getView never changes the row background, so the highlight is set only here.
					holder1.satir.setBackgroundColor(Color.BLUE);
					// The statics are set before this call, so the confirm button's listener runs
					// immediately with the new selection already stored.
					btnfiyatlarOnayButton.performClick();
				}
			});
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        // This is set on every bind, for new and recycled rows alike.
        holder.satir.setTag(position);
        holder.fiyat.setText(""+ listData.get(position).getFiyat());
        holder.dovizkodu.setText(""+ listData.get(position).getDovizkodu());

        // Perakende and SiparisKDVli show the included label. Toptan, SiparisKDVsiz and
        // AlimIrsaliyesi show the excluded label. Any other group leaves the label's text as it
        // was.
        if(GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() ||
				GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()){
            holder.kdvHaricDahil.setText(_context.getString(R.string.tv_dialog_fiyat_degistir_kdv_dahil));
        }else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() ||
				GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() ||
				GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()){
            holder.kdvHaricDahil.setText(_context.getString(R.string.tv_dialog_fiyat_degistir_kdv_haric));
        }
        return convertView;
	}

	static class ViewHolder {
		TextView fiyat;
        TextView kdvHaricDahil;
        TextView dovizkodu;
		LinearLayout satir;
	}

}
