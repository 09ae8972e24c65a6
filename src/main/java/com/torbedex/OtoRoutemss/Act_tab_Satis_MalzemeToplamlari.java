/*
 * Shows per-material sales totals for the account held in GlobalClass.secilenCari, fetched from
 * the REST service and optionally limited to a date range, and exports them as a PDF. The
 * date-filter checkbox and the two date dialogs write tarihFiltresi, baslangicZamani and
 * bitisZamani, which SatisMalzemeToplamlariniGetir reads when the fetch button is pressed. One
 * adapter feeds both the on-screen list and a second list inside the export layout. The export
 * list gets no adapter and the totals stay unset until a fetch succeeds, so a PDF made before
 * fetching has no rows.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_MalzemeToplam;
import com.torbedex.OtoRoutemss.models.SatisMalzemeToplam;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Back presses are forwarded to getParent(), so the activity expects to run embedded inside a
 * parent activity such as a tab host.
 */
public class Act_tab_Satis_MalzemeToplamlari extends Activity {

    //region Nesneler
    Button btnMalzemeToplamlariniGetir;
    ListView lstMalzemeToplamlari;
    /**
     * Each successful fetch replaces this reference with the server's list rather than refilling
     * it, and a new adapter is built around the new list.
     */
    ArrayList<SatisMalzemeToplam> arySatisMalzemeToplamlari = new ArrayList<>();
    ImageButton btnPdfOlusturPaylas;
    ImageButton btngototop;
    ImageButton btngotobottom;
    /**
     * The export layout handed to PDFOlusturGenel; it holds lstMalzemeToplamlari_pdf and
     * tvToplamMiktar_pdf.
     */
    LinearLayout lnly_act_tab_cari_ekstre_liste_pdf;
    ListView lstMalzemeToplamlari_pdf;
    /**
     * One instance is bound to both list views, so both always show the same rows.
     */
    CustomListAdaterSatisMalzemeToplamlari lstadapter;
    ProgressDialog pDialog;
    TextView tvToplamMiktar;
    TextView tvToplamMiktar_pdf;
    TextView tvBaslangicZamani;
    /**
     * Starts as the current moment, including the time of day; a date picked in the dialog
     * replaces it with midnight of that day.
     */
    public Date baslangicZamani;
    TextView tvBitisZamani;
    public Date bitisZamani;
    LinearLayout lnly_filtre;
    ToggleButton btnAcKapat;
    /**
     * Changed only by the checkbox listener; while false the fetch sends empty strings instead of
     * dates.
     */
    public Boolean tarihFiltresi = false;
    CheckBox cbTarihFiltresiAktifmi;
    /**
     * Shared by both date labels; each OK handler reads the picker through this field, so it
     * always sees the most recently created dialog.
     */
    DatePickerDialog datePicker;
    //endregion Nesneler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab__satis__malzeme_toplamlari);
        btnMalzemeToplamlariniGetir = (Button) findViewById(R.id.btn_lstMalzemeToplamlari);
        lstMalzemeToplamlari = (ListView) findViewById(R.id.lstMalzemeToplamlari);
        btnPdfOlusturPaylas = (ImageButton) findViewById(R.id.btn_act_tab_cari_malzemetoplamlari_pdf_olustur_paylas);
        btngototop = (ImageButton) findViewById(R.id.btn_gototop);
        btngotobottom = (ImageButton) findViewById(R.id.btn_gotobottom);
        lnly_act_tab_cari_ekstre_liste_pdf = (LinearLayout) findViewById(R.id.lnly_lstMalzemeToplamlari_pdf);
        lstMalzemeToplamlari_pdf = (ListView) findViewById(R.id.lstMalzemeToplamlari_pdf);
        tvToplamMiktar = findViewById(R.id.tvtoplamMiktar);
        tvToplamMiktar_pdf = findViewById(R.id.tvtoplamMiktar_pdf);
        tvBaslangicZamani = (TextView) findViewById(R.id.tv_baslangic_tarih);
        tvBitisZamani = (TextView) findViewById(R.id.tv_bitis_tarih);
        cbTarihFiltresiAktifmi = (CheckBox) findViewById(R.id.cb_tarih_filtresi_aktifmi);
        btnAcKapat = (ToggleButton) findViewById(R.id.btn_filtre_goster_ac_kapat);
        lnly_filtre = (LinearLayout) findViewById(R.id.lnly_filtre);
        // The filter panel starts hidden and the toggle button flips its visibility.
        lnly_filtre.setVisibility(View.GONE);
        btnAcKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnly_filtre.isShown()) {
                    lnly_filtre.setVisibility(View.GONE);
                } else {
                    lnly_filtre.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both labels start at today's date in dd/MM/yyyy, the same pattern used for the request;
        // dates picked later are written without zero padding.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        tvBaslangicZamani.setText(sdf.format(new Date()));
        tvBitisZamani.setText(sdf.format(new Date()));
        baslangicZamani = new Date();
        bitisZamani = new Date();
        cbTarihFiltresiAktifmi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tarihFiltresi = isChecked;
            }
        });
        tvBaslangicZamani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date.getYear counts from 1900, hence the +1900; getMonth is already 0-based, as
                // DatePickerDialog expects.
                int year = ((new Date()).getYear()) + 1900;
                int month = (new Date()).getMonth();
                int day = (new Date()).getDate();
                // When no language has been chosen, the process-wide default locale is set to
                // Turkish before the dialog is built. The OK button, the cancel button and the
                // cancel listener each set it back to English.
                if (GlobalClass.secilenDilKodu.equals("")) {
                    Locale locale = new Locale("tr");
                    Locale.setDefault(locale);
                }
                // The date-set callback is left empty; the chosen date is read from the picker
                // inside the positive-button handler instead.
                datePicker = new DatePickerDialog(Act_tab_Satis_MalzemeToplamlari.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                }, year, month, day);
                datePicker.setTitle(getString(R.string.tarihsec));
                // -1 is DialogInterface.BUTTON_POSITIVE; replacing its handler is how the picked
                // date reaches the label and the field.
                datePicker.setButton(-1, getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker1 = datePicker.getDatePicker();
                        tvBaslangicZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
                        // The deprecated Date constructor takes the year minus 1900 and a 0-based
                        // month, so the picker's values pass through with only the year adjusted.
                        setBaslangicZamani(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));
                        Locale localedef = new Locale("en");
                        Locale.setDefault(localedef);
                    }
                });
                // -2 is DialogInterface.BUTTON_NEGATIVE; it changes no date, only restores the
                // locale.
                datePicker.setButton(-2, getString(R.string.iptal), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Locale localedef = new Locale("en");
                        Locale.setDefault(localedef);
                    }
                });
                // Covers dismissal by the back key or a touch outside the dialog, which would
                // otherwise leave the Turkish default in place.
                datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Locale.setDefault(new Locale("en"));
                    }
                });
                datePicker.show();
            }
        });
        // Same flow as the start-date label, but writes tvBitisZamani and bitisZamani.
        tvBitisZamani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = ((new Date()).getYear()) + 1900;
                int month = (new Date()).getMonth();
                int day = (new Date()).getDate();
                if (GlobalClass.secilenDilKodu.equals("")) {
                    Locale locale = new Locale("tr");
                    Locale.setDefault(locale);
                }
                datePicker = new DatePickerDialog(Act_tab_Satis_MalzemeToplamlari.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                }, year, month, day);
                datePicker.setTitle(getString(R.string.tarihsec));
                datePicker.setButton(-1, getString(R.string.tamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker datePicker1 = datePicker.getDatePicker();
                        tvBitisZamani.setText(datePicker1.getDayOfMonth() + "/" + (datePicker1.getMonth() + 1) + "/" + datePicker1.getYear());
                        setBitisZamani(new Date(datePicker1.getYear() - 1900, datePicker1.getMonth(), datePicker1.getDayOfMonth()));
                        Locale localedef = new Locale("en");
                        Locale.setDefault(localedef);
                    }
                });
                datePicker.setButton(-2, getString(R.string.iptal), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Locale localedef = new Locale("en");
                        Locale.setDefault(localedef);
                    }
                });
                datePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Locale.setDefault(new Locale("en"));
                    }
                });
                datePicker.show();
            }
        });
        btngototop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception while scrolling is ignored.
                    lstMalzemeToplamlari.smoothScrollToPosition(0);
                } catch (Exception e) {
                }
            }
        });
        btngotobottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On an empty list the target position is -1; any exception here is ignored.
                    lstMalzemeToplamlari.smoothScrollToPosition(lstMalzemeToplamlari.getCount() - 1);
                } catch (Exception e) {
                }
            }
        });
        btnPdfOlusturPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Below API 19 the export is refused with a toast.
                    if (Build.VERSION.SDK_INT < 19) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                        return;
                    }
                    // These license types may not export. The toast indexes the lisans_tipleri
                    // array by LisansTipi, so that array must be ordered by license value.
                    if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                        return;
                    }
                    String cariUnvani;
                    String dosyaIsmi = "";
                    SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy");
                    // The first space-separated word of the account title becomes the file-name
                    // prefix, with the path separator replaced by '_' so it cannot form a
                    // subdirectory. For example, "ABC LTD" gives "ABC_satismalzeme_" followed by
                    // today's date in dd_MM_yyyy and ".PDF". Java's split drops trailing empty
                    // strings, so the else branch runs only for a title made entirely of spaces.
                    if (GlobalClass.secilenCari.getUNVANI1().split(" ").length > 0) {
                        cariUnvani = GlobalClass.secilenCari.getUNVANI1().split(" ")[0].replace(File.separatorChar, '_');
                    } else {
                        cariUnvani = GlobalClass.secilenCari.getUNVANI1().length() >= 5 ? GlobalClass.secilenCari.getUNVANI1().substring(0, 5) : GlobalClass.secilenCari.getUNVANI1();
                    }
                    dosyaIsmi = cariUnvani + "_satismalzeme_" + sdf.format(new Date()) + ".PDF";
                    File mainfolder = null;
                    String export_file_name = "";

                    // On API 30 and above the app folder goes under the public Documents
                    // directory; below that it goes under the external storage root.
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            export_file_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + "OtoRoutemss";
                            mainfolder = new File(export_file_name);
                        }
                    } else {
                        export_file_name = Environment.getExternalStorageDirectory() + "/" + "OtoRoutemss";
                        mainfolder = new File(export_file_name);
                    }

                    // mkdir creates only one level, so the app folder must exist before the
                    // MobilHareketler subfolder can be created; the result of this first mkdir is
                    // not checked.
                    if (!mainfolder.exists()) {
                        mainfolder.mkdir();
                    }


                    File folder = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (Build.VERSION.SDK_INT >= 19) {
                            export_file_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilHareketler";
                            folder = new File(export_file_name);
                        }

                    } else {
                        export_file_name = Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilHareketler";
                        folder = new File(export_file_name);
                    }

                    File file = new File(folder, dosyaIsmi);
                    // Stays true when the subfolder already exists; otherwise it takes the result
                    // of mkdir, and a failure stops the export with a toast.
                    boolean klasorMevcut = true;
                    if (!folder.exists()) {
                        klasorMevcut = folder.mkdir();
                    }
                    if (!klasorMevcut) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                        return;
                    }

                    // Renders the export layout, including the sized export list and its total, to
                    // the built file path.
                    OrtakFonksiyonlar.PDFOlusturGenel(lnly_act_tab_cari_ekstre_liste_pdf, getApplicationContext(), file.getAbsolutePath());
                } catch (Exception ex) {
                    // Any failure during export is reported by toasting the exception message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });
        btnMalzemeToplamlariniGetir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                } else if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                    // A negative calculateDifference(start, end) stops the request, but only while
                    // the date filter is on.
                    if (tarihFiltresi && OrtakFonksiyonlar.calculateDifference(baslangicZamani, bitisZamani) < 0) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.act_rapor_goster_bastarih_bittarih_buyuk_olamaz));
                        return;
                    }
                    // A new non-cancelable dialog is created on every press;
                    // SatisMalzemeToplamlariniGetir dismisses it on both its success and failure
                    // paths.
                    pDialog = new ProgressDialog(Act_tab_Satis_MalzemeToplamlari.this);
                    pDialog.setMessage(getString(R.string.ekstreler_getiriliyor));
                    pDialog.setIndeterminate(true);
                    pDialog.setCancelable(false);
                    try {
                        pDialog.show();
                    } catch (Exception e) {
                    }
                    SatisMalzemeToplamlariniGetir();
                } else {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                }
            }
        });
    }

    /**
     * Makes a blocking REST call, replaces the list, binds it to both list views, sizes the export
     * list, toasts the row count and fills both total labels. The progress dialog is dismissed on
     * every exit path.
     */
    public void SatisMalzemeToplamlariniGetir() {
        try {
            // The request is made synchronously on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // permitAll lets the network call run on the calling thread without StrictMode
            // throwing.
            StrictMode.setThreadPolicy(policy);
            List_MalzemeToplam _arySatisMalzemeToplamlari;
            // With the filter on, both dates are sent as dd/MM/yyyy strings; with it off, both are
            // sent as empty strings.
            if (tarihFiltresi) {
                _arySatisMalzemeToplamlari = RestClient.apiRestClient().satisMalzemeToplamlari(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), new SimpleDateFormat("dd/MM/yyyy").format(baslangicZamani), new SimpleDateFormat("dd/MM/yyyy").format(bitisZamani));
            } else {
                _arySatisMalzemeToplamlari = RestClient.apiRestClient().satisMalzemeToplamlari(GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), "", "");
            }
            // A null response or a null value leaves the previous rows and totals on screen and
            // shows no toast; only the dialog is dismissed.
            if (_arySatisMalzemeToplamlari != null && _arySatisMalzemeToplamlari.value != null) {
                // clear() empties the old list, which the previous adapter still references,
                // before the field is pointed at the new list.
                arySatisMalzemeToplamlari.clear();
                arySatisMalzemeToplamlari = _arySatisMalzemeToplamlari.value;
                lstadapter = new CustomListAdaterSatisMalzemeToplamlari(this, arySatisMalzemeToplamlari);
                lstMalzemeToplamlari.setAdapter(lstadapter);
                // The export list is made as tall as the fully measured on-screen list plus a
                // fixed 700, so all rows are laid out for the PDF without scrolling. The on-screen
                // list must already have its adapter for getListViewHeight to measure it.
                ViewGroup.LayoutParams params = lstMalzemeToplamlari_pdf.getLayoutParams();
                params.height = OrtakFonksiyonlar.getListViewHeight(lstMalzemeToplamlari) + 700;
                lstMalzemeToplamlari_pdf.setLayoutParams(params);
                lstMalzemeToplamlari_pdf.requestLayout();
                lstMalzemeToplamlari_pdf.setAdapter(lstadapter);
                lstadapter.notifyDataSetChanged();
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), arySatisMalzemeToplamlari.size() + " " + getString(R.string.ekstre_kayit_bulundu));

                //TOPLAMLAR
                double toplamMiktar = 0.0;
                try {

                    for (SatisMalzemeToplam item : arySatisMalzemeToplamlari) {
                        toplamMiktar += item.getMIKTAR();
                    }
                    String strToplamMiktar = OrtakFonksiyonlar.FormatNumber(toplamMiktar, 2, true);
                    tvToplamMiktar.setText("Toplam: " + strToplamMiktar);
                    tvToplamMiktar_pdf.setText("Toplam: " + strToplamMiktar);
                } catch (Exception ex) {

                }
                //TOPLAMLAR SON
            }
        } catch (Exception e2) {
            // A failed request dismisses the dialog, shows the failure toast and returns before
            // the shared dismiss below.
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ekstreler_getirilemedi));
            return;
        }
        // Success path, including a null response: the dialog is dismissed here.
        try {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        } catch (Exception e3) {
        }
    }

    /**
     * Called only by the start-date dialog's OK handler, which passes midnight of the picked day.
     */
    public void setBaslangicZamani(Date baslangicZamani) {
        this.baslangicZamani = baslangicZamani;
    }

    public Date getBitisZamani() {
        return bitisZamani;
    }

    /**
     * Called only by the end-date dialog's OK handler, which passes midnight of the picked day.
     */
    public void setBitisZamani(Date bitisZamani) {
        this.bitisZamani = bitisZamani;
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the parent activity, which must exist for this call to
        // work.
        getParent().onBackPressed();
    }
}
