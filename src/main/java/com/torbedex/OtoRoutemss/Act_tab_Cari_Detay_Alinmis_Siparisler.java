/*
 * Shows the orders of the currently selected account in a tab and can export them to a PDF file.
 * The fetch button checks connectivity and license, shows a progress dialog and calls
 * AlinmisSiparisleriGetir, which asks the REST client for the account's orders, filtered by the
 * spinner position. The result feeds one adapter that is shared by a visible list and a second
 * list used only for the PDF. The PDF button checks the platform level and license, builds a
 * folder and file name under external storage, and hands that second list and the path to the
 * shared PDF routine. The progress dialog field links the click handler to the fetch method, which
 * closes it.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.CariSiparisEkstre;
import com.torbedex.OtoRoutemss.models.List_CariSiparisEkstre;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Act_tab_Cari_Detay_Alinmis_Siparisler extends Activity {

    Button btnAlinmisSiparisleriGetir;
    ListView lstCariAlinmisSiparislerListesi;

    ImageButton btnPdfOlusturPaylas;
    ListView lstCariAlinmisSiparislerListesi_pdf;

    /**
     * Entries come from a string array resource; a position in it is also the filter value sent to
     * the server.
     */
    String[] array_order_isclosed;

    ArrayAdapter<String> adapterIsClosed;
    Spinner spnIsClosed;


    /**
     * Replaced by reference with the server's list on each successful fetch, so it is not always
     * the instance created here.
     */
    ArrayList<CariSiparisEkstre> arySiparisBilgileri = new ArrayList<CariSiparisEkstre>();
    CustomListAdapterCariSiparisEkstreBaslikListesi lstadapter;

    /**
     * Created anew on each fetch click and closed by AlinmisSiparisleriGetir on both success and
     * failure.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab__cari__detay__alinmis__siparisler);

        array_order_isclosed = getResources().getStringArray(R.array.array_order_isclosed);

        btnAlinmisSiparisleriGetir = findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_getir);
        lstCariAlinmisSiparislerListesi = findViewById(R.id.lst_act_tab_cari_alinmis_siparisler_liste);

        btnPdfOlusturPaylas = findViewById(R.id.btn_act_tab_cari_alinmis_siparisleri_pdf_olustur_paylas);
        lstCariAlinmisSiparislerListesi_pdf = findViewById(R.id.lst_act_tab_cari_alinmis_siparisler_liste_pdf);

        spnIsClosed = findViewById(R.id.spn_act_tab_cari_alinmis_siparisleri_isClosed);

        adapterIsClosed = new ArrayAdapter<String>(getApplicationContext(), R.layout.textview_ortak_spinner, array_order_isclosed);
        spnIsClosed.setAdapter(adapterIsClosed);
        // Preselects the third entry, so a fetch without touching the spinner sends filter
        // position 2.
        spnIsClosed.setSelection(2);

        btnPdfOlusturPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                        return;
                    }
                    // PDF export is refused for four license types, while fetching is refused only
                    // for Lite. The license value is used directly as an index into the
                    // license-name array for the message.
                    if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
                        String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi]+" "+getString(R.string.lisans_mesaj));
                        return;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.US);
                    String cariUnvani = "";
                    // Builds the file-name prefix from the first space-separated word of the
                    // account title, with path separators replaced so the word cannot add a
                    // subfolder. split drops trailing empty strings, so the else branch runs only
                    // when the title holds nothing but spaces.
                    if (GlobalClass.secilenCari.getUNVANI1().split(" ").length > 0)
                        cariUnvani = GlobalClass.secilenCari.getUNVANI1().split(" ")[0].replace(File.separatorChar, '_');
                    else {
                        if (GlobalClass.secilenCari.getUNVANI1().length() >= 5)
                            cariUnvani = GlobalClass.secilenCari.getUNVANI1().substring(0, 5);
                        else
                            cariUnvani = GlobalClass.secilenCari.getUNVANI1();
                    }
                    // For example, a title "ABC Motor" gives "ABC_alinmis_siparisler_", then the
                    // day, month and year from the pattern above joined by underscores, then
                    // ".PDF".
                    String dosyaIsmi =cariUnvani + "_alinmis_siparisler_" + sdf.format(new Date()) + ".PDF";
                    File mainfolder = null;
                    // On Android R and above the base folder sits under the public Documents
                    // directory. Below R it sits at the root of external storage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                        }
                    }
                    else {
                        mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
                    }

                    // mkdir creates only one level, so the base folder must exist before the
                    // subfolder below can be made. Its own result is not checked here.
                    if (!mainfolder.exists())
                        mainfolder.mkdir();

                    File folder=null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilHareketler");
                    }
                    else
                        folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilHareketler");
                    File file = new File(folder, dosyaIsmi);

                    boolean klasorMevcut = true;
                    // An existing folder counts as success. Otherwise the result of mkdir decides
                    // whether export goes on.
                    if (!folder.exists()) klasorMevcut = folder.mkdir();
                    if (!klasorMevcut) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                        return;
                    }
                    // The hidden list, sized in AlinmisSiparisleriGetir to hold every row, is what
                    // gets rendered, so a PDF made before any fetch has no order rows.
                    OrtakFonksiyonlar.PDFOlusturGenel(lstCariAlinmisSiparislerListesi_pdf,getApplicationContext(), file.getAbsolutePath());
                }
                catch (Exception ex)
                {
                    // Any failure in the steps above, such as a storage error, ends up as a toast
                    // with the exception message.
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ex.getMessage());
                }
            }
        });

        btnAlinmisSiparisleriGetir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: internet connection lost
                if (GlobalClass.internetStatus == 2) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Only the Lite license is blocked from fetching. The message is built the same
                // way as in the PDF handler.
                if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }

                pDialog = new ProgressDialog(Act_tab_Cari_Detay_Alinmis_Siparisler.this);
                pDialog.setMessage(getString(R.string.alinmis_siparisler_getiriliyor));
                pDialog.setIndeterminate(true);
                pDialog.setCancelable(false);
                // A failure to show the dialog is ignored so the fetch still runs.
                try {
                    pDialog.show();
                } catch (Exception ex) {
                }
                AlinmisSiparisleriGetir();
            }
        });
    }

    /**
     * Runs on the calling thread and blocks until the REST call returns, then fills both lists and
     * reports the count.
     */
    public void AlinmisSiparisleriGetir() {
        try {
            // Synchronous request on the main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // The spinner position is cast to short and sent as the filter, together with the
            // global reference value and the selected account's reference.
            List_CariSiparisEkstre list_cariSiparisEkstreBaslikFisleri = RestClient.apiRestClient().alinmisSiparisleriGetir(GlobalClass.PLS_REF,GlobalClass.secilenCari.getREFERANS(),(short) spnIsClosed.getSelectedItemPosition());
            arySiparisBilgileri.clear();
            // When the response or its value is null, no adapter is set and no count is shown, but
            // the dialog is still closed below.
            if (list_cariSiparisEkstreBaslikFisleri != null && list_cariSiparisEkstreBaslikFisleri.value != null) {
                arySiparisBilgileri = list_cariSiparisEkstreBaslikFisleri.value;
                lstadapter = new CustomListAdapterCariSiparisEkstreBaslikListesi(Act_tab_Cari_Detay_Alinmis_Siparisler.this, arySiparisBilgileri);
                lstCariAlinmisSiparislerListesi.setAdapter(lstadapter);

                // The PDF list gets the full content height of the visible list, so all of its
                // rows are laid out at once rather than only those that fit on screen.
                ViewGroup.LayoutParams params = lstCariAlinmisSiparislerListesi_pdf.getLayoutParams();
                params.height = OrtakFonksiyonlar.getListViewHeight(lstCariAlinmisSiparislerListesi);
                lstCariAlinmisSiparislerListesi_pdf.setLayoutParams(params);
                lstCariAlinmisSiparislerListesi_pdf.requestLayout();
                lstCariAlinmisSiparislerListesi_pdf.setAdapter(lstadapter);
                lstadapter.notifyDataSetChanged();

                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), arySiparisBilgileri.size() +" "+getString(R.string.ekstre_kayit_bulundu));
        }
        } catch (Exception e) {
            // The return below skips the final dismissal, so the dialog has to be closed here as
            // well.
            try {
                if (pDialog != null)
                    if (pDialog.isShowing())
                        pDialog.dismiss();
            } catch (Exception ex) {
            }
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.alinmis_siparisler_getirilemedi));
            return;
        }
        try {
            if (pDialog != null)
                if (pDialog.isShowing())
                    pDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the hosting parent activity, so the container handles it instead of
        // this tab finishing alone.
        getParent().onBackPressed();
    }

}
