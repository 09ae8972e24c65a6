/*
 * Drives a data-entry screen whose field values are copied into the shared record
 * GlobalClass.temp_aktif_MD_TahDetay and posted, together with
 * GlobalClass.temp_aktif_MD_TahBaslik, through RestClient.tahsilatEkle. onCreate binds the views,
 * restores earlier values from that record, and reads up to eight pipe-separated POS entries from
 * terminal settings into two index-aligned lists. Each picker button sets secilenButtonTip and
 * fills the shared list GlobalClass.lstOrtakDialogItems before ShowOrtakDialog lists those items;
 * the dialog then writes the picked code back according to that type. btnTamam checks the form
 * against several terminal settings and only then calls KrediKartiTahsilatiKaydet, which resolves
 * the currency fields and closes the screen once the post returns. A Timer refreshes the header
 * text every second, and onResume fetches the current balance synchronously.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.ButtonTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.GruplamaTipi;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.OzelKodTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.GlobalDialogItem;
import com.torbedex.OtoRoutemss.models.List_MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.List_MG_Projeler;
import com.torbedex.OtoRoutemss.models.MD_TahBaslik;
import com.torbedex.OtoRoutemss.models.MD_TahDetay;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_GeriOdemePlanlari;
import com.torbedex.OtoRoutemss.models.MG_GurupKodlari;
import com.torbedex.OtoRoutemss.models.MG_OdemeBaslik;
import com.torbedex.OtoRoutemss.models.MG_Projeler;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeDouble;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pickers and the save path write straight into static GlobalClass fields rather than into fields
 * of this activity, and this class does not reset them when it closes.
 */
public class Act_Tahsilat_KrediKarti extends Activity {
    Activity activity;
	AlertDialog.Builder dialogbuilderKaydedilsinMi;
    /**
     * Confirmation dialog built once in onCreate; onBackPressed and the on-screen back button both
     * show it, so it must exist before either can run.
     */
    AlertDialog dialog;
    ImageButton btnTamam,btnPos,btnGeriOdemePlani,btnKKOdemePlani,btnProjeKodu,btnOzelKodu,btnDovizDialog;
    LinearLayout lnlyGeriodeme,lnlyPos;
    EditText edtKKartiNo,edtOnayNo,edtTutar,edtPos,edtGeriOdemePlani,edtKKOdemePlani,edtBatchNo;
    TextView tvCariAdi,tvBakiye,tvTutarIsim,tvOzelKodu,tvProjeKodu,tvDovizTutar;
    /**
     * Last item picked in ShowOrtakDialog; each pick overwrites it.
     */
    GlobalDialogItem secilensatir = new GlobalDialogItem();
    /**
     * Set by each picker button before ShowOrtakDialog is called; the item-click handler branches
     * on it, so a stale value would route the picked code into the wrong record field.
     */
    ButtonTipleri secilenButtonTip;
    /**
     * POS currently in use, filled by the single-POS branch of onCreate or by a POS pick;
     * GeriOdemePlanlariniDoldur parses its referansi as an int.
     */
    GlobalDialogItem aktifPosHesabi = new GlobalDialogItem();
    /**
     * Raw "kodu|adi|referansi" strings from terminal settings, e.g. "P1|Main|17"; entry i belongs
     * with posgeriOdemePlani entry i.
     */
    List<String> posBilgileri = new ArrayList<String>();
    /**
     * Trimmed plan code for each POS, empty when the POS has none; it is appended in step with
     * posBilgileri so both lists keep the same length.
     */
    List<String> posgeriOdemePlani = new  ArrayList<String>();
	/**
	 * Setting value read once in onCreate; "1" hides the balance view.
	 */
	String cmbBakiyeVeRiskiGizle = "";
	/**
	 * Started in onCreate and cancelled in onDestroy.
	 */
	Timer timer;

    @Override
    public void onBackPressed() {
        // The back key does not close the screen directly; confirming the dialog finishes without
        // saving, and cancelling keeps the form open.
        dialog.show();
    };

    /**
     * Shows GlobalClass.lstOrtakDialogItems in a searchable list dialog. Callers must fill that
     * list and set secilenButtonTip first. A pick copies the code into _textDialog and, for some
     * types, into the shared record.
     */
    protected void ShowOrtakDialog(final TextView _textDialog) {
        // This local dialog shadows the activity's confirmation-dialog field, so every dismiss
        // below closes only this picker.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_search_spinner);
        final ListView lstOrtakItems = (ListView) dialog.findViewById(R.id.lstvGlobalItemDialogListe);
        final EditText edtOrtakDialogArama = (EditText) dialog.findViewById(R.id.edtOrtakItemDialogArama);
        edtOrtakDialogArama.addTextChangedListener(new TextWatcher() {
            // Reused on every keystroke; it is cleared first so that earlier results do not pile
            // up.
            ArrayList<GlobalDialogItem> temp_OrtakItems = new ArrayList<GlobalDialogItem>();
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
	            temp_OrtakItems.clear();
                for (GlobalDialogItem item : GlobalClass.lstOrtakDialogItems) {
                    // Case-insensitive substring match. "İ" is replaced before lowercasing because
                    // Java lowercases it outside a Turkish locale to "i" plus a combining dot,
                    // which would not match a plain "i"; with the replacement, "İL" and "il" both
                    // become "il".
                    if (item.getAdi().replace("İ", "i").toLowerCase().contains(edtOrtakDialogArama.getText().toString().replace("İ", "i").toLowerCase()))
                        temp_OrtakItems.add(item);
                }
                if (edtOrtakDialogArama.getText().toString() != "") {
                    // A new adapter is built on each change, so the list always shows exactly the
                    // current filter result.
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_KrediKarti.this, temp_OrtakItems));
                } else {
                    lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_KrediKarti.this, GlobalClass.lstOrtakDialogItems));
                }
            }
        });
        try {
            // The dialog opens with the full unfiltered list.
            lstOrtakItems.setAdapter(new CustomListGlobalItemsAdapter(Act_Tahsilat_KrediKarti.this, GlobalClass.lstOrtakDialogItems));
            dialog.show();
            lstOrtakItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // getItemAtPosition reads from the adapter currently set, so a position in a
                    // filtered view maps to the filtered item.
                    secilensatir = (GlobalDialogItem) lstOrtakItems.getItemAtPosition(position);
                    if (secilenButtonTip == ButtonTipleri.OZELKODU_TAHSILAT) {
                        if (secilensatir != null)
                            GlobalClass.temp_aktif_MD_TahDetay.setOZELKODU(secilensatir.getKodu());
                    } else if (secilenButtonTip == ButtonTipleri.PROJEKODU_TAHSILAT) {
                        if (secilensatir != null)
                            GlobalClass.temp_aktif_MD_TahDetay.setPROJEKODU(secilensatir.getKodu());
                    } else if (secilenButtonTip == ButtonTipleri.KREDIKARTI_POS) {
                        if (secilensatir != null)
                        {
                            // The trimmed reference is stored because GeriOdemePlanlariniDoldur
                            // later passes it to Integer.parseInt.
                            aktifPosHesabi.setAdi(secilensatir.getAdi());
                            aktifPosHesabi.setKodu(secilensatir.getKodu());
                            aktifPosHesabi.setReferansi(secilensatir.getReferansi().trim());
                            // Choosing another POS clears the previous plan in both the record and
                            // the field, so the plan of one POS is not kept with another.
                            GlobalClass.temp_aktif_MD_TahDetay.setGERIODEMEPLANI("");
                            GlobalClass.temp_aktif_MD_TahDetay.setPOSHESABI(secilensatir.getKodu());
                            edtGeriOdemePlani.setText("");
                            // The plan lookup runs only when the KKGOPGorunsun setting is "1";
                            // otherwise the plan stays empty.
                            if (OrtakFonksiyonlar.TermAyarDegerGetir("KKGOPGorunsun").equals("1"))
                            {
                                // Finds the picked POS by code and takes the plan at the same
                                // index. For example, with posBilgileri ["A|x|1","B|y|2"] and
                                // posgeriOdemePlani ["","G7"], picking B fills "G7" and hides the
                                // plan picker.
                                for (int i = 0; i < posBilgileri.size(); i++) {
                                    if (posBilgileri.get(i).split("\\|")[0].equals(secilensatir.getKodu())) {
                                        edtGeriOdemePlani.setText(posgeriOdemePlani.get(i));
                                        break;
                                    }
                                }
                                // A fixed plan hides the picker; an empty plan shows it so the
                                // user can choose one.
                                if (!edtGeriOdemePlani.getText().toString().equals(""))btnGeriOdemePlani.setVisibility(View.INVISIBLE);
                                else btnGeriOdemePlani.setVisibility(View.VISIBLE);
                                GlobalClass.temp_aktif_MD_TahDetay.setGERIODEMEPLANI(edtGeriOdemePlani.getText().toString());
                                // With no POS code the picker is hidden, because the plan list is
                                // filtered by the POS reference.
                                if (GlobalClass.temp_aktif_MD_TahDetay.getPOSHESABI().equals(""))btnGeriOdemePlani.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (secilenButtonTip == ButtonTipleri.KREDIKARTI_GERIODEMEPLANI) {
                        if (secilensatir != null)
                            GlobalClass.temp_aktif_MD_TahDetay.setGERIODEMEPLANI(secilensatir.getKodu());
                    }
                    // Runs for every type, including ODEMEKODU, which has no branch above; that
                    // code reaches the record only when KrediKartiTahsilatiKaydet reads
                    // edtKKOdemePlani.
                    _textDialog.setText(secilensatir.getKodu());
                    dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            // An exception here is shown as a toast; the dialog may already be visible at that
            // point.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ShowOrtakDialog ex : " + ex.getMessage());
        }
        // This button closes the picker without a selection and leaves the field text unchanged.
        ImageButton button = (ImageButton) dialog.findViewById(R.id.btnGlobalItemDialogTamam);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

	/**
	 * Clears the shared list, fetches group codes synchronously for GlobalClass.PLS_REF with the
	 * OZEL_KODU grouping and the NAKIT_KKARTI_TAHSILAT code type, keeps the result in
	 * GlobalClass.secilenlstMG_GurupKodlari, and maps each code to a dialog item. On failure it
	 * shows a toast, and the list keeps whatever was added before the error.
	 */
	public void OzelKoduDoldur(){
		try {
			GlobalClass.lstOrtakDialogItems.clear();
			// permitAll lifts the StrictMode thread policy for the current thread, so the blocking
			// call below does not throw NetworkOnMainThreadException on the UI thread; the policy
			// stays in effect for that thread afterwards.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_GurupKodlari list_mg_gurupKodlari = RestClient.apiRestClient().getGrupKodlari(GlobalClass.PLS_REF, GruplamaTipi.OZEL_KODU.getGruplamaTipleri(), OzelKodTipleri.NAKIT_KKARTI_TAHSILAT.getOzelKodTipleri());
			GlobalClass.secilenlstMG_GurupKodlari = list_mg_gurupKodlari.value;
			for (MG_GurupKodlari grupkodbilgileri : GlobalClass.secilenlstMG_GurupKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(grupkodbilgileri.getADI());
				satir.setKodu(grupkodbilgileri.getKODU());
				// The numeric reference is concatenated with "" because setReferansi is given a
				// String.
				satir.setReferansi(grupkodbilgileri.getREFERANS()+"");
				GlobalClass.lstOrtakDialogItems.add(satir);
			}
		}catch (Exception ex){
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"OzelKoduDoldur Hata : " + ex.getMessage());
		}
	}

    /**
     * Appends payment types without clearing the list first, so the caller must clear
     * GlobalClass.lstOrtakDialogItems beforehand or entries would repeat.
     */
    public void OdemeTipleriniDoldur(){
        //OdemeBaslik
        for (MG_OdemeBaslik odemeBaslik : GlobalClass.lstOdemeTipiBilgileri)
        {
            GlobalDialogItem satir = new GlobalDialogItem();
            satir.setAdi(odemeBaslik.getADI());
            satir.setKodu(odemeBaslik.getKODU());
            satir.setReferansi(odemeBaslik.getREFERANS()+"");
            GlobalClass.lstOrtakDialogItems.add(satir);
        }
    }

    /**
     * Lists only the plans whose HESREF equals the integer reference of aktifPosHesabi; for
     * example, a referansi of " 17 " keeps the plans with HESREF 17. Integer.parseInt throws
     * NumberFormatException if the reference is not an integer, and this call sits outside the
     * caller's try. The plan button is shown only after aktifPosHesabi has been filled.
     */
    public void GeriOdemePlanlariniDoldur(){
        GlobalClass.lstOrtakDialogItems.clear();
        //MG_GeriOdemePlanlari
        for(MG_GeriOdemePlanlari geriodemeplani : GlobalClass.lstGeriOdemePlanlari){
            GlobalDialogItem satir = new GlobalDialogItem();
            if (geriodemeplani.getHESREF() == Integer.parseInt(aktifPosHesabi.getReferansi().trim())){
                satir.setKodu(geriodemeplani.getKODU());
                satir.setAdi(geriodemeplani.getADI());
                satir.setReferansi(geriodemeplani.getHESREF()+"");
                GlobalClass.lstOrtakDialogItems.add(satir);
            }
        }
    }

    /**
     * Splits each setting string on "|": field 0 becomes kodu, 1 becomes adi and 2 becomes
     * referansi, so "P1|Main|17" yields P1, Main and 17. A string with fewer than three fields
     * throws ArrayIndexOutOfBoundsException.
     */
    public void PosBilgileriniDoldur(){
        GlobalClass.lstOrtakDialogItems.clear();
        for(String posbilgi : posBilgileri){
            GlobalDialogItem satir = new GlobalDialogItem();
            satir.setKodu(posbilgi.split("\\|")[0]);
            satir.setAdi(posbilgi.split("\\|")[1]);
            satir.setReferansi(posbilgi.split("\\|")[2]);
            GlobalClass.lstOrtakDialogItems.add(satir);
        }
    }

	/**
	 * Same fetch-and-map pattern as OzelKoduDoldur, but for project codes, which are kept in
	 * GlobalClass.secilenlstMG_ProjeKodlari.
	 */
	public void ProjeKodlariDoldur(){
		try {
			GlobalClass.lstOrtakDialogItems.clear();
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			List_MG_Projeler list_mg_projeler = RestClient.apiRestClient().getProjeKodlari(GlobalClass.PLS_REF);
			GlobalClass.secilenlstMG_ProjeKodlari = list_mg_projeler.value;
			for (MG_Projeler projekodbilgileri : GlobalClass.secilenlstMG_ProjeKodlari) {
				GlobalDialogItem satir = new GlobalDialogItem();
				satir.setAdi(projekodbilgileri.getADI());
				satir.setKodu(projekodbilgileri.getKODU());
				satir.setReferansi(projekodbilgileri.getREFERANS()+"");
				GlobalClass.lstOrtakDialogItems.add(satir);
			}
		}catch (Exception ex){
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ProjeKodlariDoldur Hata : " + ex.getMessage());
		}
	}

	/**
	 * Copies the form values into the shared record, fills the currency fields and posts the
	 * record. It is reached only after btnTamam's checks have passed.
	 */
	public void KrediKartiTahsilatiKaydet(){
		GlobalClass.temp_aktif_MD_TahDetay.setBELGENO(GlobalClass.fisNo);

		GlobalClass.temp_aktif_MD_TahDetay.setBATCHNO(edtBatchNo.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setKKARTINO(edtKKartiNo.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setONAYNO(edtOnayNo.getText().toString());
        // The POS code is read from the field text, which also covers the single-POS auto-fill in
        // onCreate, since that branch does not write to the record.
        GlobalClass.temp_aktif_MD_TahDetay.setPOSHESABI(edtPos.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setGERIODEMEPLANI(edtGeriOdemePlani.getText().toString());
        GlobalClass.temp_aktif_MD_TahDetay.setODEMEKODU(edtKKOdemePlani.getText().toString());
        // Commas are stripped as grouping separators, so "1,250.50" becomes 1250.5; this parse
        // relies on btnTamam having already accepted the amount.
        if (!edtTutar.getText().toString().equals("")) GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",","")));
		GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edtTutar.getText().toString().replace(",","")));
		//Takip formundaki döviz kodundan varsa çekiliyor yoksa default çalışma dovizi atanıyor
		if(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals(""))
		{
			// Reached only when the record has no currency code yet. An empty setting, "TL", or
			// the period currency code selects the period currency at rate 1; any other value is
			// looked up in GlobalClass.lstDovizBilgileri.
			String DefaultCalismaDovizi=OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");
			if(DefaultCalismaDovizi.equals("")|| DefaultCalismaDovizi.equals("TL") || DefaultCalismaDovizi.equals(GlobalClass.donemparabirimiKodu)){
				if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")){
					// When cmbAktarimdaIslemDoviziSec is "1", the type comes from the
					// txtDonemParaBirimi setting parsed as an int, which throws
					// NumberFormatException if that setting is not an integer.
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
				}else{
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
					GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
				}
				GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
			}
			else{
				// The lookup ignores case. If nothing matches, the currency fields stay as they
				// were, so the code remains empty.
				for(MG_Doviz doviz: GlobalClass.lstDovizBilgileri)
				{
					if(doviz.getDOVIZKODU().equalsIgnoreCase(DefaultCalismaDovizi)){
						// Only a positive rate is used; a rate of zero or below falls back to the
						// period currency at rate 1.
						if (doviz.getKUR()>0){
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(doviz.getDOVIZKODU());
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(doviz.getKUR());
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(doviz.getDOVIZTIPI());
							// This amount is recomputed on the following lines, so the value
							// computed here is replaced.
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / doviz.getKUR());
						}else{
							if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaIslemDoviziSec").equals("1")){
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(Integer.parseInt(OrtakFonksiyonlar.TermAyarDegerGetir("txtDonemParaBirimi")));
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
							}else{
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(GlobalClass.donemparabirimiTipi);
								GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(GlobalClass.donemparabirimiKodu);
							}
							GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);

						}
					}
				}
			}
		}
		// A zero rate is turned into 1 so the division below cannot give Infinity or NaN; for
		// example, 500 with rate 0 gives 500.
		if(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU()==0)
		{
			GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(1);
		}
		// The currency amount is the amount divided by the rate, for example 500 / 25 = 20.
		GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU());
		// Only the setSECILI statement depends on this condition; the Gson lines and the post
		// always run. SECILI is cleared when KayittanSonraTahsilatBas is "1" and the license is
		// neither of the two listed types; otherwise it keeps its current value.
		if (OrtakFonksiyonlar.TermAyarDegerGetir("KayittanSonraTahsilatBas").equals("1") && (GlobalClass.LisansTipi!= LisansTipleri.GoBasic.getValue() && GlobalClass.LisansTipi!=LisansTipleri.TigerBasic.getValue()))
			GlobalClass.temp_aktif_MD_TahDetay.setSECILI(false);


			Gson gson = new Gson();
			// The explicit TypeToken types make Gson serialize each object by its declared model
			// type.
			Type typeofTahBaslik = new TypeToken<MD_TahBaslik>() {
			}.getType();
			Type typeofTahDetay = new TypeToken<MD_TahDetay>() {
			}.getType();
		// The post is asynchronous, and both callbacks finish the activity. On failure the toast
		// uses the application context, so it still appears after finish, and it shows the request
		// URL and the error message.
		RestClient.apiRestClient().tahsilatEkle(gson.toJson(GlobalClass.temp_aktif_MD_TahDetay,typeofTahDetay), gson.toJson(GlobalClass.temp_aktif_MD_TahBaslik,typeofTahBaslik), new Callback<TypeBoolean>() {
			@Override
			public void success(TypeBoolean s, Response response) {
				finish();
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				finish();
				OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),retrofitError.getUrl()+" "+retrofitError.getMessage());
			}
		});

	}

    /**
     * Header text built from the selected customer's fields and the visit duration; it touches
     * views, so it must run on the UI thread.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " +GlobalClass.St_SecilenMusteri.SEVKADRSKODU + "("+ GlobalClass.ziyaretSuresi+")");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // The default locale and configuration are set to English first, and then
            // OrtakFonksiyonlar re-applies the stored language choice; both happen before
            // setContentView, so the layout inflates with the resulting resources.
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
            OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tahsilat__kredi_karti);
        activity=this;
        edtBatchNo = ((EditText) findViewById(R.id.edt_taksilat_kredikarti_batchno));
	tvCariAdi = ((TextView) findViewById(R.id.tv_taksilat_kredikarti_cari_adi));
	tvBakiye = ((TextView) findViewById(R.id.tv_taksilat_kredikarti_bakiye));
	// setFilters replaces any filters already on the field, so each field ends up with only the
	// special-character filter and a 25-character limit.
	edtBatchNo.setFilters(new InputFilter[] { OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(25)});
        edtKKartiNo = ((EditText) findViewById(R.id.edt_taksilat_kredikarti_kartno));
	edtKKartiNo.setFilters(new InputFilter[] { OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(25)});
        edtOnayNo = ((EditText) findViewById(R.id.edt_taksilat_kredikarti_onayno));
	edtOnayNo.setFilters(new InputFilter[] { OrtakFonksiyonlar.OzelkarakterFiltresi(), OrtakFonksiyonlar.MaxLenghtFiltresi(25)});
        edtTutar = ((EditText) findViewById(R.id.edt_tahsilat_tutar));
	tvDovizTutar =  ((TextView) findViewById(R.id.tv_tahsilat_doviztutar));
        edtPos = ((EditText) findViewById(R.id.edt_taksilat_kredikarti_pos));
        edtKKOdemePlani = ((EditText) findViewById(R.id.edt_tahsilat_kredikarti_odemeplani));
        btnPos = ((ImageButton) findViewById(R.id.btn_taksilat_kredikarti_pos));
        edtGeriOdemePlani = ((EditText) findViewById(R.id.edt_taksilat_kredikarti_geriodemeplani));
        btnGeriOdemePlani = ((ImageButton) findViewById(R.id.btn_taksilat_kredikarti_geriodemeplani));
        btnKKOdemePlani = ((ImageButton) findViewById(R.id.btn_tahsilat_kredikarti_odemeplani));
        btnOzelKodu = ((ImageButton) findViewById(R.id.btn_taksilat_kredikarti_ozelkodu));
        btnProjeKodu = ((ImageButton) findViewById(R.id.btn_taksilat_kredikarti_projekodu));
        tvOzelKodu = (TextView) findViewById(R.id.tv_taksilat_kredikarti_ozelkodu);
        tvProjeKodu = (TextView) findViewById(R.id.tv_taksilat_kredikarti_projekodu);
        btnTamam = ((ImageButton) findViewById(R.id.btn_taksilat_kredikarti_tamam));
        tvTutarIsim = (TextView) findViewById(R.id.tv_tahsilat_tutar_isim);
        // The amount label shows the period currency code, because the amount is entered in that
        // currency.
        tvTutarIsim.setText(getString(R.string.act_tahsilat_kredikarti_tutar)+" ("+ GlobalClass.donemparabirimiKodu+")");
		lnlyGeriodeme = (LinearLayout) findViewById(R.id.lnly_act_tahsilat_kredikarti_geriodeme);
		lnlyPos = (LinearLayout) findViewById(R.id.lnly_act_tahsilat_kredikarti_pos);
		btnDovizDialog=(ImageButton) findViewById(R.id.btn_taksilat_kredikarti_doviztutar);
		btnDovizDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			       // Three license values open the currency dialog and store this activity in
			       // GlobalClass.dovizIcinAktifContext; any other license only shows a toast.
			       if (GlobalClass.LisansTipi== LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi== LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi== LisansTipleri.TigerPro.getValue()){
			   		Intent intentDialog = new Intent(Act_Tahsilat_KrediKarti.this, Act_Dialog_Doviz_Degistir.class);
			   		GlobalClass.dovizIcinAktifContext=activity;
					intentDialog.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentDialog);}
				else{
				   	String[] lsnTipleri =getResources().getStringArray(R.array.lisans_tipleri);
				 // LisansTipi is used as an index into the lisans_tipleri array, so it must fall
				 // within that array's range.
				 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj) );

			    }
			}
		});
		// Fires immediately and then every 1000 ms on the Timer's own thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {TimerMethod();
			}}, 0, 1000);
         //   tahsilat ekranı initialize bitti
		//Secilen SecilenTahsilat Set yapılıyor
		edtBatchNo.setText(GlobalClass.temp_aktif_MD_TahDetay.getBATCHNO());
		edtKKartiNo.setText(GlobalClass.temp_aktif_MD_TahDetay.getKKARTINO());
		edtOnayNo.setText(GlobalClass.temp_aktif_MD_TahDetay.getONAYNO());
		// Amounts are restored only when they are nonzero, so a new entry shows empty fields
		// instead of 0.
		if (GlobalClass.temp_aktif_MD_TahDetay.getTUTAR()!=0)
			edtTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, true));
		if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR()!=0)
			tvDovizTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik, true));
		edtPos.setText(GlobalClass.temp_aktif_MD_TahDetay.getPOSHESABI());
		edtKKOdemePlani.setText(GlobalClass.temp_aktif_MD_TahDetay.getODEMEKODU());
		edtGeriOdemePlani.setText(GlobalClass.temp_aktif_MD_TahDetay.getGERIODEMEPLANI());
		tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
		tvProjeKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getPROJEKODU());
		// Hidden at start; it is shown later only when the selected POS has no fixed plan.
		btnGeriOdemePlani.setVisibility(View.INVISIBLE);


             //KKGeriODemePlanigorünsün değeri 1 değilse linearlayout gizleniyor
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("KKGOPGorunsun").equals("1"))
          lnlyGeriodeme.setVisibility(View.GONE);

        //cmbCariOzelKoduFislereAtansinMi ayarı 1 ise ve özel kodu dolu ise özel kodu butonu disable yapılıyor
		if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbCariOzelKoduFislereAtansinMi").equals("1")){
			// With the setting on and a special code already in the record, the code is locked by
			// disabling its picker.
			if (!GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU().trim().equals("")) {
				btnOzelKodu.setEnabled(false);
				tvOzelKodu.setText(GlobalClass.temp_aktif_MD_TahDetay.getOZELKODU());
			} else {
				btnOzelKodu.setEnabled(true);
			}
		}

		//cmbBakiyeVeRiskiGizle değeri 1 ise bakiye gizlenir
		cmbBakiyeVeRiskiGizle =OrtakFonksiyonlar.TermAyarDegerGetir("cmbBakiyeVeRiskiGizle");
		// The view is hidden, but onResume still writes the balance into it.
		if(cmbBakiyeVeRiskiGizle.equals("1"))
			tvBakiye.setVisibility(View.GONE);
        //pos ve geri odeme planı bilgileri çekiliyor
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo1").trim().equals("")){
            // Each slot N pairs CmbKKartiHesapNoN with cmbGeriOdemePlaniN, and both are appended
            // together so the lists stay aligned. Empty slots are skipped, so a list index is not
            // the slot number: with slots 1 and 3 filled, they land at indices 0 and 1.
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo1"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani1").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani1").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani1").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo2").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo2"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani2").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani2").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani2").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo3").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo3"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani3").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani3").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani3").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo4").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo4"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani4").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani4").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani4").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo5").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo5"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani5").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani5").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani5").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo6").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo6"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani6").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani6").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani6").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo7").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo7"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani7").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani7").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani7").split("\\|")[0];
            }
        }
        if (!OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo8").trim().equals("")){
            posBilgileri.add(OrtakFonksiyonlar.TermAyarDegerGetir("CmbKKartiHesapNo8"));
            posgeriOdemePlani.add(OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani8").trim());
            if (!OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani8").trim().equals("")) {
                String s1 = OrtakFonksiyonlar.TermAyarDegerGetir("cmbGeriOdemePlani8").split("\\|")[0];
            }
        }
        //posGeriOdemePlani bilgileri çekildi

        if (posBilgileri.size() == 1)
        {
            // With exactly one POS it is selected automatically and its picker is hidden; with
            // zero or several, the user must pick one.
            aktifPosHesabi.setKodu(posBilgileri.get(0).split("\\|")[0]);
            aktifPosHesabi.setAdi(posBilgileri.get(0).split("\\|")[1]);
            aktifPosHesabi.setReferansi(posBilgileri.get(0).split("\\|")[2]);
            btnPos.setVisibility(View.INVISIBLE);
            edtPos.setText(aktifPosHesabi.getKodu());
            if (OrtakFonksiyonlar.TermAyarDegerGetir("KKGOPGorunsun").equals("1")) {
                edtGeriOdemePlani.setText(posgeriOdemePlani.get(0));
                // The plan picker appears only when this POS has no fixed plan.
                if (posgeriOdemePlani.get(0).equals("")) btnGeriOdemePlani.setVisibility(View.VISIBLE);
            }
        }
		//Listeye dön
		dialogbuilderKaydedilsinMi = new AlertDialog.Builder(this)
				.setTitle(GlobalClass.secilenCari.getUNVANI1())
				.setMessage(getString(R.string.act_tahsilat_geri_cikis_mesaj))
				.setIcon(R.drawable.iconsoruisareti)

				.setPositiveButton(getString(R.string.act_tahsilatlistesi_tamam),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
										int whichButton) {
								// Leaves the screen without saving.
								finish();
							}
						})

				.setNegativeButton(getString(R.string.act_tahsilatlistesi_iptal),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		// Created once here and reused by both back paths.
		dialog = dialogbuilderKaydedilsinMi.create();
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_taksilat_kredikarti_geri);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.show();
			}
		});

        edtTutar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps TUTAR in sync on each edit; non-numeric text leaves the previous value in
                // place.
                if (OrtakFonksiyonlar.isNumeric(editable.toString().replace(",", "")))
                    GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(editable.toString().replace(",", "")));
            }
        });
	    	//TextField de ki sayı numetric formatına sokuluyor
		edtTutar.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				try {
					// The amount is reformatted with FiyatOndalik decimals when the field loses
					// focus; any exception is swallowed, so the text is simply left as typed.
					if (hasFocus == false && OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString())) {
						double tutar = Double.parseDouble(edtTutar.getText().toString());
						edtTutar.setText(OrtakFonksiyonlar.FormatNumber(tutar, Ayarlar.FiyatOndalik,true));
					}
				}catch (Exception e){}
			}});

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every picker button follows the same order: set the type, clear the shared list,
                // fill it, then show the dialog, because the dialog reads both the type and the
                // list.
                secilenButtonTip = ButtonTipleri.KREDIKARTI_POS;
                GlobalClass.lstOrtakDialogItems.clear();
                PosBilgileriniDoldur();
                try {
                    ShowOrtakDialog(edtPos);
                } catch (Exception ex) { OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());}
            }
        });

        btnKKOdemePlani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secilenButtonTip = ButtonTipleri.ODEMEKODU;
                GlobalClass.lstOrtakDialogItems.clear();
                OdemeTipleriniDoldur();
                try {
                    ShowOrtakDialog(edtKKOdemePlani);
                } catch (Exception ex) { OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());}
            }
        });

        btnGeriOdemePlani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secilenButtonTip = ButtonTipleri.KREDIKARTI_GERIODEMEPLANI;
                GlobalClass.lstOrtakDialogItems.clear();
                // Called before the try, so an exception from it is not caught by this handler.
                GeriOdemePlanlariniDoldur();
                try {
                    ShowOrtakDialog(edtGeriOdemePlani);
                } catch (Exception ex) { OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());}
            }
        });

		btnProjeKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			      // The Lite license blocks the project code picker and shows a toast with the
			      // license name instead.
			      if (GlobalClass.LisansTipi==LisansTipleri.Lite.getValue()){
					String[] lsnTipleri =getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj) );
				         return;
			      }
				secilenButtonTip = ButtonTipleri.PROJEKODU_TAHSILAT;
				GlobalClass.lstOrtakDialogItems.clear();
			    // Performs a blocking network fetch on the UI thread before the dialog appears.
			    ProjeKodlariDoldur();
				try {
					ShowOrtakDialog(tvProjeKodu);
				} catch (Exception ex) {
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"ex : "+ ex.getMessage());
				}
			}
		});

		btnOzelKodu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Lite license blocks the special code picker in the same way.
				if (GlobalClass.LisansTipi==LisansTipleri.Lite.getValue()){
					String[] lsnTipleri =getResources().getStringArray(R.array.lisans_tipleri);
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj) );
					return;}


				secilenButtonTip = ButtonTipleri.OZELKODU_TAHSILAT;
				GlobalClass.lstOrtakDialogItems.clear();
				OzelKoduDoldur();
				try {
					ShowOrtakDialog(tvOzelKodu);
				} catch (Exception ex) {OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "ex : " + ex.getMessage());
				}

			}
		});


        btnTamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            // An internetStatus of 2 blocks saving and shows a wait message.
	            if (GlobalClass.internetStatus == 2) {
		           OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
		            return;
	            }

				// A special code is required only when TahsilatOzelKoduZorunluMu is "1".
				if(OrtakFonksiyonlar.TermAyarDegerGetir("TahsilatOzelKoduZorunluMu").equals("1")&& tvOzelKodu.getText().toString().length() == 0 )
				{
					OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Lütfen Özel Kod Seçiniz!");
					return;
				}

	            boolean hatalidegervar = false;
                // An invalid amount sets an error but not hatalidegervar; saving is still skipped
                // because the remaining checks and the save sit in the else branch.
                if(OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", ""))==false || edtTutar.getText().toString().length() == 0 ){
                    String estring = getString(R.string.tutar_giriniz);
                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                    edtTutar.setError(ssbuilder);
                }
                else if(OrtakFonksiyonlar.isNumeric(edtTutar.getText().toString().replace(",", ""))  && Double.parseDouble(edtTutar.getText().toString().replace(",", "")) <= 0){
                    String estring = getString(R.string.gecerli_tutar_giriniz);
                    ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                    ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                    edtTutar.setError(ssbuilder);
                }
		        else{
		            edtTutar.setError(null);
		            // The currency check returns at once, before the other field errors are shown.
		            if(OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizSecmekZorunlumu").equals("1")&& tvDovizTutar.getText().toString().length() == 0 )
			            {
				            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.doviz_secmek_zorunlu));
				            return;
			            }
			       // A POS is always required.
			       if((edtPos.getText().toString().length() < 1))
			            {
				            String estring = getString(R.string.pos_sec);
				            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
				            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				            edtPos.setError(ssbuilder);
				            hatalidegervar = true;
				        }else {
                            edtPos.setError(null);
			        }

                    //cmbPosGeriOdemeSecmekZorunluMu ve KKGOPGorunsun değeri 1 iken geri odeme planı doluluk kontrolünü yap
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbPosGeriOdemeSecmekZorunluMu").equals("1") && OrtakFonksiyonlar.TermAyarDegerGetir("KKGOPGorunsun").equals("1")) {
                        if ((edtGeriOdemePlani.getText().toString().length() < 1)) {
                            String estring = getString(R.string.geriodeme_sec);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtGeriOdemePlani.setError(ssbuilder);
                            hatalidegervar = true;
                        } else {
                            edtGeriOdemePlani.setError(null);
                        }
                    }
		            //	cmbKKartOnayNoGirisZorunluMu değeri 1 değilse onay no doluluk kontrolünü yapmasın
		            if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKKartOnayNoGirisZorunluMu").equals("1")) {
			        if((edtOnayNo.getText().toString().length() < 1))
			         {
				         String estring = getString(R.string.onayno_sec);
				         ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
				         SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				         ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				         edtOnayNo.setError(ssbuilder);
				         hatalidegervar = true;
			         }else {
				         edtOnayNo.setError(null);
			         }
		            }

                    // A payment plan is required only when PosOdemePlaniSecZorunlu is "1".
                    if (OrtakFonksiyonlar.TermAyarDegerGetir("PosOdemePlaniSecZorunlu").equals("1")) {
                        if ((edtKKOdemePlani.getText().toString().length() < 1)) {
                            String estring = getString(R.string.odeme_plani_bos_olamaz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                            edtKKOdemePlani.setError(ssbuilder);
                            hatalidegervar = true;
                        } else {
                            edtKKOdemePlani.setError(null);
                        }
                    }
			        // The errors are collected first so that every missing field is marked at once
			        // before returning.
			        if(hatalidegervar)
			        return;
			        KrediKartiTahsilatiKaydet();
		        }
            }
        });
    }


	@Override
	protected void onResume() {
		super.onResume();
		// The balance refresh is skipped when internetStatus is 2.
		if (GlobalClass.internetStatus == 2) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
			return;
		}
		try {
			// A synchronous call on the UI thread; the result is stored in
			// GlobalClass.St_SecilenMusteri.BAKIYE as well as displayed, and a failure only shows
			// a toast.
			TypeDouble deger = RestClient.apiRestClient().guncelBakiyeGetir(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS());
			GlobalClass.St_SecilenMusteri.BAKIYE = deger.getDeger();
			tvBakiye.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.St_SecilenMusteri.BAKIYE, Ayarlar.FiyatOndalik, true));
		} catch (Exception e) {
			OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_fistamam_guncel_bakiye_getirilemedi));
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops new ticks from being posted after the activity is gone.
		if (timer != null) timer.cancel();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void TimerMethod() {
		// Hands Timer_Tick to the UI thread, because views may not be changed from the Timer
		// thread.
		runOnUiThread(Timer_Tick);
	}
}
