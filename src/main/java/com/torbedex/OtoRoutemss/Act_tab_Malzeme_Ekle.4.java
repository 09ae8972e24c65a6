package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.StrictMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Ayarlar;
import com.torbedex.OtoRoutemss.genel.Enumlar.HandshakeTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MG_Doviz;
import com.torbedex.OtoRoutemss.models.List_TypeFiyat;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.M_HANDSHAKE;
import com.torbedex.OtoRoutemss.models.TypeFiyat;
import com.torbedex.OtoRoutemss.models.typeBirimCKatsayi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import java.util.Collections;
import java.util.Comparator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen that fetches the prices for a chosen item and unit and converts them by currency rate. A
 * price must be shown before confirmation is enabled.
 */
public class Act_tab_Malzeme_Ekle extends TabActivity{

    TextView tvFiyat;
    ImageButton ButtonMalzemeOnay;
    EditText edtmiktar;
    Spinner spnbirimkodu;
    TextView tvDovizFiyat;
    TextView tvDovizKodu;
    TextView tvFisIzelIndFiyat;
    TextView tvCariIskDusulmemisFiyat;

    Activity activity;
    InputMethodManager imm;
    /**
     * Holds the formatted text of the last price shown in tvFiyat.
     */
    public static String secilifiyat = "";
    ProgressDialog pDialog;
    /**
     * Factor from the item's currency to the period currency. It starts at 1.0, meaning no
     * conversion.
     */
    double malzemeFiyatininKuru = 1.0;
    /**
     * Until this field is set to "1" (case ignored), the special-discount price line is never
     * filled.
     */
    String plsFisOzelIskVarMi = "";

    /**
     * Loads the prices for malzref in the unit selected in spnbirimkodu and converts the first one
     * into the period currency. It also fills the price views and enables the confirm button.
     * Retrofit 1 delivers these callbacks on the Android main thread, which is why views are
     * updated directly.
     */
    private void getMalzemeFiyatOrj(int malzref,int cariref,int fistipi,String odemekodu,String fisticislemgrubu) {

        // The selected spinner item must be a typeBirimCKatsayi. With no selection, getKodu
        // throws.
        String birimkodu = ((typeBirimCKatsayi)spnbirimkodu.getSelectedItem()).getKodu();
        RestClient.apiRestClient().getMalzemeFiyat(GlobalClass.PLS_REF, malzref, birimkodu,cariref,fistipi,odemekodu,fisticislemgrubu,
                new Callback<List_TypeFiyat>() {
                    @Override
                    public void success(List_TypeFiyat malzemefiyatlistesi, Response response) {

                        try {
                            // The old list is emptied before being replaced. This also empties it
                            // for any other holder of the same reference. The catch absorbs
                            // failures such as a null list on the first call.
                            GlobalClass.secilenMalzemeninFiyatlari.clear();
                        } catch (Exception e) {}
                        // From here on GlobalClass holds the server's list object itself, and
                        // later steps change its prices in place.
                        GlobalClass.secilenMalzemeninFiyatlari = malzemefiyatlistesi.value;
                        // Copied into a final local so the comparator can capture it.
                        final String islemDovizKodu = GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU();
                        // Prices in the invoice's currency (ISLEMDOVIZKODU) are moved to the
                        // front, and all other pairs compare as equal. Collections.sort is stable,
                        // so ties keep the server's order. Everything below treats get(0) as the
                        // chosen price, so this sort decides which currency and rate are used.
                        // getDovizKodu() must not be null, or equals throws.
                        Collections.sort(GlobalClass.secilenMalzemeninFiyatlari, new Comparator<TypeFiyat>() {

                            @Override
                            public int compare(TypeFiyat doviz1, TypeFiyat doviz2) {
                                if ((doviz1.getDovizKodu().equals(islemDovizKodu)) && !(doviz2.getDovizKodu().equals(islemDovizKodu)) ) {
                                    return -1;
                                } else if (!(doviz1.getDovizKodu().equals(islemDovizKodu)) && (doviz2.getDovizKodu().equals(islemDovizKodu))) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }

                        });
                        // With cmbFiyatiCariIskKadarAzalt = "1", every fetched price is reduced in
                        // place by the customer discount MUSTISK percent. For example, 200 with
                        // MUSTISK 10 gives 200 - 200 * 0.10 = 180. The change is made on the list
                        // held in GlobalClass, so every later reader sees the reduced prices. The
                        // currency price view is hidden in this mode.
                        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbFiyatiCariIskKadarAzalt").equals("1")) {
                            tvDovizFiyat.setVisibility(View.GONE);
                            for (int i = 0; i < GlobalClass.secilenMalzemeninFiyatlari.size(); i++) {
                                // The first price is shown before its discount is applied, so this
                                // text must stay ahead of setFiyat in the loop. Moving it after
                                // setFiyat would show the reduced price instead.
                                if (i == 0) {
                                    tvCariIskDusulmemisFiyat.setText("(" + OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik,false) + ")");
                                }
                                if (GlobalClass.secilenCari.getMUSTISK() != 0) {
                                    GlobalClass.secilenMalzemeninFiyatlari.get(i).setFiyat(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() - (GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat() * (GlobalClass.secilenCari.getMUSTISK() / 100.0)));
                            }
                            }
                        }
                        String[] diziFiyat = new String[GlobalClass.secilenMalzemeninFiyatlari.size()];
                        for (int i = 0; i < diziFiyat.length; i++) {
                            diziFiyat[i] = OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenMalzemeninFiyatlari.get(i).getFiyat(), Ayarlar.FiyatOndalik, false);
                        }


                        // When a detail record is present, the shown price and currency price come
                        // from that record, not from the fetched list. The list is then used only
                        // for the item's currency type.
                        if (GlobalClass.temp_aktif_MD_FatDetay != null) {
                            tvFiyat.setText("" + OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getFIYAT(), Ayarlar.FiyatOndalik, false));

                            //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                            if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                // Reads the price back from the view, so the formatted text must
                                // be something Double.parseDouble accepts: dot decimal and no
                                // grouping. Special price = price * (100 - FisOzelIndirim) / 100.
                                // For example, 150 with 20 gives 120.
                                double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                            }
                            tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);

                            // Conversion applies only when the invoice currency differs from the
                            // period currency. Otherwise the currency price view just has its
                            // drawables removed.
                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT(), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                // Resetting to 1 first means an item currency missing from
                                // lstDovizBilgileri is used unconverted.
                                malzemeFiyatininKuru = 1;
                                // If several entries share the DOVIZTIPI, the last one in the list
                                // wins.
                                for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                        malzemeFiyatininKuru = mg_doviz.getKUR();
                                    }
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                    malzemeFiyatininKuru = 1;
                                }

                            } else {
                                tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            GlobalClass.secilenDoviz.DovizliFiyat = GlobalClass.temp_aktif_MD_FatDetay.getDOVIZFIYAT();
                            // String.valueOf on a double gives "NaN" or "Infinity", which this
                            // comparison ignores the case of. Negative infinity prints as
                            // "-Infinity" and does not match, so it is not reset.
                            if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                            }

                        } else {


                            if (!GlobalClass.donemparabirimiKodu.equals(GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU())) {
                                malzemeFiyatininKuru = 1;
                                for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                    if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                        malzemeFiyatininKuru = mg_doviz.getKUR();
                                    }
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                    malzemeFiyatininKuru = 1;
                                }
                                //Malzemenin tanımlı olduğu döviz kur 0 geliyor ve DövizTipi Döneminde paraya eşit değil ve Kur Günlük Mük 1 ise ve Kur 0 ise eğer Güncelle Divloğu Ekrana Gelecek
                                else if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi && (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1") || malzemeFiyatininKuru == 0)) {
                                    // The progress dialog is closed before the question dialog,
                                    // since the success tail that normally closes it does not run
                                    // on this path.
                                    try {
                                        if (pDialog != null && pDialog.isShowing()) {
                                            pDialog.dismiss();
                                        }
                                    } catch (Exception e) {}
                                    final AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
                                            .setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji)).setIcon(R.drawable.iconsoruisareti).setCancelable(false).setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //Döviz istek handshake gönder.
                                                    try {
                                                        // permitAll lets the synchronous handshake and rate
                                                        // calls below run on the main thread. Without it
                                                        // Android throws NetworkOnMainThreadException and
                                                        // the catch only shows a toast. The policy stays set
                                                        // on this thread after the handler returns.
                                                        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                        StrictMode.setThreadPolicy(policy);
                                                        // Only S_FILL = "1" reloads lstDovizBilgileri. The
                                                        // other flags just show a toast, and the loop below
                                                        // then runs on the old rate list.
                                                        M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                        if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                            List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                            GlobalClass.lstDovizBilgileri = dovizBilgileri.value;

                                                        } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {

                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                        } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {

                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                        } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
                                                        }

                                                    } catch (Exception ex) {
                                                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
                                                    }
                                                    //Malzemenin seçili olduğu döviz tipi Döneminde paraya tanımlı değilse; Uyarı verilecek.
                                                    for (MG_Doviz mgDoviz1 : GlobalClass.lstDovizBilgileri) {
                                                        if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mgDoviz1.getDOVIZTIPI()) {

                                                            if (mgDoviz1.getKUR() == 0) {
                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                activity.finish();
                                                                return;
                                                            } else {
                                                                malzemeFiyatininKuru = mgDoviz1.getKUR();
                                                                // Price in the period currency = list price * rate.
                                                                // For example, 10 * 32.5 = 325. Dividing by 1.0
                                                                // leaves the value unchanged.
                                                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                                                }
                                                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                                                // Currency price = item price * item rate / invoice
                                                                // rate. For example, 10 * 32.5 / 35 ≈ 9.29. An
                                                                // invoice rate of 0 gives Infinity, or NaN when the
                                                                // numerator is also 0, which the check below resets
                                                                // to 0.
                                                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU()), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                GlobalClass.secilenDoviz.DovizliFiyat= (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                                                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                                                    tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                                                }
                                                                // secilifiyat is static, so it keeps the last shown
                                                                // price text across instances of this screen.
                                                                secilifiyat = tvFiyat.getText().toString();
                                                                if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                                                                    tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                                }
                                                                // The confirm button is enabled only after a price
                                                                // has been written to tvFiyat.
                                                                ButtonMalzemeOnay.setEnabled(true);
                                                                try {
                                                                    if (pDialog != null && pDialog.isShowing()) {
                                                                        pDialog.dismiss();
                                                                    }
                                                                } catch (Exception e) {
                                                                }
                                                                edtmiktar.requestFocus();
                                                                // barkodSonuc is a one-shot flag. It is always
                                                                // cleared here so a later price load does not act on
                                                                // the same scan. A successful scan auto-confirms via
                                                                // KosulsuzOnayla unless internetStatus is 2.
                                                                if (GlobalClass.barkodSonuc != null) {
                                                                    if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                                                        if (GlobalClass.internetStatus == 2) {
                                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                            GlobalClass.barkodSonuc = null;
                                                                            return;
                                                                        } else {
                                                                            KosulsuzOnayla();
                                                                        }
                                                                    }
                                                                    GlobalClass.barkodSonuc = null;
                                                                }
                                                                // Stops at the first matching currency entry.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    activity.finish();
                                                }
                                            });
                                    AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                    dialogKurGuncelle.show();
                                    // Returning here skips the shared tail at the end of
                                    // success(). The positive button handler repeats that tail
                                    // itself once the rate is known, so the confirm button stays
                                    // as it was while the dialog is open.
                                    return;
                                }
                                // The zero-rate cases have returned above, so the rate here is the
                                // looked-up rate, or 1 when nothing matched.
                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                }
                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                tvDovizFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU()), Ayarlar.FiyatOndalik, false) + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                    tvDovizFiyat.setText(GlobalClass.secilenDoviz.DovizliFiyat + " " + GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKODU());
                                }
                            } else {
                                tvDovizFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                // When the invoice currency equals the period currency, the rate
                                // is still looked up if cmbDovizVarMi = "1", because the item's
                                // price may be in another currency. malzemeFiyatininKuru is not
                                // reset before this loop. Without a match it keeps the value from
                                // an earlier call, which starts at 1.0.
                                if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
                                    for (MG_Doviz mg_doviz : GlobalClass.lstDovizBilgileri) {
                                        if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mg_doviz.getDOVIZTIPI()) {
                                            malzemeFiyatininKuru = mg_doviz.getKUR();
                                        }
                                    }
                                    //Malzemenin tanımlı olduğu döviz kur 0 geliyorsa ve tanımlı döviz tipi Döneminde paraya eşit ise kur 1 olmalı.
                                    if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == GlobalClass.donemparabirimiTipi) {
                                        malzemeFiyatininKuru = 1;
                                    }
                                    //Malzemenin tanımlı olduğu döviz kur 0 geliyor ve DövizTipi Döneminde paraya eşit değil ve Kur Günlük Mük 1 ise ve Kur 0 ise eğer Güncelle Divloğu Ekrana Gelecek
                                    else if (malzemeFiyatininKuru == 0 && GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() != GlobalClass.donemparabirimiTipi && (OrtakFonksiyonlar.TermAyarDegerGetir("cmbKurGunlukMu").equals("1") || malzemeFiyatininKuru == 0)) {
                                        try {
                                            if (pDialog != null && pDialog.isShowing()) {
                                                pDialog.dismiss();
                                            }
                                        } catch (Exception e) {}
                                        final AlertDialog.Builder dialogkurguncellensinmi = new AlertDialog.Builder(Act_tab_Malzeme_Ekle.this)
                                                .setMessage(getString(R.string.doviz_kurunu_guncelle_mesaji)).setIcon(R.drawable.iconsoruisareti).setCancelable(false).setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        //Döviz istek handshake gönder.
                                                        try {
                                                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                                                            StrictMode.setThreadPolicy(policy);
                                                            M_HANDSHAKE kurGuncelleSonuc = RestClient.apiRestClient().acilisIslemi(GlobalClass.PLS_REF, (short) HandshakeTipleri.DOVIZ_ISTEK.getIntValue());
                                                            if (kurGuncelleSonuc.getS_FILL().equals("1")) {
                                                                List_MG_Doviz dovizBilgileri = RestClient.apiRestClient().getDovizBilgileriSync(GlobalClass.PLS_REF);
                                                                GlobalClass.lstDovizBilgileri = dovizBilgileri.value;

                                                            } else if (kurGuncelleSonuc.getS_HATA().equals("1")) {

                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                            } else if (kurGuncelleSonuc.getS_IPTAL().equals("1")) {

                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_getirilemedi_mesaj));
                                                            } else if (kurGuncelleSonuc.getM_HATA().equals("1")) {
                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_menu_hazirla_hata_timeout));
                                                            }

                                                        } catch (Exception ex) {
                                                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "spnYeniFisBaslikIslemDoviz Hata :" + ex.getMessage());
                                                        }
                                                        //Malzemenin seçili olduğu döviz tipi Döneminde paraya tanımlı değilse; Uyarı verilecek.
                                                        for (MG_Doviz mgDoviz1 : GlobalClass.lstDovizBilgileri) {
                                                            if (GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi() == mgDoviz1.getDOVIZTIPI()) {

                                                                if (mgDoviz1.getKUR() == 0) {
                                                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_tab_yeni_fis_kurbilgisi_girilmemis_mesaj));
                                                                    activity.finish();
                                                                    return;
                                                                } else {
                                                                    malzemeFiyatininKuru = mgDoviz1.getKUR();
                                                                    tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                                                    //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                                                    if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                                                        double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                                                        tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                                                    }
                                                                    tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                                                    GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                                                    GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                                                                    secilifiyat = tvFiyat.getText().toString();
                                                                    if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                                                                        tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                                    }
                                                                    ButtonMalzemeOnay.setEnabled(true);
                                                                    try {
                                                                        if (pDialog != null && pDialog.isShowing()) {
                                                                            pDialog.dismiss();
                                                                        }
                                                                    } catch (Exception e) {
                                                                    }
                                                                    edtmiktar.requestFocus();
                                                                    if (GlobalClass.barkodSonuc != null) {
                                                                        if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                                                            if (GlobalClass.internetStatus == 2) {
                                                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                                                                GlobalClass.barkodSonuc = null;
                                                                                return;
                                                                            } else {
                                                                                KosulsuzOnayla();
                                                                            }
                                                                        }
                                                                        GlobalClass.barkodSonuc = null;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }).setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        activity.finish();
                                                    }
                                                });
                                        AlertDialog dialogKurGuncelle = dialogkurguncellensinmi.create();
                                        dialogKurGuncelle.show();
                                        return;
                                    }
                                } else if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("0")) {//Cmb döviz var mı ? 0 ise döviz varsa bile yok gibi davranıcak.
                                    malzemeFiyatininKuru = 1;
                                }
                                tvFiyat.setText(OrtakFonksiyonlar.FormatNumber((GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / 1.0), Ayarlar.FiyatOndalik, false));
                                //Fiş Özel İskonto Yüzdesine Göre Fiyatı düşürtüyoruz.
                                if (GlobalClass.FisOzelIndirim > 0 && plsFisOzelIskVarMi.equalsIgnoreCase("1")) {
                                    double ozelfiy = (Double.parseDouble(tvFiyat.getText().toString()) * (100 - GlobalClass.FisOzelIndirim)) / 100;
                                    tvFisIzelIndFiyat.setText("İnd.Fiy :" + OrtakFonksiyonlar.FormatNumber(ozelfiy, Ayarlar.FiyatOndalik, false));
                                }
                                tvDovizKodu.setText(GlobalClass.donemparabirimiKodu);
                                GlobalClass.secilenDoviz.DovizliFiyat = (GlobalClass.secilenMalzemeninFiyatlari.get(0).getFiyat() * malzemeFiyatininKuru / GlobalClass.temp_aktif_MD_FatBaslik.getISLEMDOVIZKURU());
                                if ((""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("nan") || (""+GlobalClass.secilenDoviz.DovizliFiyat).equalsIgnoreCase("infinity")) {
                                    GlobalClass.secilenDoviz.DovizliFiyat = 0.0;
                                }
                            }
                        }
                        // get(0) needs at least one fetched price. An empty list throws here, or
                        // earlier in the rate lookups.
                        GlobalClass.malzemeninTanimliDovizTipi = GlobalClass.secilenMalzemeninFiyatlari.get(0).getDovizTipi();
                        secilifiyat = tvFiyat.getText().toString();
                        if (GlobalClass.secilenMalzemeninFiyatlari.size() < 2) {
                            tvFiyat.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        ButtonMalzemeOnay.setEnabled(true);
                        try {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        edtmiktar.requestFocus();
                        if (GlobalClass.barkodSonuc != null) {
                            if (GlobalClass.barkodSonuc.BarcodeSonuc) {
                                if (GlobalClass.internetStatus == 2) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                                    GlobalClass.barkodSonuc = null;
                                    return;
                                } else {
                                    KosulsuzOnayla();
                                }
                            }
                            GlobalClass.barkodSonuc = null;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        GlobalClass.secilenMalzemeninFiyatlari.clear();
                        // Shows the Retrofit message together with the requested URL.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), error.getMessage() + " url: " + error.getUrl());
                        try {
                            if (pDialog != null && pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        // A failed fetch during a scan drops the scan result, so the next price
                        // load does not auto-confirm it.
                        if (GlobalClass.barkodSonuc != null) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_malzeme_ekle_barkod_mesaj_basariz_oldu_tekrar_deneyiniz));
                            GlobalClass.barkodSonuc = null;
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The marker is set before leaving, so the screen that opens next can tell it was reached
        // from here.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        // Any failure while hiding the keyboard is ignored, so back navigation always goes ahead.
        try {
            imm.hideSoftInputFromInputMethod(edtmiktar.getWindowToken(), 0);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }
}
