/*
 * Lists MG_HizmetBaslik records (name, code, reference) with a text filter and a forward button on
 * each row. The forward button stores the record in GlobalClass.secilen_MG_HizmetBaslik, then
 * fetches its detail synchronously through mgHizmetDetayGetir using GlobalClass.PLS_REF and the
 * record's REFERANS. It stores the detail in GlobalClass.secilen_MG_HizmetDetay and opens
 * Act_Hizmet_Bilgileri_Giris. The filter keeps the first list it sees in listDataArrayList and
 * always searches that copy, so each result replaces listData without losing the source records.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MG_HizmetBaslik;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

public class CustomListAdapterTanimliHizmetlerListesi extends BaseAdapter implements Filterable {
    /**
     * The list currently on screen, replaced by each filter result; it can become null, which
     * getCount treats as an empty list.
     */
    private	ArrayList<MG_HizmetBaslik> listData;
    private LayoutInflater layoutInflater;
    Activity context;
    /**
     * Being public, it may be assigned by the caller; if left null, the first filter run fills it
     * from listData, so listData must still hold the full list at that point.
     */
    public ArrayList<MG_HizmetBaslik> listDataArrayList;  // unfiltered list the filter searches in
    /**
     * One dialog field shared by all rows and replaced on each forward click.
     */
    ProgressDialog pDialog;

    public CustomListAdapterTanimliHizmetlerListesi(Activity aContext,ArrayList<MG_HizmetBaslik> listData) {
        this.listData = listData;
        layoutInflater = LayoutInflater.from(aContext.getBaseContext());
        context = aContext;
    }

    @Override
    public int getCount() {
    	
        // A null list yields zero rows instead of an exception.
        if (listData != null)
        {
            return listData.size();
        }
        return 0;
        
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
        final ViewHolder holder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.row_layout_tanimli_hizmetler_list, null);
            holder = new ViewHolder();
            holder.aciklama = (TextView) convertView.findViewById(R.id.tv_row_layout_tanimli_hizmetler_list_Aciklama);
            holder.kodu = (TextView) convertView.findViewById(R.id.tv_row_layout_tanimli_hizmetler_list_Kodu);
            holder.referansi = (TextView) convertView.findViewById(R.id.tv_row_layout_tanimli_hizmetler_list_Referansi);
            holder.ileri = (ImageView) convertView.findViewById(R.id.btn_row_layout_tanimli_hizmetler_list_Ileri);
            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }
        
        // If a getter throws, the views not yet set keep the text of the record this recycled row
        // showed before.
        try{ 
        	holder.aciklama.setText("" + listData.get(position).getADI());	
            holder.kodu.setText("" + listData.get(position).getKODU());
            holder.referansi.setText("" + listData.get(position).getREFERANS());
        }catch (Exception ec) {
		}
        
        holder.ileri.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View v) {
	        	if (GlobalClass.internetStatus == 2)
	    		{
	        		OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
	    		}
	    		else
	    		{
	                // The selection is stored globally before the detail request, so it stays set
	                // even when that request fails.
	                GlobalClass.secilen_MG_HizmetBaslik=listData.get(position);
	        		MG_HizmetDetayGetir(GlobalClass.secilen_MG_HizmetBaslik.getREFERANS());
	    		}
	        }
	    });
        return convertView;
    }


	@Override
	public Filter getFilter() {
			Filter filter = new Filter() {
				
				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// When the constraint was null, performFiltering leaves values unset, so
					// listData becomes null and the list shows no rows.
					listData = (ArrayList<MG_HizmetBaslik>)results.values; // has the filtered values
					notifyDataSetChanged();  // notifies the data with new filtered values
				}
				
				
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					    FilterResults oReturn = new FilterResults();
					    ArrayList<MG_HizmetBaslik> results = new ArrayList<MG_HizmetBaslik>();
					           // The snapshot is taken only once, so later filters search the
					           // first full list rather than an earlier result.
					           if (listDataArrayList == null)
						           listDataArrayList = listData;
					           // A null constraint skips matching entirely and returns results
					           // with no values.
					           if (constraint != null) {
								   if (listDataArrayList != null && listDataArrayList.size() > 0 ) {
											for (final MG_HizmetBaslik g : listDataArrayList) {
												try
												{
													// Matching tries three variants of the lowercased
													// query against ADI, KODU and REFERANS as
													// substrings: the query as typed, then with every i
													// replaced by ı, then with every ı replaced by i.
													// For example, "kilit" is tried as "kilit" and then
													// as "kılıt".
													if ( g.getADI().toLowerCase().contains(constraint.toString().toLowerCase())  ||  g.getKODU().toLowerCase().contains(constraint.toString().toLowerCase()) || (g.getREFERANS() + "").toLowerCase().contains(constraint.toString().toLowerCase())	)
													{
														   results.add(g);
													}	
													else if ( g.getADI().toLowerCase().contains(constraint.toString().toLowerCase().replace("i", "ı"))  ||  g.getKODU().toLowerCase().contains(constraint.toString().toLowerCase().replace("i", "ı")) || (g.getREFERANS() + "").toLowerCase().contains(constraint.toString().toLowerCase().replace("i", "ı"))	 )
													{
														   results.add(g);
													}
													else if ( g.getADI().toLowerCase().contains(constraint.toString().toLowerCase().replace("ı", "i"))  ||  g.getKODU().toLowerCase().contains(constraint.toString().toLowerCase().replace("ı", "i")) || (g.getREFERANS() + "").toLowerCase().contains(constraint.toString().toLowerCase().replace("ı", "i"))	)
													{
														   results.add(g);
													}
												
												}
									        	catch(Exception ex) {
							                        // A record whose ADI or KODU is null throws during
							                        // matching; it is reported through ToastMesaj, left
							                        // out of the results, and the loop goes on to the
							                        // next record.
							                        OrtakFonksiyonlar.ToastMesaj(context, "Hata CustomListAdapterTanimliHizmetler() : "  + ex.getMessage() );
									        	}
									       
										  }
									}
									// A constraint that matches nothing, or an empty source list,
									// still sets an empty list, so the view shows no rows.
									oReturn.values = results;
							}
							return oReturn;
						}
					};
				return filter;
		
	}
    
	/**
	 * Only delegates to the base class and adds no behaviour.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	

    /**
     * Runs on the calling thread in order: show the progress dialog, fetch the detail, start the
     * activity, dismiss the dialog. If the fetch throws, secilen_MG_HizmetDetay keeps its previous
     * value and only the invalid-service toast is shown.
     */
    private void MG_HizmetDetayGetir(final int baslikref) 
    {
    	pDialog = new ProgressDialog(context);
		pDialog.setMessage(context.getString(R.string.act_musterilistesi_cari_detaylar_getiriliyor));
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(false);
		
		try
		{
			pDialog.show();
		}
		catch (Exception ex) 
		{
		}
		try
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            
            GlobalClass.secilen_MG_HizmetDetay = RestClient.apiRestClient().mgHizmetDetayGetir(GlobalClass.PLS_REF, baslikref) ;
		

        	Intent intent = new Intent(context, Act_Hizmet_Bilgileri_Giris.class);
        	// With CLEAR_TOP, an instance of the target activity already in the task has the
        	// activities above it finished, instead of a second copy being stacked.
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
		}
		catch (Exception e)
		{
			OrtakFonksiyonlar.ToastMesaj(context, context.getString(R.string.act_hizmetler_gecersiz_hizmet));
		}
		
		try 
		{
			// Reached on both the success path and the failure path, so the dialog is closed
			// whether or not the activity was started.
			if (pDialog!=null && pDialog.isShowing()) 
			{
				pDialog.dismiss();
			}
		} 
		catch (Exception s) 
		{
		}
    }

    /**
     * Holds the row's child views so that rebinding a recycled row skips findViewById.
     */
    static class ViewHolder {
    	TextView aciklama;
		TextView kodu;
        TextView referansi;
        ImageView ileri;

    }

}
