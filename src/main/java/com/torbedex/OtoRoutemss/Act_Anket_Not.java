/*
 * Lets the user edit a free-text note and answer a survey for the customer in
 * GlobalClass.secilenCari, with two tab buttons switching between the note panel and the survey
 * panel. onStart reads the note and onResume reads the questions (MG_Anket) and earlier answers
 * (MD_Anket), each by synchronous REST calls guarded by load flags. The questions and answers are
 * merged into listdata, which backs the question list. CevapDialogunuAc opens a dialog by question
 * type that writes the answer back into listdata and rebuilds the list adapter. The save button
 * turns listdata into MD_Anket rows and sends them with the note in one call, and speech
 * recognition can append spoken text to the note.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.models.AnketList;
import com.torbedex.OtoRoutemss.models.DataModel;
import com.torbedex.OtoRoutemss.models.MD_Anket;
import com.torbedex.OtoRoutemss.models.MG_Anket;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.TypeString;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.torbedex.OtoRoutemss.genel.GlobalClass.PLS_REF;
import static com.torbedex.OtoRoutemss.genel.GlobalClass.secilenCari;
import static com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.ToastMesaj;
import static com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar.YapilanCariIslemlerini_Kaydet;

public class Act_Anket_Not extends Activity {
	ImageButton btnKaydet, btnGeri;
	EditText edtMusteriNotu;
	ImageView imvSestanimaAciklama;
	Button btnAnket, btnMusteriNotu;
	/**
	 * Active tab: 0 for the note panel, 1 for the survey panel; onCreate starts on the note tab.
	 */
	short secilenbuton = 0;
	LinearLayout lnlyAnket, lnlyMustNotu;

	ListView lvAnketSorulari;
	/**
	 * One row per question, built in onResume with any earlier answer filled in; the dialogs edit
	 * each row's CEVAPLAR in place and the save button reads every row.
	 */
	ArrayList<AnketList> listdata;
	ArrayList<MD_Anket> md_anketList;
	ArrayList<MG_Anket> mg_anketList;

	CustomListAdapterAnketSatirlari lstadapter;

	/**
	 * Checkbox rows of the multiple-choice dialog that is open, refilled each time that dialog
	 * opens and cleared on its OK; CokluCheckboxClicked and CokluSatirClicked index into it by
	 * position.
	 */
	ArrayList<DataModel> dataModels = new ArrayList<>();
	/**
	 * Adapter over dataModels; the two click methods redraw through it, so they depend on a
	 * multiple-choice dialog having set it first.
	 */
	CustomAdapterCheckBoxAnket adapter;
	/**
	 * This activity, handed to both list adapters.
	 */
	Act_Anket_Not act;
	/**
	 * Set once the note has been read, so later onStart calls, such as on return from the speech
	 * screen, do not overwrite edited text.
	 */
	boolean notYuklendi = false;
	/**
	 * Set once both survey fetches have succeeded, making later onResume calls skip loading.
	 */
	boolean anketYuklendi = false;
	/**
	 * Raised by either fetch method on failure and checked by onResume right after both run.
	 */
	boolean anketHatali = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_anket_not);

		md_anketList = new ArrayList<>();
		mg_anketList = new ArrayList<>();
		edtMusteriNotu = (EditText) findViewById(R.id.edtAnketNot_MusteriNotu);
		btnGeri = (ImageButton) findViewById(R.id.btnAnketNot_Geri);
		btnKaydet = (ImageButton) findViewById(R.id.btnAnketNot_Kaydet);
		imvSestanimaAciklama = (ImageView) findViewById(R.id.imvSesTanimaAciklama);
		btnMusteriNotu = (Button) findViewById(R.id.btnMusteriNotu);
		btnAnket = (Button) findViewById(R.id.btnAnket);
		lnlyAnket = (LinearLayout) findViewById(R.id.lnlyanket);
		lnlyMustNotu = (LinearLayout) findViewById(R.id.lnlymustnotu);
		lvAnketSorulari = (ListView) findViewById(R.id.lvAnketSorulari);

		btnGeri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Initial look matches the note tab: its button grey and the survey panel hidden.
		btnMusteriNotu.setBackgroundColor(Color.GRAY);
		lnlyAnket.setVisibility(View.GONE);
		act = this;
		btnMusteriNotu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnMusteriNotu.setBackgroundColor(Color.GRAY);
				btnAnket.setBackgroundColor(Color.WHITE);
				secilenbuton = 0;
				lnlyAnket.setVisibility(View.GONE);
				lnlyMustNotu.setVisibility(View.VISIBLE);
			}
		});

		btnAnket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnAnket.setBackgroundColor(Color.GRAY);
				btnMusteriNotu.setBackgroundColor(Color.WHITE);
				secilenbuton = 1;
				lnlyAnket.setVisibility(View.VISIBLE);
				lnlyMustNotu.setVisibility(View.GONE);
			}
		});

		// Müşteri notu ve anket cevapları tek istekte birlikte kaydedilir
		btnKaydet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Gson gson = new Gson();
					Type typeofMdAnket = new TypeToken<List<MD_Anket>>() {
					}.getType();

					// Permits network access on the UI thread, since the REST call below runs
					// synchronously inside the click handler.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);

					ArrayList<MD_Anket> md_ankets = new ArrayList<>();

					try {
						if (listdata.size() > 0) {
							for (int i = 0; i < listdata.size(); i++) {

								MD_Anket anket = new MD_Anket();

								// Each row is sent as new (MYID 0); SORUREF comes from the row,
								// which onResume took from the question's MYID, and date and time
								// are both the moment of saving.
								anket.setAKTARID((short) 0);
								anket.setCARIREF(secilenCari.getREFERANS());
								anket.setCEVAPLAR(listdata.get(i).getCEVAPLAR());
								anket.setMYID(0);
								anket.setPLSREF(PLS_REF);
								anket.setSAAT(new Date());
								anket.setSORUREF(listdata.get(i).getSORUREF());
								anket.setSORU(listdata.get(i).getSORU());
								anket.setTARIH(new Date());
								anket.setTIP(listdata.get(i).getTIP());

								md_ankets.add(anket);
							}
						}
					} catch (Exception ex) {

					}

					// The note and all survey rows go in one request, with the rows as a JSON
					// array. If the survey has no questions or did not load, the array is empty.
					TypeBoolean tpBoolean = RestClient.apiRestClient().MusteriNotuKaydet(GlobalClass.PLS_REF, secilenCari.getREFERANS(), edtMusteriNotu.getText().toString(), gson.toJson(md_ankets, typeofMdAnket));
					// Only a true result records the customer action and closes the screen; on
					// false the screen stays open with its entered data.
					if (tpBoolean.isSonuc()) {
						ToastMesaj(getApplicationContext(), getString(R.string.anket_not_kaydedildi));
						YapilanCariIslemlerini_Kaydet(getApplicationContext(), 3000);
						finish();
					} else {
						ToastMesaj(getApplicationContext(), getString(R.string.anket_not_kaydedilemedi));
					}
				} catch (Exception ex) {
					// Network or parsing errors end here; the message is shown and nothing is
					// closed.
					ToastMesaj(getApplicationContext(), "MusteriNotuKaydet Hata :" + ex.getMessage());
				}
			}
		});

		imvSestanimaAciklama.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Voice input is offered only for the five license types listed; any other value
				// gets a message instead.
				if (GlobalClass.LisansTipi != LisansTipleri.Profesional.getValue() &&
						GlobalClass.LisansTipi != LisansTipleri.GoBasic.getValue() &&
						GlobalClass.LisansTipi != LisansTipleri.GoPro.getValue() &&
						GlobalClass.LisansTipi != LisansTipleri.TigerBasic.getValue() &&
						GlobalClass.LisansTipi != LisansTipleri.TigerPro.getValue()
				) {
					String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
					// The license value is used as an index into the lisans_tipleri array to name
					// the current license in the message.
					ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
					return;
				} else {
					SesTanimlamayiAc();
				}
			}
		});

	}

	private void SesTanimlamayiAc() {
		// Free-form recognition in the device's default language; the result returns to
		// onActivityResult under GlobalClass.rid_SesTanima.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.act_tab_yeni_fis_aciklama));

		try {
			// With no speech recognizer installed, the exception is shown as a message.
			startActivityForResult(intent, GlobalClass.rid_SesTanima);
		} catch (ActivityNotFoundException a) {
			ToastMesaj(getApplicationContext(), a.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == GlobalClass.rid_SesTanima && resultCode == RESULT_OK) {
			if (data != null) {
				// The result list is kept in a GlobalClass field, so it stays readable outside
				// this activity.
				GlobalClass.sestanimaSonucListesi = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				String yenitext = "";
				// Only the first result is used, lowercased and appended after a space: note "abc"
				// plus result "Teslim Edildi" gives "abc teslim edildi", and an empty note gives "
				// teslim edildi".
				if (GlobalClass.sestanimaSonucListesi.size() > 0) {
					yenitext = edtMusteriNotu.getText().toString();
					yenitext += " " + GlobalClass.sestanimaSonucListesi.get(0).toLowerCase();

					edtMusteriNotu.setText("");
					edtMusteriNotu.setText(yenitext);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (notYuklendi) {
			return;
		}

		//MusteriNotuGetir
		try {
			// Same thread policy change as on save, since the note is fetched synchronously here.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			TypeString musNotu = RestClient.apiRestClient().MusteriNotuGetir(PLS_REF, GlobalClass.secilenCari.getREFERANS());
			edtMusteriNotu.setText(musNotu.getStr());
			notYuklendi = true;

		} catch (Exception ex) {
			// On failure the note is cleared and notYuklendi stays false, so the next onStart
			// fetches again.
			edtMusteriNotu.setText("");
			ToastMesaj(getApplicationContext(), "MusteriNotuGetir Hata :" + ex.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This shared flag is reset on every resume, before the early return.
		GlobalClass.fisBaslikDovizGirildi = false;
		if (anketYuklendi) {
			return;
		}
		// The question list is built from the server once it loads. Later resumes keep answers
		// entered but not saved, including when the speech screen returns.
		listdata = new ArrayList<>();
		mg_anketList = new ArrayList<>();
		md_anketList = new ArrayList<>();

		// Both fetches show a message on error. The survey is then left unloaded and loading is
		// tried again on the next resume.
		anketHatali = false;
		MGAnketListGetir();
		MDAnketListGetir();
		if (anketHatali) {
			return;
		}
		// Marked loaded before the rows are built, so an exception while building is not retried
		// on later resumes.
		anketYuklendi = true;

		try {
			if (mg_anketList.size() > 0) {
				for (int i = 0; i < mg_anketList.size(); i++) {

					AnketList satir = new AnketList();
					// The question's MYID becomes the row's SORUREF, the key that links saved
					// answers back to questions.
					satir.setSORUREF(mg_anketList.get(i).getMYID());
					satir.setTIP(mg_anketList.get(i).getTIP());
					satir.setSORU(mg_anketList.get(i).getSORU());
					satir.setSECENEKLER(mg_anketList.get(i).getSECENEKLER());
					satir.setCEVAPLAR("");
					listdata.add(satir);
				}
			}

			// Daha önce verilmiş cevaplar ilgili sorulara eşlenir
			if (md_anketList.size() > 0) {
				if (listdata.size() > 0) {
					for (int i = 0; i < listdata.size(); i++) {
						for (int j = 0; j < md_anketList.size(); j++) {
							// Each answer is copied to the row with the same question reference;
							// if several answers share one question, the last in md_anketList
							// wins.
							if (md_anketList.get(j).getSORUREF() == listdata.get(i).getSORUREF()) {
								listdata.get(i).setCEVAPLAR(md_anketList.get(j).getCEVAPLAR());
							}
						}
					}
				}
			}

			lstadapter = new CustomListAdapterAnketSatirlari(getApplicationContext(), act, listdata);
			lvAnketSorulari.setAdapter(lstadapter);
		} catch (Exception ex) {

		}
	}

	/**
	 * Replaces mg_anketList with the server's questions for the current customer; on failure the
	 * list keeps the empty one set in onResume and anketHatali is raised.
	 */
	public void MGAnketListGetir() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			mg_anketList = RestClient.apiRestClient().MGAnketListGetir(PLS_REF, secilenCari.getREFERANS()).value;

		} catch (Exception ex) {
			anketHatali = true;
			ToastMesaj(getApplicationContext(), "MGAnketListGetir Hata :" + ex.getMessage());
		}
	}

	/**
	 * Same as MGAnketListGetir but for the answers already saved for this customer.
	 */
	public void MDAnketListGetir() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			md_anketList = RestClient.apiRestClient().MDAnketListGetir(PLS_REF, secilenCari.getREFERANS()).value;

		} catch (Exception ex) {
			anketHatali = true;
			ToastMesaj(getApplicationContext(), "MDAnketListGetir Hata :" + ex.getMessage());
		}
	}

	/**
	 * Sets one checkbox row's state and redraws the dialog list.
	 */
	public void CokluCheckboxClicked(int position, boolean ischecked) {
		DataModel dataModel = dataModels.get(position);
		dataModel.checked = ischecked;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Flips one checkbox row, for taps on the row rather than on its box.
	 */
	public void CokluSatirClicked(int position) {
		DataModel dataModel = dataModels.get(position);
		dataModel.checked = !dataModel.checked;
		adapter.notifyDataSetChanged();
	}

	/**
	 * TIP 0 opens a text dialog, 1 a single-choice spinner, 2 a checkbox list; any other TIP opens
	 * nothing.
	 */
	public void CevapDialogunuAc(final int position) {
		final AnketList secilenAnket = listdata.get(position);
		if (secilenAnket.getTIP() == 0) {//metin
			final Dialog dialog_metin;
			dialog_metin = new Dialog(Act_Anket_Not.this);
			dialog_metin.setCanceledOnTouchOutside(false);

			if (dialog_metin != null && dialog_metin.isShowing()) {
				dialog_metin.dismiss();
			}
			// The title feature must be requested before setContentView, which adds the content.
			dialog_metin.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_metin.setContentView(R.layout.dialog_anket_metin);

			// The dialog spans the full width and takes only the height its content needs.
			WindowManager.LayoutParams wmlp = dialog_metin.getWindow().getAttributes();
			wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			dialog_metin.show();
			final TextView dialog_anket_sorubasligi = (TextView) dialog_metin.findViewById(R.id.dialog_anket_sorubasligi);
			dialog_anket_sorubasligi.setText(secilenAnket.getSORU());

			final EditText dialog_anket_cevap_text = (EditText) dialog_metin.findViewById(R.id.dialog_anket_cevap_text);
			// The box starts with the current answer, so OK without edits keeps it.
			dialog_anket_cevap_text.setText(secilenAnket.getCEVAPLAR());

			ImageButton dialog_btn_anket_text_ok = (ImageButton) dialog_metin.findViewById(R.id.dialog_btn_anket_text_ok);
			dialog_btn_anket_text_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Touching outside does not close the dialog; answers are stored through this
					// button.
					listdata.get(position).setCEVAPLAR(dialog_anket_cevap_text.getText().toString());

					if (dialog_metin != null && dialog_metin.isShowing()) {
						// A new adapter over listdata is set so the row shows the new answer.
						lstadapter = new CustomListAdapterAnketSatirlari(getApplicationContext(), act, listdata);
						lvAnketSorulari.setAdapter(lstadapter);

						dialog_metin.dismiss();
					}
				}
			});
		} else if (secilenAnket.getTIP() == 1) {//teklisecim
			final Dialog dialog_teklisecim;
			dialog_teklisecim = new Dialog(Act_Anket_Not.this);
			dialog_teklisecim.setCanceledOnTouchOutside(false);

			if (dialog_teklisecim != null && dialog_teklisecim.isShowing()) {
				dialog_teklisecim.dismiss();
			}
			dialog_teklisecim.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_teklisecim.setContentView(R.layout.dialog_anket_teklisecim);

			WindowManager.LayoutParams wmlp = dialog_teklisecim.getWindow().getAttributes();
			wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			dialog_teklisecim.show();

			TextView dialog_anket_sorubasligi = (TextView) dialog_teklisecim.findViewById(R.id.dialog_anket_sorubasligi);
			dialog_anket_sorubasligi.setText(secilenAnket.getSORU());

			ArrayList<String> aryCevaplar = new ArrayList<String>();
			// split takes a regex, so the pipe is escaped; an empty first entry stands for no
			// answer, e.g. "Yes|No" gives ["", "Yes", "No"].
			String[] lst = secilenAnket.getSECENEKLER().split("\\|");
			aryCevaplar.add("");

			for (int i = 0; i < lst.length; i++) {
				aryCevaplar.add(lst[i]);
			}

			final Spinner spn_anket_dialog_teklisecim = (Spinner) dialog_teklisecim.findViewById(R.id.spn_anket_dialog_teklisecim);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner_buyukfont, aryCevaplar);
			spn_anket_dialog_teklisecim.setAdapter(adapter);

			if (!secilenAnket.getCEVAPLAR().equalsIgnoreCase("")) {
				// A saved answer is found by text, e.g. "No" in the list above is at position 2.
				int selectedPosition = adapter.getPosition(secilenAnket.getCEVAPLAR());
				spn_anket_dialog_teklisecim.setSelection(selectedPosition);
			}

			ImageButton dialog_btn_anket_text_ok = (ImageButton) dialog_teklisecim.findViewById(R.id.dialog_btn_anket_text_ok);
			dialog_btn_anket_text_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Picking the empty first entry stores an empty answer.
					if (!spn_anket_dialog_teklisecim.getSelectedItem().toString().equals("")) {
						listdata.get(position).setCEVAPLAR(spn_anket_dialog_teklisecim.getSelectedItem().toString());
					} else {
						listdata.get(position).setCEVAPLAR("");
					}

					if (dialog_teklisecim != null && dialog_teklisecim.isShowing()) {
						lstadapter = new CustomListAdapterAnketSatirlari(getApplicationContext(), act, listdata);
						lvAnketSorulari.setAdapter(lstadapter);

						dialog_teklisecim.dismiss();
					}
				}
			});
		} else if (secilenAnket.getTIP() == 2) {//coklusecim

			final Dialog dialog_coklusecim;
			dialog_coklusecim = new Dialog(Act_Anket_Not.this);
			dialog_coklusecim.setCanceledOnTouchOutside(false);

			if (dialog_coklusecim != null && dialog_coklusecim.isShowing()) {
				dialog_coklusecim.dismiss();
			}
			dialog_coklusecim.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_coklusecim.setContentView(R.layout.dialog_anket_coklusecim);

			WindowManager.LayoutParams wmlp = dialog_coklusecim.getWindow().getAttributes();
			wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
			wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

			dialog_coklusecim.show();

			TextView dialog_anket_sorubasligi = (TextView) dialog_coklusecim.findViewById(R.id.dialog_anket_sorubasligi);
			dialog_anket_sorubasligi.setText(secilenAnket.getSORU());

			String[] lst = secilenAnket.getSECENEKLER().split("\\|");
			// Rows are rebuilt on every open, all unchecked, before the saved answer is applied.
			dataModels.clear();
			try {
				for (int i = 0; i < lst.length; i++) {
					dataModels.add(new DataModel(lst[i], false));
				}
			} catch (Exception ex) {

			}

			try {
				// Options whose text matches a saved part, ignoring case, are checked: answer
				// "A|C" with options "A|B|C" checks A and C.
				String[] lstcvp = secilenAnket.getCEVAPLAR().split("\\|"); //sonuç=["0|1|2" ya da "1|2" ya da "1"]

				for (int i = 0; i < lstcvp.length; i++) {
					for (int j = 0; j < dataModels.size(); j++) {
						if (dataModels.get(j).name.equalsIgnoreCase(lstcvp[i])) {
							dataModels.get(j).checked = true;
						}
					}
				}
			} catch (Exception ex) {

			}

			try {
				ListView listViewAnketCheckboxes = (ListView) dialog_coklusecim.findViewById(R.id.listViewAnketCheckboxes);
				// Stored in the adapter field so the checkbox click methods can redraw it.
				adapter = new CustomAdapterCheckBoxAnket(getApplicationContext(), act, R.layout.rowitem_anket_checkbox, dataModels);
				listViewAnketCheckboxes.setAdapter(adapter);
			} catch (Exception ex) {

			}

			ImageButton dialog_btn_anket_text_ok = (ImageButton) dialog_coklusecim.findViewById(R.id.dialog_btn_anket_text_ok);
			dialog_btn_anket_text_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The answer is rebuilt in option order, joined with "|": checking B as well
					// in the example above gives "A|B|C", and nothing checked gives "".
					listdata.get(position).setCEVAPLAR("");

					for (int i = 0; i < dataModels.size(); i++) {
						if (dataModels.get(i).checked) {
							if (listdata.get(position).getCEVAPLAR().equalsIgnoreCase("")) {
								listdata.get(position).setCEVAPLAR(dataModels.get(i).name);
							} else {
								listdata.get(position).setCEVAPLAR(listdata.get(position).getCEVAPLAR() + "|" + dataModels.get(i).name);
							}
						}
					}

					// Cleared so the rows of this dialog are not kept once its answer is stored.
					dataModels.clear();

					if (dialog_coklusecim != null && dialog_coklusecim.isShowing()) {
						lstadapter = new CustomListAdapterAnketSatirlari(getApplicationContext(), act, listdata);
						lvAnketSorulari.setAdapter(lstadapter);

						dialog_coklusecim.dismiss();
					}
				}
			});
		}
	}
}
