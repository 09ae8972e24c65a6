/*
 * Shows a dialog-styled screen where the user picks a currency code, a rate and two amounts, and
 * writes the result into shared static state in GlobalClass. onCreate fills the spinner and fields
 * from either GlobalClass.temp_aktif_MD_TahDetay (five slip types) or GlobalClass.secilenDoviz
 * (all other slip types). Text watchers then keep the two amounts in step through the rate and
 * GlobalClass.MalzemeninFiyatininKuru. Changing the spinner pulls a rate from
 * GlobalClass.lstDovizBilgileri, and can offer to refresh that list from the server. On confirm,
 * valid input is copied into the same global record it was read from and into views of another
 * open screen, and the activity finishes.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisGuruplari;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;

/**
 * Every input is read from and written back to GlobalClass statics, so the screen that opens this
 * activity must have set those statics first, including the slip type and, depending on it, the
 * detail record or the shared currency object and target views.
 */
public class Act_Dialog_Doviz_Degistir extends Activity {
    /**
     * edt_doviz_kur holds the rate, edt_doviz_fiyat the amount in the chosen currency, and
     * edt_fiyat the other amount; each watcher below uses focus to decide which of these it
     * recomputes.
     */
    EditText edt_doviz_kur, edt_doviz_fiyat, edt_fiyat;
    ImageButton btnDovizIptal, btnDovizOnayla;
    InputMethodManager imm;
    Spinner spn_doviz_degistir;
    /**
     * Backing list for the spinner adapter; it is filled once in onCreate and not changed
     * afterwards.
     */
    ArrayList<String> aryDovizKodlari;
    ArrayAdapter<String> adapterBirim;
    /**
     * List entry matched to the spinner's current code; the selection listener replaces it on
     * every non-period selection.
     */
    MG_Doviz secilenmgDoviz;
    /**
     * Kept so the anonymous listeners can pass this activity as the AlertDialog context, because
     * inside them `this` is the listener object.
     */
    Activity activity;

    /**
     * Window setup runs before setContentView because requestWindowFeature must come before
     * content is set. After that, the order matters: the spinner listener is attached before the
     * initial selection code, and the watchers are attached after the fields already hold their
     * starting text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // Dims the screen behind this window by half and stretches it to full width with content
        // height, so the activity looks like a dialog over the caller.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        setContentView(R.layout.dialog_doviz_degistir);

        // A single InputMethodManager is shared by every watcher and button below to force the
        // keyboard toward the amount fields.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        activity = this;
        aryDovizKodlari = new ArrayList<String>();
        spn_doviz_degistir = (Spinner) findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu);
        edt_doviz_kur = (EditText) findViewById(R.id.edt_dialog_doviz_degistir_kur);
        edt_doviz_fiyat = (EditText) findViewById(R.id.edt_dialog_doviz_degistir_doviztutar);
        edt_fiyat = (EditText) findViewById(R.id.edt_dialog_doviz_degistir_Tutar);
        btnDovizIptal = (ImageButton) findViewById(R.id.btn_dialog_malzeme_ekle_doviz_deg_Iptal);
        btnDovizOnayla = (ImageButton) findViewById(R.id.btn_dialog_malzeme_ekle_doviz_deg_Onayla);


        // With daily rates switched on, the user cannot type a rate; it can only come from the
        // stored list, the server refresh or the fixed value 1.
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1")) {
            edt_doviz_kur.setEnabled(false);
        }

        // The setting is split on commas with no trimming, so spaces around codes stay in the
        // spinner text and break later equals checks against list codes. An empty setting yields
        // one empty entry.
        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
            String[] dovizKod = OrtakFonksiyonlar.TermAyarDegerGetir("txtDovizKodlari").split(",");
            for (String doviz : dovizKod) {
                aryDovizKodlari.add(doviz);
            }
        } else {
            // Without multi-currency, the spinner offers only the period currency, so any
            // selection takes the early return in the listener below.
            aryDovizKodlari.add(GlobalClass.donemparabirimiKodu);
        }
        // Spinner positions are looked up later with getPosition, which matches by equals, so the
        // codes passed to it must have the same spelling and case as these strings.
        adapterBirim = new ArrayAdapter<String>(getApplicationContext(), R.layout.dialog_malzeme_listesi_spinner, aryDovizKodlari);
        spn_doviz_degistir.setAdapter(adapterBirim);

        // Starts as an empty entry so the fields read later are not null before the first
        // selection.
        secilenmgDoviz = new MG_Doviz();
        // This listener is attached before the initial setSelection calls below, so the selections
        // made there can also pass through it.
        spn_doviz_degistir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                         public void onItemSelected(AdapterView<?> parent,
                                                                                    final View view,
                                                                                    int pos, long id) {
                                                             // The period currency always uses rate 1. The
                                                             // currency amount then becomes edt_fiyat ×
                                                             // MalzemeninFiyatininKuru; for example, 250 × 1 / 1
                                                             // = 250. The return skips the list lookup and the
                                                             // refresh prompt.
                                                             if (spn_doviz_degistir.getSelectedItem().toString().equals(GlobalClass.donemparabirimiKodu)) {
                                                                 edt_doviz_kur.setText("1");
                                                                 // The division runs only when both texts are numeric
                                                                 // and the rate is non-zero.
                                                                 if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && OrtakFonksiyonlar.isNumeric(edt_fiyat.getText().toString())) {
                                                                     if (Double.parseDouble(edt_doviz_kur.getText().toString()) != 0) {
                                                                         edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_fiyat.getText().toString()) * GlobalClass.MalzemeninFiyatininKuru / Double.parseDouble(edt_doviz_kur.getText().toString())), Ayarlar.FiyatOndalik, false));
                                                                     }
                                                                 }
                                                                 return;
                                                             }
                                                             // Records whether any list entry carried the
                                                             // selected code, so a missing code can be told apart
                                                             // from a stored rate of zero.
                                                             boolean DovizKoduMevcut = false;
                                                             // The loop has no break, so the last matching entry
                                                             // wins. When nothing matches, secilenmgDoviz is an
                                                             // empty entry with a rate of 0.
                                                             secilenmgDoviz = new MG_Doviz();
                                                             for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
                                                                 if (spn_doviz_degistir.getSelectedItem().toString().equals(mgDoviz.getDOVIZKODU())) {
                                                                     DovizKoduMevcut = true;
                                                                     secilenmgDoviz = mgDoviz;
                                                                 }
                                                             }
                                                             // With daily rates, offer to fetch the rates from the server when none is known
                                                             if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1")) {
                                                                 // In practice the prompt appears whenever the chosen
                                                                 // entry's rate is zero, and this includes the empty
                                                                 // entry left when no code matched.
                                                                 if (secilenmgDoviz.getKUR() == 0 && (secilenmgDoviz.getKUR() == 0 || !DovizKoduMevcut)) {
                                                                     // Because the dialog is not cancelable, the user
                                                                     // must answer. "No" closes this whole activity
                                                                     // without saving; "Yes" runs a server refresh on the
                                                                     // UI thread.
                                                                     AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(activity).setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji)).setIcon(R.drawable.iconsoruisareti).setCancelable(false).setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(DialogInterface dialog, int whichButton) {
                                                                             try {
                                                                                 // Both RestClient calls below return their results
                                                                                 // directly on the UI thread, and the permit-all
                                                                                 // thread policy stops StrictMode from rejecting
                                                                                 // network access there.
                                                                                 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                                                 StrictMode.setThreadPolicy(policy);

                                                                                 M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                                                 // Only an S_FILL of "1" replaces
                                                                                 // GlobalClass.lstDovizBilgileri. Each other flag
                                                                                 // only shows a toast, and the scan below then reruns
                                                                                 // over the unchanged list.
                                                                                 if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                                                     OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_bilgi_hazirlandi));
                                                                                     List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                                                     GlobalClass.lstDovizBilgileri = dovizBilgileri.value;
                                                                                 } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {
                                                                                     OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_hata_1));

                                                                                 } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {
                                                                                     OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_s_iptal_1));

                                                                                 } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                                                     OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
                                                                                 }
                                                                                 // Unlike the first lookup, this scan stops at the
                                                                                 // first matching code. If that entry still has a
                                                                                 // zero rate, the spinner is moved back to the period
                                                                                 // currency. That selection re-enters this listener,
                                                                                 // sets the rate to 1, and the return leaves the rate
                                                                                 // field untouched here.
                                                                                 for (MG_Doviz mgDoviz : GlobalClass.lstDovizBilgileri) {
                                                                                     if (spn_doviz_degistir.getSelectedItem().toString().equals(mgDoviz.getDOVIZKODU())) {
                                                                                         secilenmgDoviz = mgDoviz;
                                                                                         if (mgDoviz.getKUR() == 0) {
                                                                                             spn_doviz_degistir.setSelection(adapterBirim.getPosition(GlobalClass.donemparabirimiKodu));
                                                                                             OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                                             return;
                                                                                         }
                                                                                         break;
                                                                                     }

                                                                                 }
                                                                                 // If no entry matched, secilenmgDoviz keeps the
                                                                                 // value chosen before the refresh, so its old rate
                                                                                 // is written.
                                                                                 edt_doviz_kur.setText("" + secilenmgDoviz.getKUR());
                                                                             } catch (Exception ex) {
                                                                                 // Any exception from the two calls or from reading
                                                                                 // their results becomes a toast, and the activity
                                                                                 // stays open with whatever fields it already had.
                                                                                 OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Error :" +  ex.getMessage());
                                                                             }
                                                                         }
                                                                     }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                                                         public void onClick(DialogInterface dialog, int which) {
                                                                             dialog.dismiss();
                                                                             finish();
                                                                         }
                                                                     });
                                                                     // show() does not wait for an answer, so the lines
                                                                     // after this block run at once with the rate still
                                                                     // zero. The refreshed rate only reaches the field
                                                                     // later, from the "Yes" handler.
                                                                     AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                                                     dialogKurGuncelle.show();
                                                                 }
                                                             }

                                                             // The rate field is written when the entry has a
                                                             // positive rate, or when GlobalClass.secilenDoviz
                                                             // already carries a non-zero rate. The text comes
                                                             // from Java's double-to-string, so a rate of 40
                                                             // shows as "40.0" and not through FormatNumber.
                                                             if (GlobalClass.secilenDoviz.DovizKur != 0 || secilenmgDoviz.getKUR() > 0) {
                                                                 edt_doviz_kur.setText("" + secilenmgDoviz.getKUR());
                                                             }
                                                             // This recomputes the currency amount with the new
                                                             // rate. For example, with edt_fiyat 500,
                                                             // MalzemeninFiyatininKuru 1 and rate 25, the result
                                                             // is 500 × 1 / 25 = 20. A zero or non-numeric rate
                                                             // leaves the field as it was.
                                                             if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && OrtakFonksiyonlar.isNumeric(edt_fiyat.getText().toString())) {
                                                                 if (Double.parseDouble(edt_doviz_kur.getText().toString()) != 0.0) {
                                                                     edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_fiyat.getText().toString()) * GlobalClass.MalzemeninFiyatininKuru / Double.parseDouble(edt_doviz_kur.getText().toString())), Ayarlar.FiyatOndalik, false));
                                                                 }
                                                             }
                                                         }

                                                         public void onNothingSelected(AdapterView<?> parent) {
                                                         }
                                                     }
        );

        // For these five slip types, the starting values come from
        // GlobalClass.temp_aktif_MD_TahDetay; every other type reads GlobalClass.secilenDoviz
        // instead.
        if ((GlobalClass.secilenFisTipi == FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F401_KASA_Nakit_Odeme.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F501_CS_Cek_Girisi.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F502_CS_Senet_Girisi.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi())) {
            // An empty currency code on the record means no currency has been set yet, so a
            // default is chosen. Otherwise, the stored values are shown unchanged.
            if (GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU().equals("")) {
                String DefaultCalismaDovizi = OrtakFonksiyonlar.TermAyarDegerGetir("DefaultCalismaDovizi");
                // The default currency from settings is used only when it is set and differs both
                // from "TL" and from the period currency code; otherwise the period currency is
                // selected with rate 1.
                if (!DefaultCalismaDovizi.equals("") && !DefaultCalismaDovizi.equals("TL") && !DefaultCalismaDovizi.equals(GlobalClass.donemparabirimiKodu)) {
                    // The default is matched case-insensitively, but the spinner is positioned
                    // with the list's own spelling. If no list entry matches the default, none of
                    // the fields or the selection is changed here.
                    for (MG_Doviz dovizx : GlobalClass.lstDovizBilgileri) {
                        if (dovizx.getDOVIZKODU().equalsIgnoreCase(DefaultCalismaDovizi)) {
                            if (dovizx.getKUR() > 0) {
                                spn_doviz_degistir.setSelection(adapterBirim.getPosition(dovizx.getDOVIZKODU()));
                                edt_doviz_kur.setText("" + dovizx.getKUR());
                                edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, false));
                                // With a positive stored rate, the currency amount is derived from
                                // the record's amount. For example, TUTAR 1000 with rate 40 gives
                                // 1000 / 40 = 25. The break stops at this first usable entry.
                                edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR() / dovizx.getKUR(), Ayarlar.FiyatOndalik, false));
                                break;
                            } else {
                                // A matching entry with no rate falls back to the period currency.
                                // It is found by currency type only when donemparabirimiTipi is
                                // positive, and the last entry of that type wins. The rate is then
                                // 1 and the two amounts are equal.
                                if (GlobalClass.donemparabirimiTipi > 0) {
                                    for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                        if (doviz.getDOVIZTIPI() == GlobalClass.donemparabirimiTipi) {
                                            spn_doviz_degistir.setSelection(adapterBirim.getPosition(doviz.getDOVIZKODU()));
                                        }
                                    }
                                }
                                edt_doviz_kur.setText("1");
                                edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, false));
                                edt_doviz_fiyat.setText(edt_fiyat.getText().toString());
                            }
                        }
                    }
                } else {
                    if (GlobalClass.donemparabirimiTipi > 0) {
                        for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                            if (doviz.getDOVIZTIPI() == GlobalClass.donemparabirimiTipi) {
                                spn_doviz_degistir.setSelection(adapterBirim.getPosition(doviz.getDOVIZKODU()));
                            }
                        }
                    }
                    edt_doviz_kur.setText("1");
                    edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, false));
                    edt_doviz_fiyat.setText(edt_fiyat.getText().toString());
                }
            } else {
                // Restores the saved currency, rate and both amounts as they are stored, without
                // recomputing one amount from the other.
                spn_doviz_degistir.setSelection(adapterBirim.getPosition(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKODU()));
                edt_doviz_kur.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZKURU(), Ayarlar.FiyatOndalik, false));
                edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, false));
                edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik, false));
            }
        } else {
            // For other slip types, the setting is read again for each list entry. With it on, the
            // entry is matched on secilenDoviz.DovizTipi and fills the rate only when none is set
            // yet. With it off, the entry is matched on the header's ISLEMDOVIZTIPI and always
            // overwrites the rate with the list value.
            for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbAktarimdaFiyatlandirmaDoviziSec").equals("1")) {
                    if (doviz.getDOVIZTIPI() == GlobalClass.secilenDoviz.DovizTipi) {
                        spn_doviz_degistir.setSelection(adapterBirim.getPosition(doviz.getDOVIZKODU()));
                        if (GlobalClass.secilenDoviz.DovizKur == 0) {
                            GlobalClass.secilenDoviz.DovizKur = doviz.getKUR();
                        }
                    }
                } else {
                    if (doviz.getDOVIZTIPI() == GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZTIPI()) {
                        spn_doviz_degistir.setSelection(adapterBirim.getPosition(doviz.getDOVIZKODU()));
                        GlobalClass.secilenDoviz.DovizKur = doviz.getKUR();
                    }
                }
            }
            try {
                // edt_fiyat receives DovizliFiyat as it stands, and the currency amount is
                // DovizliFiyat divided by the rate; for example, 500 / 25 = 20. A zero rate in
                // double division gives Infinity or NaN instead of throwing. The catch only
                // handles exceptions raised inside these calls, and then sets edt_fiyat to "0".
                edt_doviz_kur.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenDoviz.DovizKur, Ayarlar.FiyatOndalik, false));
                edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenDoviz.DovizliFiyat / GlobalClass.secilenDoviz.DovizKur), Ayarlar.FiyatOndalik, false));
                edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenDoviz.DovizliFiyat), Ayarlar.FiyatOndalik, false));

            } catch (Exception e) {
                edt_fiyat.setText("0");
            }
        }


        // A rate edit does not recompute anything directly. Its reformatted write into
        // edt_doviz_fiyat fires that field's watcher, which passes its guard because the rate
        // field has focus, and that watcher recomputes edt_fiyat.
        edt_doviz_kur.addTextChangedListener(new

                                                     TextWatcher() {
                                                         @Override
                                                         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                         }

                                                         @Override
                                                         public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                         }

                                                         @Override
                                                         public void afterTextChanged(Editable s) {
                                                             // Each change to the rate field also asks for the
                                                             // soft keyboard on edt_fiyat, before the guard below
                                                             // runs.
                                                             imm.showSoftInput(edt_fiyat, InputMethodManager.SHOW_FORCED);
                                                             // Programmatic writes to the rate, made while
                                                             // another view has focus, stop here, so filling the
                                                             // rate from code never starts the chain.
                                                             if (s.toString().equals("") || !edt_doviz_kur.isFocused())
                                                                 return;
                                                             if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && OrtakFonksiyonlar.isNumeric(edt_doviz_fiyat.getText().toString())) {
                                                                 if (Double.parseDouble(edt_doviz_kur.getText().toString()) != 0) {

                                                                     // Re-writes the currency amount in its own formatted
                                                                     // value. For example, with the currency amount 20,
                                                                     // MalzemeninFiyatininKuru 1 and a new rate of 30,
                                                                     // the chained watcher sets edt_fiyat to 20 / 1 × 30
                                                                     // = 600.
                                                                     edt_doviz_fiyat.setText(OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_doviz_fiyat.getText().toString())), Ayarlar.FiyatOndalik, false));

                                                                 }
                                                             }
                                                         }
                                                     }

        );

        edt_doviz_fiyat.addTextChangedListener(new

                                                       TextWatcher() {
                                                           @Override
                                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                           }

                                                           @Override
                                                           public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                           }

                                                           @Override
                                                           public void afterTextChanged(Editable s) {
                                                               imm.showSoftInput(edt_fiyat, InputMethodManager.SHOW_FORCED);
                                                               // Continues only when the rate field has focus, or
                                                               // when this field has focus and is not empty. Writes
                                                               // made by the edt_fiyat watcher while edt_fiyat has
                                                               // focus stop here, which keeps the two watchers from
                                                               // feeding each other.
                                                               if (!edt_doviz_kur.isFocused() && (s.toString().equals("") || !edt_doviz_fiyat.isFocused()))
                                                                   return;
                                                               if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && OrtakFonksiyonlar.isNumeric(edt_doviz_fiyat.getText().toString())) {
                                                                   if (Double.parseDouble(edt_doviz_kur.getText().toString()) != 0) {
                                                                       // This is the inverse of the forward formula:
                                                                       // edt_fiyat = currency amount /
                                                                       // MalzemeninFiyatininKuru × rate. For example, 20 /
                                                                       // 1 × 25 = 500. The write then fires the edt_fiyat
                                                                       // watcher, which returns because edt_fiyat lacks
                                                                       // focus.
                                                                       edt_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_doviz_fiyat.getText().toString()) / GlobalClass.MalzemeninFiyatininKuru * Double.parseDouble(edt_doviz_kur.getText().toString())), Ayarlar.FiyatOndalik, false));
                                                                   }
                                                               }
                                                           }
                                                       }

        );


        edt_fiyat.requestFocus();
        edt_fiyat.addTextChangedListener(new

                                                 TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                     }

                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                         imm.showSoftInput(edt_fiyat, InputMethodManager.SHOW_FORCED);
                                                         // Only typing in edt_fiyat itself, with text
                                                         // present, recomputes here; code writes made while
                                                         // another field has focus are ignored.
                                                         if (s.toString().equals("")
                                                                 || !edt_fiyat.isFocused()) {
                                                             return;
                                                         }
                                                         if (!edt_doviz_kur.isFocused()) {
                                                             if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && OrtakFonksiyonlar.isNumeric(edt_fiyat.getText().toString())) {
                                                                 if (Double.parseDouble(edt_doviz_kur.getText().toString()) != 0) {
                                                                     // Forward conversion: currency amount = edt_fiyat ×
                                                                     // MalzemeninFiyatininKuru / rate. For example, 600 ×
                                                                     // 1 / 30 = 20. The resulting write fires the
                                                                     // edt_doviz_fiyat watcher, which returns because
                                                                     // neither the rate nor that field has focus.
                                                                     edt_doviz_fiyat.setText("" + OrtakFonksiyonlar.FormatNumber((Double.parseDouble(edt_fiyat.getText().toString()) * GlobalClass.MalzemeninFiyatininKuru / Double.parseDouble(edt_doviz_kur.getText().toString())), Ayarlar.FiyatOndalik, false));
                                                                 }
                                                             }
                                                         }
                                                     }
                                                 }

        );
        btnDovizOnayla.setOnClickListener(new View.OnClickListener()

                                          {
                                              @Override
                                              public void onClick(View v) {
                                                  // Every check runs, even after an earlier one fails,
                                                  // so all faulty fields show their red error at once.
                                                  // The first three checks reject empty or non-numeric
                                                  // text; the last three reject a value of zero.
                                                  boolean HataliGiris = false;
                                                  if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && !edt_doviz_kur.getText().toString().equals("")) {
                                                      edt_doviz_kur.setError(null);
                                                  } else {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_doviz_kuru_bos_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_doviz_kur.setError(ssbuilder);
                                                  }
                                                  if (OrtakFonksiyonlar.isNumeric(edt_doviz_fiyat.getText().toString()) && !edt_doviz_fiyat.getText().toString().equals("")) {
                                                      edt_doviz_fiyat.setError(null);
                                                  } else {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_doviz_tutari_bos_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_doviz_fiyat.setError(ssbuilder);
                                                  }
                                                  if (OrtakFonksiyonlar.isNumeric(edt_fiyat.getText().toString()) && !edt_fiyat.getText().toString().equals("")) {
                                                      edt_fiyat.setError(null);
                                                  } else {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_tutar_bos_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_fiyat.setError(ssbuilder);
                                                  }
                                                  // parseDouble is reached only after isNumeric
                                                  // accepts the same text. A zero rate reuses the
                                                  // message for an empty rate, replacing the error set
                                                  // above.
                                                  if (OrtakFonksiyonlar.isNumeric(edt_doviz_kur.getText().toString()) && Double.parseDouble(edt_doviz_kur.getText().toString()) == 0) {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_doviz_kuru_bos_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_doviz_kur.setError(ssbuilder);
                                                  }
                                                  if (OrtakFonksiyonlar.isNumeric(edt_fiyat.getText().toString()) && Double.parseDouble(edt_fiyat.getText().toString()) == 0) {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_tutar_0_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_fiyat.setError(ssbuilder);
                                                  }
                                                  if (OrtakFonksiyonlar.isNumeric(edt_doviz_fiyat.getText().toString()) && Double.parseDouble(edt_doviz_fiyat.getText().toString()) == 0) {
                                                      HataliGiris = true;
                                                      String estring = getString(R.string.act_doviz_tutari_0_olamaz);
                                                      ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                                                      SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                                                      ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                                                      edt_doviz_fiyat.setError(ssbuilder);
                                                  }
                                                  // Nothing is written to GlobalClass unless all six
                                                  // checks passed; otherwise the activity stays open
                                                  // with the errors shown.
                                                  if (!HataliGiris) {
                                                      edt_fiyat.requestFocus();
                                                      // These are the same five slip types as in onCreate,
                                                      // so the values return to the record they were read
                                                      // from.
                                                      if (GlobalClass.secilenFisTipi == FisTipleri.F400_KASA_Nakit_Tahsilat.getFistipi()
                                                              || GlobalClass.secilenFisTipi == FisTipleri.F401_KASA_Nakit_Odeme.getFistipi()
                                                              || GlobalClass.secilenFisTipi == FisTipleri.F501_CS_Cek_Girisi.getFistipi()
                                                              || GlobalClass.secilenFisTipi == FisTipleri.F502_CS_Senet_Girisi.getFistipi()
                                                              || GlobalClass.secilenFisTipi == FisTipleri.F340_CHI_Kredi_Karti_Fisi.getFistipi()) {
                                                          GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKURU(Double.parseDouble(edt_doviz_kur.getText().toString()));
                                                          GlobalClass.temp_aktif_MD_TahDetay.setDOVIZKODU(spn_doviz_degistir.getSelectedItem().toString());
                                                          // The currency type is copied from the last list
                                                          // entry whose code equals the selection. If no entry
                                                          // matches, the record keeps its previous type while
                                                          // its code changes.
                                                          for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                                              if (doviz.getDOVIZKODU().equals(spn_doviz_degistir.getSelectedItem().toString())) {
                                                                  GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTIPI(doviz.getDOVIZTIPI());
                                                              }
                                                          }

                                                          GlobalClass.temp_aktif_MD_TahDetay.setDOVIZTUTAR(Double.parseDouble(edt_doviz_fiyat.getText().toString()));
                                                          GlobalClass.temp_aktif_MD_TahDetay.setTUTAR(Double.parseDouble(edt_fiyat.getText().toString()));
                                                          // GlobalClass.dovizIcinAktifContext must be an
                                                          // Activity whose layout holds these three views.
                                                          // This code looks them up and writes the new amounts
                                                          // there directly, formatted with the flag true,
                                                          // unlike the false used inside this dialog.
                                                          EditText edtTutar = (EditText) ((Activity) GlobalClass.dovizIcinAktifContext).findViewById(R.id.edt_tahsilat_tutar);
                                                          TextView tvDovizTutar = (TextView) ((Activity) GlobalClass.dovizIcinAktifContext).findViewById(R.id.tv_tahsilat_doviztutar);
                                                          TextView tvDovizTutarIsim = (TextView) ((Activity) GlobalClass.dovizIcinAktifContext).findViewById(R.id.tv_tahsilat_doviztutar_isim);
                                                          tvDovizTutarIsim.setText(getString(R.string.act_tahsilat_nakit_doviztutar) + "(" + spn_doviz_degistir.getSelectedItem().toString() + ")");
                                                          edtTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getTUTAR(), Ayarlar.FiyatOndalik, true));
                                                          tvDovizTutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_TahDetay.getDOVIZTUTAR(), Ayarlar.FiyatOndalik, true));
                                                      } else {
                                                          for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                                              if (doviz.getDOVIZKODU().equals(spn_doviz_degistir.getSelectedItem().toString())) {
                                                                  GlobalClass.secilenDoviz.DovizTipi = doviz.getDOVIZTIPI();
                                                              }
                                                          }
                                                          // The fields have already passed validation, so
                                                          // parsing should not fail. If it did, the empty
                                                          // catch would keep any assignments made before the
                                                          // failure.
                                                          try {
                                                              GlobalClass.secilenDoviz.DovizliFiyat = Double.parseDouble(edt_doviz_fiyat.getText().toString());
                                                              GlobalClass.secilenDoviz.DovizKur = Double.parseDouble(edt_doviz_kur.getText().toString());

                                                              GlobalClass.secilenDoviz.DovizKodu = spn_doviz_degistir.getSelectedItem().toString();
                                                          } catch (Exception e) {

                                                          }
                                                          for (MG_Doviz doviz : GlobalClass.lstDovizBilgileri) {
                                                              if (doviz.getDOVIZKODU().equals(spn_doviz_degistir.getSelectedItem().toString())) {
                                                                  GlobalClass.secilenDoviz.DovizTipi = doviz.getDOVIZTIPI();
                                                              }
                                                          }
                                                          // GlobalClass.DialogMalzemeEkleFiyatDegistir must
                                                          // hold the price dialog that contains both fields;
                                                          // edt_fiyat is copied into one of them and the other
                                                          // is derived.
                                                          EditText edtkdvDahil = (EditText) GlobalClass.DialogMalzemeEkleFiyatDegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVli);
                                                          EditText edtkdvHaric = (EditText) GlobalClass.DialogMalzemeEkleFiyatDegistir.findViewById(R.id.edtMalzemeTabFiyat_KDVsiz);
                                                          imm.showSoftInput(edtkdvHaric, InputMethodManager.SHOW_FORCED);

                                                          // For the Perakende and SiparisKDVli groups,
                                                          // edt_fiyat goes into edtkdvDahil and edtkdvHaric is
                                                          // derived with KDVCikar. For the other three named
                                                          // groups, the direction is reversed with KDVEkle.
                                                          // Any other group sets neither field.
                                                          if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
                                                              edtkdvDahil.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edt_fiyat.getText().toString()), Ayarlar.FiyatOndalik, false));
                                                              // The formatted text read back from edtkdvDahil has
                                                              // commas replaced by dots before parseDouble.
                                                              // KDVOrani gives the rate that matches this same
                                                              // group branch.
                                                              edtkdvHaric.setText("" + OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVCikar(Double.valueOf(Double.parseDouble(edtkdvDahil.getText().toString().replaceAll(",", "."))), KDVOrani()).doubleValue(), Ayarlar.FiyatOndalik, false));
                                                              edtkdvDahil.requestFocusFromTouch();
                                                          } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
                                                              edtkdvHaric.setText(OrtakFonksiyonlar.FormatNumber(Double.parseDouble(edt_fiyat.getText().toString()), Ayarlar.FiyatOndalik, false));
                                                              // edt_fiyat is parsed here with the same
                                                              // comma-to-dot replacement, instead of reading back
                                                              // the text just written to edtkdvHaric.
                                                              edtkdvDahil.setText("" + OrtakFonksiyonlar.FormatNumber(OrtakFonksiyonlar.KDVEkle(Double.valueOf(Double.parseDouble(edt_fiyat.getText().toString().replaceAll(",", "."))), KDVOrani()).doubleValue(), Ayarlar.FiyatOndalik, false));
                                                              edtkdvHaric.requestFocusFromTouch();
                                                          }
                                                      }
                                                      // Closing happens only on the valid path, after both
                                                      // the write-back and the view updates of the calling
                                                      // screen.
                                                      finish();
                                                  }
                                              }
                                          }

        );

        // Cancel closes the activity without touching any GlobalClass value, so the caller keeps
        // its previous currency data.
        btnDovizIptal.setOnClickListener(new View.OnClickListener()

                                         {
                                             @Override
                                             public void onClick(View v) {
                                                 finish();

                                             }
                                         }

        );
        // Focus is requested again after all listeners are set, so the screen opens with the
        // cursor and keyboard on edt_fiyat.
        edt_fiyat.requestFocus();
        imm.showSoftInput(edt_fiyat, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Picks the material's rate for the same fisGurubu groups used by the confirm handler: PERKDV
     * for the first two, TOPKDV for the other three, and 0.0 for any other group. The confirm
     * handler never calls it for those other groups.
     */
    private Double KDVOrani() {
        if (GlobalClass.secilenFisGurubu == FisGuruplari.Perakende.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVli.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getPERKDV();
        } else if (GlobalClass.secilenFisGurubu == FisGuruplari.Toptan.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.SiparisKDVsiz.getFisGurubu() || GlobalClass.secilenFisGurubu == FisGuruplari.AlimIrsaliyesi.getFisGurubu()) {
            return GlobalClass.mg_malzemeBaslik.getTOPKDV();
        }
        return 0.0;
    }
}
