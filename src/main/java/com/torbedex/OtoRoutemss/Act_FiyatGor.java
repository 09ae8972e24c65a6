/*
 * Shows prices and warehouse totals for one material, which the user picks by typing or scanning a
 * barcode or by choosing from the material list screen. The chosen material is kept in the shared
 * static GlobalClass.listedenSecilenFiyatBulunacakMalzeme. It is set by a successful barcode
 * lookup, read back in onActivityResult after the list screen returns, and cleared when this
 * screen is left. Once it is set, FiyatlariGetir and AmbarlariGetir each send an asynchronous
 * request with its REFERANS and GlobalClass.PLS_REF and fill one of the two lists. An optional
 * currency spinner fetches the prices again whenever a currency is picked.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.barcodevision.BarcodeCaptureActivity;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeListesiAcilisTipi;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.BarkodSonuc;
import com.torbedex.OtoRoutemss.models.FiyatGorAmbar;
import com.torbedex.OtoRoutemss.models.FiyatGorFiyatlar;
import com.torbedex.OtoRoutemss.models.List_FiyatGorAmbarlar;
import com.torbedex.OtoRoutemss.models.List_FiyatGorFiyatlar;
import com.torbedex.OtoRoutemss.models.MG_Doviz;
import com.torbedex.OtoRoutemss.models.MalzemeListesi;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;

import java.util.ArrayList;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_FiyatGor extends Activity {

    LinearLayout lnlyFiyatGor;
    ImageButton btnFiyatGorBarkod, btnFiyatGorGeri, btnFiyatGorMalzemeSec;
    EditText edtFiyatGorBarkod;
    TextView tvFiyatGorMalzemeKoduveBirim, tvFiyatGorMalzemeAdi, tvFiyatGorDovizFiyat;
    ListView lstFiyatGorMalzemeFiyatlari, lstFiyatGorAmbarToplamlari, lstAmbarToplamlari;
    Intent intentmalzeme;

    /**
     * Both lists are replaced by new empty lists, rather than cleared, before each new lookup, and
     * the adapters are rebuilt around the new lists.
     */
    ArrayList<FiyatGorFiyatlar> fiyatlar;
    ArrayList<FiyatGorAmbar> ambarlar;
    /**
     * Currency codes offered by the spinner, filled once in onCreate, with the period's own
     * currency code left out.
     */
    ArrayList<String> aryDovizKodlari;

    ArrayAdapter<String> adapterBirim;
    Spinner spn_doviz_degistir;
    /**
     * On each spinner selection this is also copied to GlobalClass.fiyatgorSecilenMG_Doviz.
     * FiyatlariGetir's own arguments do not include it.
     */
    MG_Doviz secilenmgDoviz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //  DİL DEĞİŞTİRME
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());
        //  -------------------------


        //________________________________________- Diller için
        OrtakFonksiyonlar.DilDegistir(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act__fiyat_gor);
        //________________________________________________________________________________________

        //_________ _____________________ İd TANIMLARI ________________________________________________

        lnlyFiyatGor = (LinearLayout) findViewById(R.id.lnlyFiyatGor);
        btnFiyatGorBarkod = (ImageButton) findViewById(R.id.btnFiyatGorBarkod);
        edtFiyatGorBarkod = (EditText) findViewById(R.id.edtFiyatGorBarkod);
        // With IME_ACTION_DONE the keyboard shows a Done key, whose press reaches the editor
        // action listener below.
        edtFiyatGorBarkod.setImeOptions(EditorInfo.IME_ACTION_DONE);
        btnFiyatGorMalzemeSec = (ImageButton) findViewById(R.id.btnFiyatGorMalzemeSec);
        tvFiyatGorMalzemeKoduveBirim = (TextView) findViewById(R.id.tvFiyatGorMalzemeKoduveBirimi);
        tvFiyatGorMalzemeAdi = (TextView) findViewById(R.id.tvFiyatGorMalzemeAdi);
        lstFiyatGorMalzemeFiyatlari = (ListView) findViewById(R.id.lstFiyatGorFiyatlar);
        lstFiyatGorAmbarToplamlari = (ListView) findViewById(R.id.lstFiyatGorAmbarToplamlari);
        btnFiyatGorGeri = (ImageButton) findViewById(R.id.btnFiyatGorGeri);
        spn_doviz_degistir = (Spinner) findViewById(R.id.spn_dialog_doviz_degistir_dovizkodu);
        tvFiyatGorDovizFiyat = (TextView) findViewById(R.id.tvFiyatGorDovizFiyat);

        aryDovizKodlari = new ArrayList<>();

        // The shared selection can still hold a material from earlier, because it is static. In
        // that case the panel stays visible, but the texts are not filled here.
        if (GlobalClass.listedenSecilenFiyatBulunacakMalzeme == null) {
            lnlyFiyatGor.setVisibility(View.INVISIBLE);
        }


        //____________________________________ - Butona Click Listenerlar
        btnFiyatGorGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the shared selection before finishing means the next opening of this
                // screen starts with the panel hidden.
                GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
                finish();
            }
        });

        edtFiyatGorBarkod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // A newline marks a finished entry. For example, "8690001\n" becomes barcode
                    // "8690001". Clearing the field calls this watcher again with empty text,
                    // which contains no newline, so the request is sent only once.
                    if (editable.toString().contains("\n")) {
                        GlobalClass.aktifBarkodNumarasi = edtFiyatGorBarkod.getText().toString().replace("\n", "");
                        editable.clear();
                        // 2: internet bağlantısı yok
                        if (GlobalClass.internetStatus == 2) {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                        } else {
                            AktifBarkoduSunucuyaGonder();
                        }

                    }
                }
            }
        });

        edtFiyatGorBarkod.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Unlike the newline path, this path neither strips nor clears the text.
                    // Returning false lets the editor's default handling go on.
                    GlobalClass.aktifBarkodNumarasi = edtFiyatGorBarkod.getText().toString();
                    if (GlobalClass.internetStatus == 2) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));

                    } else {
                        AktifBarkoduSunucuyaGonder();

                    }
                }
                return false;
            }
        });

        btnFiyatGorBarkod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Everything is reset before the camera opens, so a failed or cancelled scan
                // leaves no stale material or prices on screen.
                GlobalClass.aktifBarkodNumarasi = "";
                fiyatlar = new ArrayList<>();
                ambarlar = new ArrayList<>();
                lstFiyatGorMalzemeFiyatlari.setAdapter(new CustomListAdapterFiyatGorFiyatlar(getApplicationContext(), fiyatlar));
                getTotalHeightofListView(lstFiyatGorMalzemeFiyatlari);
                lstFiyatGorAmbarToplamlari.setAdapter(new CustomListAdapterFiyatGorAmbarlar(getApplicationContext(), ambarlar));
                GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
                edtFiyatGorBarkod.setText("");
                tvFiyatGorMalzemeAdi.setText("");
                tvFiyatGorMalzemeKoduveBirim.setText("");
                Intent intent = new Intent(Act_FiyatGor.this, BarcodeCaptureActivity.class);
                // The scan result comes back in onActivityResult under rid_Barkod.
                startActivityForResult(intent, GlobalClass.rid_Barkod);
            }
        });


        btnFiyatGorMalzemeSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fiyatlar = new ArrayList<>();
                ambarlar = new ArrayList<>();
                lstFiyatGorMalzemeFiyatlari.setAdapter(new CustomListAdapterFiyatGorFiyatlar(getApplicationContext(), fiyatlar));
                getTotalHeightofListView(lstFiyatGorMalzemeFiyatlari);
                lstFiyatGorAmbarToplamlari.setAdapter(new CustomListAdapterFiyatGorAmbarlar(getApplicationContext(), ambarlar));
                GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
                edtFiyatGorBarkod.setText("");
                // These shared flags tell the list screen that it was opened from here and should
                // show no images. Its result comes back under rid_FiyatGor.
                GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.FIYAT_GOR;
                GlobalClass.malzemelistesi_resimli_resimsiz_secimi = MalzemeListesiAcilisTipi.RESIMSIZ;
                intentmalzeme = new Intent(Act_FiyatGor.this, Act_Malzeme_Listesi.class);
                Act_FiyatGor.this.startActivityForResult(intentmalzeme, GlobalClass.rid_FiyatGor);
            }
        });


        //________________________________________ -SPİNNER AYARLAMA

        if (OrtakFonksiyonlar.TermAyarDegerGetir("cmbDovizVarMi").equals("1")) {
            //Öncelikle döviz bilgilerinde döviz kodu ve dövizin para birimi tipinin birbirine denkleştirilmesi gerek.
            for (MG_Doviz i : GlobalClass.lstDovizBilgileri) {
                // The period currency code is taken from the entry whose type matches the period
                // type. If several entries match, the last one wins. If none match,
                // donemparabirimiKodu keeps its earlier value.
                if (GlobalClass.donemparabirimiTipi == i.getDOVIZTIPI()) {
                    GlobalClass.donemparabirimiKodu = i.getDOVIZKODU();
                }
            }

            // The setting is a comma-separated list. For example, "TL,USD,EUR" with period code TL
            // gives the spinner items USD and EUR. Spaces are not trimmed, so " USD" would not
            // equal "USD".
            for (String i : OrtakFonksiyonlar.TermAyarDegerGetir("txtDovizKodlari").split(",")) {
                if (!GlobalClass.donemparabirimiKodu.equals(i)) {
                    aryDovizKodlari.add(i);
                }
            }

            adapterBirim = new ArrayAdapter<String>(getApplicationContext(), R.layout.dialog_malzeme_listesi_spinner, aryDovizKodlari);
            spn_doviz_degistir.setAdapter(adapterBirim);


            secilenmgDoviz = new MG_Doviz();
            // Android also reports the spinner's first selection after the adapter is set. So a
            // currency is chosen, and prices are fetched if a material is already selected,
            // without any tap.
            spn_doviz_degistir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    for (MG_Doviz i : GlobalClass.lstDovizBilgileri) {
                        if (spn_doviz_degistir.getSelectedItem().toString().equals(i.getDOVIZKODU())) {
                            secilenmgDoviz = i;
                            GlobalClass.fiyatgorSecilenMG_Doviz = secilenmgDoviz;
                            // The prices are fetched only when a material exists, because
                            // FiyatlariGetir reads its REFERANS and would fail on null.
                            if (GlobalClass.listedenSecilenFiyatBulunacakMalzeme != null) {
                                FiyatlariGetir();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            spn_doviz_degistir.setVisibility(View.GONE);
            tvFiyatGorDovizFiyat.setVisibility(View.GONE);
        }

    }
    //________________________________________________________________________________________________________

//_________ -Yalnız FIYAT GOR sayfasına özel methodlar.


    public void FiyatlariGetir() {

        // The callback runs on the main thread, so it can touch the views directly. An empty
        // result leaves the adapter unchanged. Callers reset the list first, so that shows as an
        // empty list.
        RestClient.apiRestClient().fiyatGorFiyatlar(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getREFERANS(),GlobalClass.PLS_REF, new Callback<List_FiyatGorFiyatlar>() {

            @Override
            public void success(List_FiyatGorFiyatlar list_fiyatGorFiyatlar, Response response) {
                fiyatlar = list_fiyatGorFiyatlar.value;
                if (fiyatlar.size() > 0) {
                    lstFiyatGorMalzemeFiyatlari.setAdapter(new CustomListAdapterFiyatGorFiyatlar(getApplicationContext(), fiyatlar));
                    getTotalHeightofListView(lstFiyatGorMalzemeFiyatlari);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar Toplamlari getirilemedi.");


            }
        });


    }

    /**
     * Works like FiyatlariGetir but fills the warehouse list. The height of this list is not
     * adjusted afterwards.
     */
    public void AmbarlariGetir() {
        RestClient.apiRestClient().fiyatGorAmbar(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getREFERANS(),GlobalClass.PLS_REF, new Callback<List_FiyatGorAmbarlar>() {
            @Override
            public void success(List_FiyatGorAmbarlar list_fiyatGorAmbarlar, Response response) {

                ambarlar = list_fiyatGorAmbarlar.value;
                if (ambarlar.size() > 0) {
                    lstFiyatGorAmbarToplamlari.setAdapter(new CustomListAdapterFiyatGorAmbarlar(getApplicationContext(), ambarlar));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Ambar Toplamlari getirilemedi.");


            }
        });
    }


//_________________________________________________________________________________


//_________ -DIGER GEREKLI METHODLAR YANINDA BARKOD OKUTMA METHODLARI_________________

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked here. Whether the panel shows depends only on whether the
        // list screen left a material in the shared field.
        if (requestCode == GlobalClass.rid_FiyatGor) {

            if (GlobalClass.listedenSecilenFiyatBulunacakMalzeme == null) {
                lnlyFiyatGor.setVisibility(View.INVISIBLE);
            } else {
                lnlyFiyatGor.setVisibility(View.VISIBLE);
                tvFiyatGorMalzemeAdi.setText(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getADI());
                tvFiyatGorMalzemeKoduveBirim.setText(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getKODU());
                // The two requests run independently, and whichever finishes first fills its list
                // first.
                FiyatlariGetir();
                AmbarlariGetir();
            }
        }

        if (requestCode == GlobalClass.rid_Barkod) {
            // The panel stays hidden until AktifBarkoduSunucuyaGonder confirms that the barcode is
            // registered.
            lnlyFiyatGor.setVisibility(View.INVISIBLE);
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The extra key "Barcode" has to match the key that BarcodeCaptureActivity
                    // uses when it returns the scan.
                    final Barcode barcode = data.getParcelableExtra("Barcode");
                    GlobalClass.aktifBarkodNumarasi = barcode.displayValue;
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.selectedbarcode) + " " + GlobalClass.aktifBarkodNumarasi);
                    AktifBarkoduSunucuyaGonder();
                } else if (GlobalClass.BarkodAktivitesiniAc) {
                    GlobalClass.BarkodAktivitesiniAc = false;
                    Intent intent = new Intent(this, BarcodeCaptureActivity.class);
                    startActivityForResult(intent, GlobalClass.rid_Barkod);
                }

            } else {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barcodeunregonized));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The shared selection is cleared here as well, so leaving by the system back key behaves
        // like the on-screen back button.
        GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
        super.onBackPressed();
    }

    private void AktifBarkoduSunucuyaGonder() {
        // Blank or whitespace-only input sends no request. For example, "  " trims to "" and
        // nothing happens.
        if (!GlobalClass.aktifBarkodNumarasi.trim().equals("")) {
            RestClient.apiRestClient().getBarkodSonuc(GlobalClass.PLS_REF,GlobalClass.aktifBarkodNumarasi, new Callback<BarkodSonuc>() {
                @Override
                public void success(BarkodSonuc barkodSonuc, Response response) {
                    // The lists are emptied before the result is checked, so a barcode that is not
                    // found never leaves the previous material's prices visible.
                    GlobalClass.barkodSonuc = barkodSonuc;
                    fiyatlar = new ArrayList<>();
                    ambarlar = new ArrayList<>();
                    lstFiyatGorMalzemeFiyatlari.setAdapter(new CustomListAdapterFiyatGorFiyatlar(getApplicationContext(), fiyatlar));
                    getTotalHeightofListView(lstFiyatGorMalzemeFiyatlari);
                    lstFiyatGorAmbarToplamlari.setAdapter(new CustomListAdapterFiyatGorAmbarlar(getApplicationContext(), ambarlar));
                    // A false BarcodeSonuc means the barcode is not registered. The selection is
                    // dropped, the panel is hidden, and the "no" sound plays when audio alerts are
                    // on.
                    if (!GlobalClass.barkodSonuc.BarcodeSonuc) {
                        GlobalClass.listedenSecilenFiyatBulunacakMalzeme = null;
                        lnlyFiyatGor.setVisibility(View.INVISIBLE);
                        if (GlobalClass.cbSesliUyari) {
                            // Each player releases itself when playback completes, so repeated
                            // scans do not keep finished players alive.
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.barkod_kayitli_degil));
                    } else {
                        // Only the name, code and reference are copied into a new MalzemeListesi.
                        // The two fetches need only REFERANS, and the texts use ADI and KODU.
                        GlobalClass.listedenSecilenFiyatBulunacakMalzeme = new MalzemeListesi();
                        GlobalClass.listedenSecilenFiyatBulunacakMalzeme.setADI(GlobalClass.barkodSonuc.getMalzemeAdi());
                        GlobalClass.listedenSecilenFiyatBulunacakMalzeme.setKODU(GlobalClass.barkodSonuc.getMalzemeKodu());
                        GlobalClass.listedenSecilenFiyatBulunacakMalzeme.setREFERANS(GlobalClass.barkodSonuc.getRef());
                        if (GlobalClass.listedenSecilenFiyatBulunacakMalzeme == null) {
                            lnlyFiyatGor.setVisibility(View.INVISIBLE);
                        } else {
                            lnlyFiyatGor.setVisibility(View.VISIBLE);
                            tvFiyatGorMalzemeAdi.setText(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getADI());
                            tvFiyatGorMalzemeKoduveBirim.setText(GlobalClass.listedenSecilenFiyatBulunacakMalzeme.getKODU());
                            FiyatlariGetir();
                            AmbarlariGetir();

                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ok);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "Barkod bilgileri Getirilemedi");

                }
            });
        }
    }


    /**
     * Makes a ListView as tall as all of its rows, so it shows every row without scrolling inside.
     * The height is the sum of each row's measured height, plus one divider between each pair of
     * rows, plus 20 pixels. For example, 3 rows of 50 px with 2 px dividers give 150 + 4 + 20 =
     * 174. With no rows the divider term is negative: 0 - 2 + 20 = 18. The list must already have
     * an adapter and layout params.
     */
    public static void getTotalHeightofListView(ListView listView) {

        ListAdapter mAdapter = listView.getAdapter();

        int totalHeight = 0;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as the convertView makes the adapter build a fresh row for every
            // measurement.
            View mView = mAdapter.getView(i, null, listView);

            // With an unspecified width the row reports its natural, unwrapped size. Text that
            // wraps on screen may therefore measure shorter here than it actually draws.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1)) + 20;
        // Setting the params and then asking for layout makes the new fixed height take effect on
        // the next layout pass.
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


}
