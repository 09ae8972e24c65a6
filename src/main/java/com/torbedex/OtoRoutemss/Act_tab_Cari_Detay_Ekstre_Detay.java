/*
 * Shows the detail of one account-statement entry chosen elsewhere and can export it as a PDF.
 * onCreate fills an on-screen header and a second `_pdf` header from static GlobalClass selections
 * (secilenCariEkstre, St_SecilenMusteri, secilenEkstreFisAdi). It then calls EkstreDetayListGetir,
 * which fetches the entry's rows and binds them to two list views. The PDF button checks the
 * Android version and license tier, builds a file name and folders, and passes the `_pdf` layout
 * to OrtakFonksiyonlar.PDFOlusturGenel. Those GlobalClass fields, plus secilenCari, LisansTipi and
 * PLS_REF, must be set before this activity starts.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.List_view_CariEkstreDetay;
import com.torbedex.OtoRoutemss.models.view_CariEkstreDetay;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Act_tab_Cari_Detay_Ekstre_Detay extends Activity {
    ListView lstCariEkstreDetay, lstCariEkstreDetay_pdf;
    /**
     * Static, so it is shared by every instance of this activity. Each EkstreDetayListGetir call
     * replaces it with the list from the latest response.
     */
    public static ArrayList<view_CariEkstreDetay> ekstreDetayList = new ArrayList<view_CariEkstreDetay>();
    /**
     * Each on-screen TextView has a `_pdf` twin that onCreate fills with the same text.
     */
    TextView tv_tarih, tv_tarih_pdf, tv_belgeNo, tv_belgeNo_pdf, tv_fisTipi, tv_fisTipi_pdf, tv_tutar,
            tv_tutar_pdf, tvCariAdi, tvCariAdi_pdf;
    ImageButton btnGeri, btnPdfOlusturPaylas;
    LinearLayout lnly_cari_detay_ekstre_baslik_bilgileri_pdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab__cari__detay__ekstre__detay);

        lstCariEkstreDetay = findViewById(R.id.lst_act_tab_cari_ekstre_detay_liste);
        lstCariEkstreDetay_pdf = findViewById(R.id.lst_act_tab_cari_ekstre_detay_liste_pdf);
        btnPdfOlusturPaylas = findViewById(R.id.btn_act_tab_cari_ekstre_detay_liste_pdf_olustur_paylas);
        lnly_cari_detay_ekstre_baslik_bilgileri_pdf = findViewById(R.id.lnly_cari_detay_ekstre_baslik_bilgileri_pdf);
        btnGeri = findViewById(R.id.btn_act_tab_cari_ekstre_getir_Geri);
        this.tv_tarih = findViewById(R.id.tv_cari_ekstre_tarih);
        this.tv_belgeNo = findViewById(R.id.tv_cari_ekstre_belgeno);
        this.tv_fisTipi = findViewById(R.id.tv_cari_ekstre_fisTipi);
        this.tv_tutar = findViewById(R.id.tv_cari_ekstre_tutar);
        tvCariAdi = findViewById(R.id.tv_cari_detay_cariadi);

        this.tv_tarih_pdf = findViewById(R.id.tv_cari_ekstre_tarih_pdf);
        this.tv_belgeNo_pdf = findViewById(R.id.tv_cari_ekstre_belgeno_pdf);
        this.tv_fisTipi_pdf = findViewById(R.id.tv_cari_ekstre_fisTipi_pdf);
        this.tv_tutar_pdf = findViewById(R.id.tv_cari_ekstre_tutar_pdf);
        tvCariAdi_pdf = findViewById(R.id.tv_cari_detay_cariadi_pdf);

        // Joins UNVANI1 and SEVKADRSKODU of St_SecilenMusteri with " / ". The PDF file name below
        // uses secilenCari instead.
        tvCariAdi.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
        // ekstre bilgileri dolduruluyor.
        tv_tarih.setText(new SimpleDateFormat("dd/MM/yyyy").format(GlobalClass.secilenCariEkstre.getTARIH()) + " " + GlobalClass.secilenCariEkstre.getSAAT());
        tv_belgeNo.setText(GlobalClass.secilenCariEkstre.getFISNO());
        tv_fisTipi.setText(GlobalClass.secilenEkstreFisAdi);
        // A SIGN of 0 adds the suffix "B" and colours the amount red. Any other SIGN value adds
        // "A" and colours it green.
        tv_tutar.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenCariEkstre.getTUTAR(), 2, true) + " (" + (GlobalClass.secilenCariEkstre.getSIGN() == 0 ? "B" : "A") + ")");
        if (GlobalClass.secilenCariEkstre.getSIGN() == 0)
            tv_tutar.setTextColor(Color.parseColor("#D50000"));
        else
            tv_tutar.setTextColor(Color.parseColor("#4CAF50"));
        // Repeats the header values into the `_pdf` views so that both headers show the same
        // content.
        tvCariAdi_pdf.setText(GlobalClass.St_SecilenMusteri.UNVANI1 + " / " + GlobalClass.St_SecilenMusteri.SEVKADRSKODU);
        // ekstre bilgileri dolduruluyor.
        tv_tarih_pdf.setText(new SimpleDateFormat("dd/MM/yyyy").format(GlobalClass.secilenCariEkstre.getTARIH()) + " " + GlobalClass.secilenCariEkstre.getSAAT());
        tv_belgeNo_pdf.setText(GlobalClass.secilenCariEkstre.getFISNO());
        tv_fisTipi_pdf.setText(GlobalClass.secilenEkstreFisAdi);
        tv_tutar_pdf.setText(OrtakFonksiyonlar.FormatNumber(GlobalClass.secilenCariEkstre.getTUTAR(), 2, true) + " (" + (GlobalClass.secilenCariEkstre.getSIGN() == 0 ? "B" : "A") + ")");
        if (GlobalClass.secilenCariEkstre.getSIGN() == 0)
            tv_tutar_pdf.setTextColor(Color.parseColor("#D50000"));
        else
            tv_tutar_pdf.setTextColor(Color.parseColor("#4CAF50"));
        // ekstre pdf oluştur paylaş
        btnPdfOlusturPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Below API 19, the click shows a toast and stops before any file work.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                        return;
                    }

                    // These four license tiers are refused. The toast indexes
                    // R.array.lisans_tipleri by the LisansTipi value, so that array's order must
                    // match the tier values.
                    if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue()
                            || GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()
                            || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue()
                            || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                        return;
                    }
                    // dosya oluşturulacak yolu belirle--.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
                    // dosya ismini belirle-----
                    String cariUnvani;
                    // String.split drops trailing empty strings, so the else branch runs only when
                    // UNVANI1 is entirely spaces. Otherwise the first word is used, with any path
                    // separator replaced by '_'. For example, "AB/C Ltd" gives "AB_C".
                    if (GlobalClass.secilenCari.getUNVANI1().split(" ").length > 0)
                        cariUnvani = GlobalClass.secilenCari.getUNVANI1().split(" ")[0].replace(File.separatorChar, '_');
                    else {
                        if (GlobalClass.secilenCari.getUNVANI1().length() >= 5)
                            cariUnvani = GlobalClass.secilenCari.getUNVANI1().substring(0, 5);
                        else
                            cariUnvani = GlobalClass.secilenCari.getUNVANI1();
                    }
                    // For a first word "ABC" and FISREF 42, this gives "ABC_ekstre_detay_42_" plus
                    // today's dd_MM_yyyy plus ".PDF". The same entry exported twice on one day
                    // gets the same name.
                    String dosyaIsmi = cariUnvani + "_ekstre_detay_" + GlobalClass.secilenCariEkstre.getFISREF() + "_" + dateFormat.format(new Date()) + ".PDF";

                    File mainfolder = null;
                    // From API 30, the public Documents directory is the base. Below that, the
                    // external storage root is used. Both paths append "/OtoRoutemss".
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                        }
                    } else
                        mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");

                    // The mkdir result is ignored here. This parent must exist because the
                    // subfolder below is made with mkdir, which does not create missing parents.
                    if (!mainfolder.exists())
                        mainfolder.mkdir();
                    File folder = null;
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilHareketler");
                        }
                    } else {
                        folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilHareketler");
                    }
                    // The File object is built before the folder is checked. Only its absolute
                    // path is passed on.
                    File file = new File(folder, dosyaIsmi);
                    boolean success = true;
                    if (!folder.exists())
                        success = folder.mkdir();
                    // The PDF is rendered from the `_pdf` header layout. success is true when the
                    // folder already existed or mkdir created it.
                    if (success) {
                        OrtakFonksiyonlar.PDFOlusturGenel(lnly_cari_detay_ekstre_baslik_bilgileri_pdf, getApplicationContext(), file.getAbsolutePath());
                    } else {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                    }
                } catch (Exception ex) {
                    // Any exception in the click handler is reduced to a toast showing its
                    // message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen.
                finish();
            }
        });
        // listeyi storedan çağır
        EkstreDetayListGetir();
    }

    /**
     * Fetches the rows of the selected entry synchronously on the calling thread, which here is
     * the UI thread. It sends PLS_REF with the entry's FISREF, MODULENR and TRCODE, then binds the
     * result to both list views.
     */
    public void EkstreDetayListGetir() {
        try {
            // permitAll lifts the StrictMode policy that would otherwise reject network access on
            // the main thread. The UI stays blocked until the response arrives.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            List_view_CariEkstreDetay list_view_CariEkstreDetay = RestClient.apiRestClient().ekstreDetayGetir(GlobalClass.PLS_REF, GlobalClass.secilenCariEkstre.getFISREF(), GlobalClass.secilenCariEkstre.getMODULENR(), GlobalClass.secilenCariEkstre.getTRCODE());
            // Replaces the static list with the response's value.
            ekstreDetayList = list_view_CariEkstreDetay.value;

            // The visible list gets its adapter first, so getListViewHeight measures a populated
            // list.
            lstCariEkstreDetay.setAdapter(new CustomListAdapterCariEkstreDetay(this, ekstreDetayList));
            ViewGroup.LayoutParams params = lstCariEkstreDetay_pdf.getLayoutParams();
            // The `_pdf` list's height is set to the height computed from the visible list, sized
            // from that list's rows rather than its layout height.
            params.height = OrtakFonksiyonlar.getListViewHeight(lstCariEkstreDetay);
            lstCariEkstreDetay_pdf.setLayoutParams(params);
            lstCariEkstreDetay_pdf.requestLayout();
            // Both adapters wrap the same ekstreDetayList instance.
            lstCariEkstreDetay_pdf.setAdapter(new CustomListAdapterCariEkstreDetay(this, ekstreDetayList));
        } catch (Exception ex) {
            // A failure in the request or the binding shows one prefixed toast and leaves both
            // lists as they were.
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "EkstreDetayListGetir Hata :" + ex.getMessage());
        }
    }

}
