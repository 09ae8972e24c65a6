/*
 * Lets the user pick a Bluetooth printer, connect to it, and then either print the current
 * document or report line by line, or save it as a PDF and open it. Paired devices and devices
 * found by discovery fill btDevices, which backs the list. The printer whose address is saved
 * under "aktifCihazAdres" is reselected and becomes mmDevice, and BluetoothChatService connects to
 * it and reports back through mHandler. The text comes from the REST call PrintMetniniGetir or
 * from GlobalClass report text, and is split into pages in arrayListSayfaSatirlari. The first page
 * is sent at once; each later page is sent in onActivityResult after Act_Kagit_Hazirla returns, so
 * the page list and GlobalClass.yazdirilacakSayfaSayisi carry state across those calls.
 */
package com.torbedex.OtoRoutemss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.torbedex.OtoRoutemss.genel.BluetoothChatService;
import com.torbedex.OtoRoutemss.genel.Enumlar.FisTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.TahsilatOdemeTip;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.StringArray;
import com.torbedex.OtoRoutemss.models.typeZiyaret;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_Print_Page extends Activity {

    /**
     * Reused as the drawing surface for every PDF page and as the preview of the share text.
     */
    TextView tv_paylasilacakCikti;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    BluetoothAdapter mBluetoothAdapter;
    TextView tv_AktifCihaz;
    public OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;
    ListView lst_blueToothCihazlari;
    private static final UUID SPP_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
    /**
     * Static, so it outlives one instance of this screen; flushData closes it and sets it back to
     * null when it is set.
     */
    private static BluetoothSocket mbtSocket = null;
    /**
     * Rebuilt over btDevices whenever devices are added, so list positions match btDevices
     * indexes, which the click handler relies on when it calls btDevices.get(pos).
     */
    public static CustomListAdapterBluetoothList_PrintPage mAdapter = null;
    /**
     * Static list backing the device list; onCreate replaces it with a new list before the
     * receiver is registered, and flushData then empties it.
     */
    public static ArrayList<BluetoothDevice> btDevices;
    /**
     * Request code for the enable-Bluetooth prompt, by which onActivityResult tells that result
     * apart. REQUEST_Pairing is 4096 << 1 = 8192 and REQUEST_CONNECT_BT is 0x2300 = 8960, so the
     * three codes differ.
     */
    private static final int REQUEST_ENABLE_BT = 4096;
    private static final int REQUEST_Pairing = 4096 << 1;
    public static final int REQUEST_CONNECT_BT = 0x2300;
    int counter;
    public String secilenDosyaYolu="";
    /**
     * Pause in milliseconds after each printed line; 200 unless the preference holds a number. A
     * page of n lines takes at least n times this to send, e.g. 40 lines × 200 ms = 8 s.
     */
    public long satirbeklemesuresi = 200;
    /**
     * Three command bytes sent ahead of the first page, and only when none of the three is zero.
     */
    byte[] printformat = new byte[3];
    /**
     * Set by the share button and by tvPaylasHazirla from the customer, document and number.
     */
    public String dosyaIsmi = "";
    /**
     * One field shared by onCreate and the list click; a second show replaces the reference, and
     * closeDialog dismisses only the latest dialog.
     */
    ProgressDialog pDialog;
    EditText edtFisno;
    LinearLayout lnlyFisNo;
    ImageButton btnYazdir, btnYazdirCalismiyor;
    ImageButton btnPaylas;
    ImageButton btn_geri;
    byte FONT_TYPE = 0x0D;
    private final BroadcastReceiver mBTReceiver;
    /**
     * One String[] per page, each element one line; built by sendData and read by index in
     * onActivityResult while later pages are printed.
     */
    ArrayList<String[]> arrayListSayfaSatirlari = new ArrayList<String[]>();
    /**
     * Created in onCreate with mHandler; its connection messages drive the two print buttons and
     * close the progress dialog.
     */
    BluetoothChatService bluetoothChatService;

    SharedPreferences ayarlarPreferences;
    SharedPreferences.Editor ayarlarPrefsEditor;
    /**
     * The receiver is built here because mBTReceiver is final and refers to the activity through
     * Act_Print_Page.this.
     */
    public Act_Print_Page() {

        // A found device that is not listed yet joins btDevices and the list, then the saved
        // printer selection is run again over the current btDevices list.
        mBTReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Bonded devices are also added to this list in onCreate and onActivityResult;
                    // contains uses BluetoothDevice.equals, which matches on address, so a paired
                    // printer found again by discovery keeps a single row.
                    if (!btDevices.contains(device)) {
                        btDevices.add(device);
                        mAdapter = new CustomListAdapterBluetoothList_PrintPage(Act_Print_Page.this, btDevices);
                        lst_blueToothCihazlari.setAdapter(mAdapter);
                    }
                    // Runs for every found device, so the saved printer is selected as soon as
                    // discovery reports it, even when it was not among the paired devices.
                    KayitliPrinteriListedenSec();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {

        super.onCreate(pSavedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR); // must call before setcontentview()

        // Dims whatever lies behind this window by half and moves the window up 35 px from its
        // current y offset.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.50f;
        lp.y=lp.y-35;
        this.getWindow().setAttributes(lp);

        setContentView(R.layout.act_print__page);

        lst_blueToothCihazlari = (ListView) findViewById(R.id.lst_bluetooth_cihazlar);
        lst_blueToothCihazlari.setBackgroundColor(Color.GRAY);
        btnYazdir = (ImageButton) findViewById(R.id.btn_bluetooth_test_et);
        btnYazdirCalismiyor = (ImageButton) findViewById(R.id.btn_bluetooth_calismiyor);
        tv_AktifCihaz = (TextView) findViewById(R.id.tv_Aktif_cihaz);
        lnlyFisNo = (LinearLayout) findViewById(R.id.lnly_fisno);
        edtFisno = (EditText) findViewById(R.id.edt_printpage_fisno);
        tv_paylasilacakCikti = (TextView) findViewById(R.id.tv_paylasilacak_cikti);
        btn_geri = (ImageButton) findViewById(R.id.btn_bluetooth_geri);
        btnPaylas = (ImageButton) findViewById(R.id.btn_pdf_olustur_paylas);

        // The page width and height in pixels are used both for the preview TextView and for each
        // PDF page.
        int seciliFontDegeri = OrtakFonksiyonlar.SeciliFontu_Preferenceden_Oku(getApplicationContext());
        int seciliPDFUzunlugu = OrtakFonksiyonlar.SeciliPDFUzunlugu_Preferenceden_Oku(getApplicationContext());
        int seciliPDFGenisligi=OrtakFonksiyonlar.SeciliPDFGenisligi_Preferenceden_Oku(getApplicationContext());
        boolean bossatirlarisil=OrtakFonksiyonlar.BosSatirSil_Preferenceden_Oku(getApplicationContext());

        // Locks or unlocks the number field by a setting chosen from the document type: for F225
        // cmbEFatNumDegistirme, cmbEArsivFatNumDegistirme or cmbSatisFisNumDegistirme by
        // E_FATURAMI and eArsivFatura; for F125 cmbEIrsaliyeNumDegistirme or
        // cmbSatisFisNumDegistirme by eIrsaliye; for the six F25x types cmbStokFisNumDegistirme;
        // otherwise cmbTahsilatFisNumDegistirme. "1" enables editing. With an empty
        // GlobalClass.fisNo no branch touches the field, so it keeps its layout state.
        if (GlobalClass.secilenFisTipi == FisTipleri.F225_Toptan_Satis_Faturasi.getFistipi()) {
            if(GlobalClass.E_FATURAMI) {

                if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                    edtFisno.setEnabled( GlobalClass.cmbEFatNumDegistirme.equalsIgnoreCase("1"));
            }
            else if(!GlobalClass.E_FATURAMI && GlobalClass.eArsivFatura) {
                if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                    edtFisno.setEnabled(GlobalClass.cmbEArsivFatNumDegistirme.equalsIgnoreCase("1"));
            }
            else {
                if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                    edtFisno.setEnabled(GlobalClass.cmbSatisFisNumDegistirme.equalsIgnoreCase("1"));
            }
        } else if (GlobalClass.secilenFisTipi == FisTipleri.F125_Toptan_Satis_Irsaliyesi.getFistipi()) {
            if(GlobalClass.eIrsaliye) {
                if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                    edtFisno.setEnabled( GlobalClass.cmbEIrsaliyeNumDegistirme.equalsIgnoreCase("1"));
            }
            else {
                if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                    edtFisno.setEnabled( GlobalClass.cmbSatisFisNumDegistirme.equalsIgnoreCase("1"));
            }
        } else if (GlobalClass.secilenFisTipi == FisTipleri.F250_Ambar_Fisi_Arac_Yukleme.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F251_Ambar_Fisi_Arac_Bosaltma.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F2522_Ambar_Fisi_A_A_T_Alan.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F2521_Ambar_Fisi_A_A_T_Veren.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F258_Sayim_Fazlasi_Fisi.getFistipi()
                || GlobalClass.secilenFisTipi == FisTipleri.F259_Sayim_Eksigi_Fisi.getFistipi()) {
            if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                edtFisno.setEnabled( GlobalClass.cmbStokFisNumDegistirme.equalsIgnoreCase("1"));
        } else if (GlobalClass.secilenFisTipi == TahsilatOdemeTip.Tahsilat.getIntValue()
                || GlobalClass.secilenFisTipi == TahsilatOdemeTip.Odeme.getIntValue()) {

            if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                edtFisno.setEnabled(GlobalClass.cmbTahsilatFisNumDegistirme.equalsIgnoreCase("1"));
        }
        else {

            if(!GlobalClass.fisNo.equalsIgnoreCase(""))
                edtFisno.setEnabled( GlobalClass.cmbTahsilatFisNumDegistirme.equalsIgnoreCase("1"));
        }

        // sendData reads this global to decide whether trailing blank lines of the last page are
        // dropped.
        GlobalClass.cbBosSatirlariSil=bossatirlarisil;
        tv_paylasilacakCikti.setTextSize(seciliFontDegeri);
        // The TextView takes the PDF page size so that drawing it onto a page canvas covers the
        // page at the same scale.
        tv_paylasilacakCikti.getLayoutParams().height = seciliPDFUzunlugu;
        tv_paylasilacakCikti.getLayoutParams().width =seciliPDFGenisligi;

        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // closeBT finishes the activity on every path of its own; finish in finally
                    // also runs if closeBT throws.
                    closeBT();
                } catch (Exception e) {

                } finally {
                    finish();
                }
            }
        });

        ayarlarPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ayarlarPrefsEditor = ayarlarPreferences.edit();

        //Satır bekleme süresini getir
        try {
            // Only a value OrtakFonksiyonlar.isNumeric accepts replaces the default, and any
            // exception from reading or parsing keeps 200.
            String str_satirbeklemesuresi =OrtakFonksiyonlar.SatirBeklemeSuresi_Preferenceden_Oku(getApplicationContext());
            if(OrtakFonksiyonlar.isNumeric(str_satirbeklemesuresi) == true)
                satirbeklemesuresi = Long.parseLong(str_satirbeklemesuresi);

        } catch (Exception e) {

        }

        //Satir yükseliigi ve fontlar için bayt değerlerini getir
        try {

            // The stored int is narrowed to its low 8 bits, so 27 stays 27 and 283 becomes 27. A
            // missing key gives 0, which keeps all three bytes from being sent.
            printformat[0] = (byte) ayarlarPreferences.getInt("fontcommand1", 0);
            printformat[1] = (byte) ayarlarPreferences.getInt("fontcommand2", 0);
            printformat[2] = (byte) ayarlarPreferences.getInt("fontcommand3", 0);
        } catch (Exception ex) {

        }

        String aktifCihazIsmi = "";
        try {
            aktifCihazIsmi = ayarlarPreferences.getString(ayarlarPreferences.getString("aktifCihazIsim", ""), "");
        } catch (Exception e) {
        }

        tv_AktifCihaz.setText(aktifCihazIsmi);

        // The list must exist before registerReceiver, because onReceive adds to it as soon as a
        // device is found.
        btDevices = new ArrayList<BluetoothDevice>();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        try {
            registerReceiver(mBTReceiver, filter);
            // mBluetoothAdapter is still null here, so flushData only closes a leftover static
            // socket and empties the new list.
            flushData();
        } catch (Exception e) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Kritik Olmayan Hata: registerReceiver(mBTReceiver, btIntentFilter);");

        }

        lst_blueToothCihazlari.requestFocus();
        lst_blueToothCihazlari.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                try {

                    // Name and address are written with commit, so they are stored before the
                    // connection starts; KayitliPrinteriListedenSec later matches on the address
                    // only.
                    ayarlarPrefsEditor.putString("aktifCihazIsim", ((BluetoothDevice) lst_blueToothCihazlari.getItemAtPosition(pos)).getName());
                    ayarlarPrefsEditor.putString("aktifCihazAdres", ((BluetoothDevice) lst_blueToothCihazlari.getItemAtPosition(pos)).getAddress());
                    ayarlarPrefsEditor.commit();
                    String aktifCihazIsmi = "";
                    try {
                        aktifCihazIsmi = ayarlarPreferences.getString(ayarlarPreferences.getString("aktifCihazIsim", ""), "");
                    } catch (Exception e) {
                    }

                    tv_AktifCihaz.setText(aktifCihazIsmi);


                    // Without an adapter the click only saves the choice and returns before
                    // connecting. Discovery is stopped before bonding and connecting, since a
                    // running scan slows a new connection.
                    if (mBluetoothAdapter == null) return;
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.baglanti_saglanacak_cihaz) + btDevices.get(pos).getName() + "," + btDevices.get(pos).getAddress(), Toast.LENGTH_SHORT).show();

                    mmDevice = btDevices.get(pos);
                    // pairDevice only starts bonding and returns; connect is called without
                    // waiting for the bond to finish.
                    pairDevice(mmDevice);

                    // onCreate already connected to the saved printer; this call connects to the
                    // device just clicked.
                    bluetoothChatService.connect(mmDevice,true);

                    // The user cannot cancel this dialog; closeDialog, called from mHandler when a
                    // connected or failed message arrives, is what removes it.
                    pDialog  = new ProgressDialog(Act_Print_Page.this);
                    pDialog.setMessage("Yazıcı ile bağlantı sağlanıyor. Lütfen Bekleyiniz");
                    pDialog.setIndeterminate(true);
                    pDialog.setCancelable(false);
                    pDialog.show();
                } catch (Exception e) {

                }
            }
        });

        // Report printing, opened from RAPORGOSTER or with report text set, has no document
        // number, so the number row is hidden and the PDF share button too.
        if (GlobalClass.listeNeredenAcildi == ListeNeredenAcildi.RAPORGOSTER ||
                        !GlobalClass.YazdirilacakRaporMetini.equals("")) {
            lnlyFisNo.setVisibility(View.GONE);
            btnPaylas.setVisibility(View.INVISIBLE);
        }
        else {
            lnlyFisNo.setVisibility(View.VISIBLE);
            edtFisno.setText( GlobalClass.fisNo);
        }

        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The number is required only while its row is visible; an empty value shows a
                    // red error on the field and stops the print.
                    if (lnlyFisNo.getVisibility() == View.VISIBLE) {
                        if (edtFisno.getText().toString().length() < 1) {
                            String estring = getString(R.string.belgenogiriniz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

                            edtFisno.setError(ssbuilder);
                            return;
                        } else {
                            edtFisno.setError(null);
                        }
                    }
                    // Restarts page counting; onActivityResult later uses this value as the index
                    // of the page to send.
                    GlobalClass.yazdirilacakSayfaSayisi = 0;

                    // With E_FATURAMI set, an optional sound plays and the user must confirm the
                    // paper before sendData runs, and cancelling prints nothing. Without it
                    // sendData runs at once.
                    if (GlobalClass.E_FATURAMI) {

                        if (GlobalClass.cbSesliUyari) {

                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The player is created per click, so it is released as soon
                                    // as the sound ends.
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }

                        AlertDialog.Builder builderFistenCikis = new AlertDialog.Builder(Act_Print_Page.this);
                        AlertDialog dialogFistenCikis=null;
                        try {
                            builderFistenCikis.setMessage(getString(R.string.efatura_dizaynina_uygun_kagit_yerlestiriniz)).setIcon(R.drawable.iconsoruisareti).setPositiveButton(getString(R.string.tamam), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {


                                    try {
                                        // An IOException from sendData is dropped here, unlike the
                                        // direct call below, whose IOException reaches the error
                                        // toast.
                                        sendData();
                                    } catch (IOException e) {

                                    }
                                    dialog.dismiss();
                                }
                            })
                                    .setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });


                            dialogFistenCikis = builderFistenCikis.create();
                            dialogFistenCikis.show();

                        }
                        catch (Exception ex){
                            // If building or showing the dialog fails, a dialog already created is
                            // dismissed; when none was created, the null access lands in the inner
                            // catch.
                            try {
                                dialogFistenCikis.dismiss();
                            } catch (Exception e2) {

                            }
                        }
                    }
                    else
                        sendData();

                } catch (IOException ex) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.bluetooth_yazdirma_hatasi) + ex.getMessage());
                }
            }
        });

        btnPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // PdfDocument exists from API level 19, so older devices stop here with a
                    // message.
                    if (Build.VERSION.SDK_INT < 19) {
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.surum_yetesiz));
                        return;
                    }

                // Four license types cannot make PDFs; the message names the license by using
                // LisansTipi as an index into the lisans_tipleri string array.
                if (GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.GoBasic.getValue() ||
                        GlobalClass.LisansTipi == LisansTipleri.TigerBasic.getValue()) {
                    String[] lsnTipleri = getResources().getStringArray(R.array.lisans_tipleri);
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                    return;
                }


                    if (lnlyFisNo.getVisibility() == View.VISIBLE) {
                        if (edtFisno.getText().toString().length() < 1) {
                            String estring = getString(R.string.belgenogiriniz);
                            ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

                            edtFisno.setError(ssbuilder);
                            return;
                        } else {
                            edtFisno.setError(null);
                        }
                    }

                    // permitAll lets the synchronous PrintMetniniGetir call run on the main thread
                    // without StrictMode stopping the network access.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    Gson gson = new Gson();
                    Type typeOfZiyaret = new TypeToken<typeZiyaret>() {
                    }.getType();
                    // Same request as in sendData and tvPaylasHazirla, with 0 instead of 1 in the
                    // argument after the visit JSON; each returned item becomes one PDF page.
                    StringArray metinDizisi = RestClient.apiRestClient().PrintMetniniGetir("fis adi", GlobalClass.secilenFisTipi, (int) GlobalClass.fisReferans, edtFisno.getText().toString(), GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), gson.toJson(GlobalClass.aktifCariZiyaret,typeOfZiyaret), 0, GlobalClass.E_FATURAMI);
                    String cariUnvani = CariUnvaniKisa();

                        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.US);

                        // Pattern: first word of the customer title, document name, number and a
                        // dd_MM_yyyy date, e.g. "ABC_" + name + "_123_" + date + ".PDF".
                        dosyaIsmi =cariUnvani +"_" + OrtakFonksiyonlar.fisIsminiGetir(GlobalClass.secilenFisTipi) + "_" + edtFisno.getText().toString() + "_" + sdf.format(new Date()) + ".PDF";
                        // From API 30 the public Documents folder is the base, otherwise the root
                        // of external storage. secilenDosyaYolu under "/Fisler/" is only stored;
                        // the PDF itself is written under OtoRoutemss/MobilFisler below.
                        if (Build.VERSION.SDK_INT >= 30) {

                            if (Build.VERSION.SDK_INT >= 19)
                                secilenDosyaYolu = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Fisler/" + dosyaIsmi;
                        } else {

                            secilenDosyaYolu = Environment.getExternalStorageDirectory() + "/Fisler/" + dosyaIsmi;
                        }

                        // create a new document
                        PdfDocument document = null;
                        if (Build.VERSION.SDK_INT >= 19)
                            document = new PdfDocument();

                        File mainfolder = null;
                        if (Build.VERSION.SDK_INT >= 30) {

                            if (Build.VERSION.SDK_INT >= 19)
                                mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
                        } else
                            mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");
                        // mkdir makes one level only, so OtoRoutemss is made before MobilFisler;
                        // its own result is not checked, and a failure here shows when MobilFisler
                        // cannot be made.
                        if (!mainfolder.exists()) {
                            mainfolder.mkdir();
                        }

                        File folder = null;
                        if (Build.VERSION.SDK_INT >= 30) {

                            if (Build.VERSION.SDK_INT >= 19)
                                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/MobilFisler");
                        } else
                            folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/MobilFisler");

                        File file = new File(folder, dosyaIsmi);

                        boolean success = true;
                        boolean success2 = true;
                        if (!folder.exists()) {
                            success = folder.mkdir();
                        }

                        // An existing file of the same name, such as the same document saved twice
                        // on one day, keeps success2 true and is overwritten by the
                        // FileOutputStream.
                        if (!file.exists()) {
                            try {
                                success2 = file.createNewFile();
                            } catch (IOException e) {

                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "File can not be created!");
                            }
                        }
                        if (success && success2) {


                            OutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }


                            int sayfaSayisi = metinDizisi.getItems().size();
                            // Every page reuses the one TextView: its text is replaced, then it is
                            // drawn onto a new page of seciliPDFGenisligi × seciliPDFUzunlugu
                            // numbered i. Each page is finished before the next startPage, as
                            // PdfDocument allows only one open page.
                            for (int i = 0; i < sayfaSayisi; i++) {

                                tv_paylasilacakCikti.setText(metinDizisi.getItems().get(i).toString());

                                int sayfaUzunlugu = seciliPDFUzunlugu;
                                PdfDocument.PageInfo pageInfo=null;
                                if (Build.VERSION.SDK_INT >= 19)
                                    pageInfo = new PdfDocument.PageInfo.Builder(seciliPDFGenisligi, sayfaUzunlugu, i).create();

                                // start a page
                                PdfDocument.Page page=null;
                                if (Build.VERSION.SDK_INT >= 19)
                                    page= document.startPage(pageInfo);

                                // draw something on the page
                                if (Build.VERSION.SDK_INT >= 19)
                                    tv_paylasilacakCikti.draw(page.getCanvas());

                                // finish the page
                                if (Build.VERSION.SDK_INT >= 19)
                                    document.finishPage(page);
                            }

                            // writeTo runs after every page is finished; close then frees the
                            // document and out.close completes the file.
                            try {
                                // write the document content
                                if (Build.VERSION.SDK_INT >= 19)
                                    document.writeTo(out);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                if (Build.VERSION.SDK_INT >= 19)
                                    document.close();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (file.getPath() != null) {

                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getApplicationContext().getString(R.string.pdf_kaydedildi) + "\n" + file.getPath());

                                try {

                                    Handler handler = new Handler();

                                    // The viewer opens 6000 ms later. FileProvider gives a content
                                    // URI under the authority package name + ".provider", which
                                    // must match a provider declared by the app; NEW_TASK is
                                    // needed because the intent starts from the application
                                    // context, and the read grant lets the viewer open that URI.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                                String fileURL = file.getPath();
                                                File file1 = new File(fileURL);
                                                Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                                                        getApplicationContext().getPackageName() + ".provider",
                                                        file1);
                                                // The first character of what fileExt returns is
                                                // dropped before the MIME lookup.
                                                String mimeType = myMime.getMimeTypeFromExtension(OrtakFonksiyonlar.fileExt(fileURL).substring(1));
                                                newIntent.setDataAndType(photoURI, mimeType);
                                                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                try {
                                                    getApplicationContext().startActivity(newIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), e.getMessage());
                                                }
                                            } catch (Exception ez) {
                                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), ez.getMessage());
                                            }
                                        }
                                    }, 6000);

                                } catch (Exception eze) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), eze.getMessage());
                                }


                            } else
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.pdf_kaydedilemedi));
                        } else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getApplicationContext().getString(R.string.pdf_kaydedilemedi) + "Folder can not be created!");
                        }



                } catch (Exception e) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "BtnPaylas Hata:" + e.getMessage());
                }
            }
        });

        // Gets the adapter and asks the user to turn Bluetooth on; the answer arrives in
        // onActivityResult under REQUEST_ENABLE_BT, which lists the paired devices again.
        initDevicesList();

        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();

        }

        // mBluetoothAdapter is set by initDevicesList; a device without Bluetooth has none, and
        // then nothing is discovered or listed.
        if (mBluetoothAdapter != null)
            mBluetoothAdapter.startDiscovery();

        // Paired devices are listed at once without waiting for the prompt; duplicates are
        // skipped, and selecting the saved printer sets mmDevice.
        Set<BluetoothDevice> btDeviceList = mBluetoothAdapter != null ? mBluetoothAdapter.getBondedDevices() : Collections.<BluetoothDevice>emptySet();
        try {
            if (btDeviceList.size() > 0) {

                for (BluetoothDevice device : btDeviceList) {
                    if (!btDevices.contains(device))
                        btDevices.add(device);
                }

                mAdapter = new CustomListAdapterBluetoothList_PrintPage(this, btDevices);
                lst_blueToothCihazlari.setAdapter(mAdapter);

                //KAyıtlı cihazı seç
                KayitliPrinteriListedenSec();
            }
        } catch (Exception e) {

        }

        //region BluetoothChatService İle Bağlanma
        bluetoothChatService=new BluetoothChatService(mHandler);
        try {
            // mmDevice is set only when the saved address matched a listed device. If connect
            // throws, the dialog below is not shown.
            bluetoothChatService.connect(mmDevice, true);

            pDialog = new ProgressDialog(Act_Print_Page.this);
            pDialog.setMessage("Yazıcı ile bağlantı sağlanıyor. Lütfen Bekleyiniz");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        } catch (Exception e1) {

        }

        //endregion
    }

    /**
     * Selects each row whose address equals the saved "aktifCihazAdres", writes that row's name
     * and address back, stops discovery and starts bonding with it as mmDevice; it does not
     * connect. Called from onCreate, onActivityResult and for each discovered device, so it can
     * run many times; with no match nothing changes.
     */
    public void KayitliPrinteriListedenSec() {
        for (int i = 0; i < btDevices.size(); i++) {
            // A final copy so the posted Runnable can capture the index.
            final int ii = i;

            if (btDevices.get(ii).getAddress().equals(ayarlarPreferences.getString("aktifCihazAdres", ""))) {
                //Set selected item on list.
                lst_blueToothCihazlari.setSelection(ii);
                lst_blueToothCihazlari.setItemChecked(ii, true);
                lst_blueToothCihazlari.clearFocus();
                // setSelection is posted again so it also runs after any pending layout of the
                // list.
                lst_blueToothCihazlari.post(new Runnable() {
                    @Override
                    public void run() {

                        lst_blueToothCihazlari.setSelection(ii);
                    }
                });


                try {

                    ayarlarPrefsEditor.putString("aktifCihazIsim", ((BluetoothDevice) lst_blueToothCihazlari.getItemAtPosition(ii)).getName());
                    ayarlarPrefsEditor.putString("aktifCihazAdres", ((BluetoothDevice) lst_blueToothCihazlari.getItemAtPosition(ii)).getAddress());
                    ayarlarPrefsEditor.commit();
                    String aktifCihazIsmi = "";
                    try {
                        aktifCihazIsmi = ayarlarPreferences.getString(ayarlarPreferences.getString("aktifCihazIsim", ""), "");
                    } catch (Exception e) {
                    }

                    tv_AktifCihaz.setText(aktifCihazIsmi);


                    // This return leaves the whole method, so later rows are not checked when
                    // there is no adapter.
                    if (mBluetoothAdapter == null) return;
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }

                    mmDevice = btDevices.get(ii);
                    pairDevice(mmDevice);
                } catch (Exception e) {

                }
            }
        }
    }

    private void pairDevice(BluetoothDevice device) {
        try {
            // createBond is called through reflection with no arguments; any failure, including a
            // device that cannot bond, is ignored.
            Method m = device.getClass().getMethod("createBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
        }
    }

    /**
     * Closes a leftover static socket, stops discovery when an adapter is set and empties
     * btDevices; every Exception and Throwable is swallowed, including one from the finalize call.
     */
    private void flushData() {
        try {
            if (mbtSocket != null) {
                mbtSocket.close();
                mbtSocket = null;
            }

            if (mBluetoothAdapter != null)
                mBluetoothAdapter.cancelDiscovery();

            btDevices.clear();

            finalize();
        } catch (Exception e) {
        } catch (Throwable t) {
        }

    }

    @SuppressLint("MissingPermission")
    private void initDevicesList() {

        try {
            // On a device without Bluetooth mBluetoothAdapter stays null and a message is shown;
            // the later null checks in onCreate depend on that.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.bluetooth_modulu_mevcut_degil));
                return;
            }

            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }

            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Requested on every start of the screen; the result is handled in onActivityResult
            // under REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

        } catch (Exception e) {
        }
    }

    /**
     * Builds arrayListSayfaSatirlari and sends the first page. When YazdirilacakRaporMetini is
     * empty, the text comes from PrintMetniniGetir with each page split on "\n"; otherwise it
     * comes from the report text. One page prints and closes the screen; with more pages the first
     * is printed and Act_Kagit_Hazirla takes over, its result continuing in onActivityResult.
     */
    void sendData() throws IOException {

        // Page list and both counters are reset so a second print does not append to the pages of
        // the first.
        arrayListSayfaSatirlari.clear();
        GlobalClass.yazdirilacakToplamSayfaSayisi=0;
        GlobalClass.yazdirilacakSayfaSayisi=0;
        if (GlobalClass.YazdirilacakRaporMetini.equals("")) {


            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                Gson gson = new Gson();
                Type typeOfZiyaret = new TypeToken<typeZiyaret>() {
                }.getType();

                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_yazdirilacak_metin_olusturuluyor));

                StringArray metinDizisi = RestClient.apiRestClient().PrintMetniniGetir("fis adi", GlobalClass.secilenFisTipi, (int) GlobalClass.fisReferans, edtFisno.getText().toString(), GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), gson.toJson(GlobalClass.aktifCariZiyaret,typeOfZiyaret), 1, GlobalClass.E_FATURAMI);

                for (Object yazilacaksayfa : metinDizisi.getItems()) {
                    String[] aryPage = yazilacaksayfa.toString().split("\n");
                    arrayListSayfaSatirlari.add(aryPage);
                }

                // Trailing blank or whitespace-only lines of the last page are removed, e.g.
                // ["A","B"," ",""] counts 2 from the end, stops at "B" and becomes ["A","B"].
                // Blank lines inside a page and on other pages stay.
                if(GlobalClass.cbBosSatirlariSil) {
                    //Son sayfanın sonundaki boş satırları sil
                    int sondanSilinecekSatirSayisi = 0;

                    if(arrayListSayfaSatirlari.size() >0) {
                        String[] sonSayfaSatirlari=arrayListSayfaSatirlari.get( arrayListSayfaSatirlari.size()-1);
                    for (int ix=sonSayfaSatirlari.length - 1; ix>=0; ix--) {

                            if (sonSayfaSatirlari[ix].trim().equals(""))
                            {
                                ++sondanSilinecekSatirSayisi;
                                // The blanked entries are set to null but lie past the copied
                                // prefix, so the new array holds none of them.
                                arrayListSayfaSatirlari.get(arrayListSayfaSatirlari.size()-1)[ix]=null;
                            }
                            else break;
                        }
                    if (sondanSilinecekSatirSayisi>0){
                        String[] yazdirilacak=new String[arrayListSayfaSatirlari.get( arrayListSayfaSatirlari.size()-1).length-sondanSilinecekSatirSayisi];
                        for (int ix=0; ix<arrayListSayfaSatirlari.get( arrayListSayfaSatirlari.size()-1).length-sondanSilinecekSatirSayisi; ix++)
                        {
                            yazdirilacak[ix]=arrayListSayfaSatirlari.get( arrayListSayfaSatirlari.size()-1)[ix];
                        }
                        arrayListSayfaSatirlari.set(arrayListSayfaSatirlari.size()-1,yazdirilacak);
                    }

                    }
                }

                //BASKI SAYISINI ARTTRIR
                try {
                    // Raises the print count on the server asynchronously; both callbacks ignore
                    // the outcome, and printing goes on without waiting.
                    RestClient.apiRestClient().mdFatBaslikBaskiSayisiArttir(GlobalClass.fisReferans, GlobalClass.secilenFisTipi, new Callback<Short>() {
                        @Override
                        public void success(Short aShort, Response response) {

                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                        }
                    });
                }
                catch (Exception e)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_baskisayisi_arttirma_hatasi));
                }
            }
            catch (Exception e)
            {
                // A failed text fetch returns here, before anything is written to the printer.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_metin_dizisi_getirilemedi));
                return;
            }

        }
        else {
            // Each entry of the report array becomes a one-element page; when the array is empty
            // the single report text is the only page. Such a page reaches the printer in one
            // write.
            if (GlobalClass.YazdirilacakRaporMetiniDizisi.length>0) {
                for (String yazilacaksayfa :GlobalClass.YazdirilacakRaporMetiniDizisi) {
                    String[] aryPage = new String[] {yazilacaksayfa};
                    arrayListSayfaSatirlari.add(aryPage);
                }
            }
            else {
                String[] aryPage = new String[] {GlobalClass.YazdirilacakRaporMetini};
                arrayListSayfaSatirlari.add(aryPage);
            }
        }

        try {

            GlobalClass.yazdirilacakToplamSayfaSayisi=arrayListSayfaSatirlari.size();

            if(arrayListSayfaSatirlari.size()  == 0) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.sayfasayisi0geldi));
            }
            else if(arrayListSayfaSatirlari.size()  == 1) {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_metin_gonderiliyor));

                String[] ss = arrayListSayfaSatirlari.get(0);
                // The format bytes go once, before the first page; later pages sent from
                // onActivityResult go without them.
                if (printformat[0] != (byte) 0 && printformat[1] != (byte) 0 && printformat[2] != (byte) 0) {
                    bluetoothChatService.write(printformat);
                };

                // Each line is written with "\r\n" and followed by the pause; the sleep runs on
                // the calling thread, which is the UI thread for a button click.
                for (String satir : ss) {


                    bluetoothChatService.write(OrtakFonksiyonlar.StringToByteArray(satir + "\r\n"));
                    Thread.sleep(satirbeklemesuresi);
                }

                try {
                    // Single page done: the connection is closed and the screen finishes.
                    closeBT();
                } catch (Exception e) {

                } finally {
                    finish();
                }
            }
            else {

                //İlk sayfayı bastır kağıt hazırla sonra diğerlerini bastır
                String[] ss = arrayListSayfaSatirlari.get(0);
                if (printformat[0] != (byte) 0 && printformat[1] != (byte) 0 && printformat[2] != (byte) 0) {
                    bluetoothChatService.write(printformat);
                };

                for (String satir : ss) {


                    bluetoothChatService.write(OrtakFonksiyonlar.StringToByteArray(satir + "\r\n"));
                    Thread.sleep(satirbeklemesuresi);
                }

                // The paper screen returns to onActivityResult under GlobalClass.rid_KagitHazirla,
                // which sends the next page.
                Intent intent = new Intent(this, Act_Kagit_Hazirla.class);
                startActivityForResult(intent, GlobalClass.rid_KagitHazirla);

            }

        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_kapanis_acilis_uyari) + " " + ex.getMessage());
        }
    }

    /**
     * Stops the chat service and closes streams and socket; a null field or a failing close jumps
     * to a catch that still finishes the activity, so the toast shows only when every close
     * succeeds. Callers that call finish in finally make a second finish call.
     */
    public void closeBT()
            throws IOException {
        try {
            bluetoothChatService.stop();
            stopWorker = true;
            mmOutputStream.close();
            mmInputStream.close();
            mmSocket.close();
            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.bluetooth_kapatidi));
            finish();
        } catch (NullPointerException npex) {
            finish();
        } catch (Exception ex) {
            finish();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onActivityResult(int pRequestCode, int pResultCode, Intent pResultIntent) {
        super.onActivityResult(pRequestCode, pResultCode, pResultIntent);

        if (pRequestCode == REQUEST_ENABLE_BT) {
            if (pResultCode == RESULT_OK) {

                // On RESULT_OK paired devices are merged into btDevices without duplicates and
                // discovery starts; the saved printer is selected whether or not the user agreed.
                Set<BluetoothDevice> btDeviceList = mBluetoothAdapter.getBondedDevices();
                try {
                    if (btDeviceList.size() > 0) {

                        for (BluetoothDevice device : btDeviceList) {
                            if (!btDevices.contains(device))
                                btDevices.add(device);
                        }

                        mAdapter = new CustomListAdapterBluetoothList_PrintPage(this, btDevices);
                        lst_blueToothCihazlari.setAdapter(mAdapter);

                    }
                } catch (Exception e) {

                }

                mBluetoothAdapter.startDiscovery();
            }

            //KAyıtlı cihazı seç
            KayitliPrinteriListedenSec();

        }

        // Runs each time Act_Kagit_Hazirla closes. The page sent is the one at index
        // GlobalClass.yazdirilacakSayfaSayisi; this method never changes that index, and 1000
        // means the print was cancelled.
        if (pRequestCode == GlobalClass.rid_KagitHazirla) {

            if(GlobalClass.yazdirilacakSayfaSayisi==1000)
            {
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),"Yazdirma iptal edildi!");
                return;
            }

            // E.g. with 3 pages, page 0 went out in sendData; a return with index 1 sends page 1
            // and, as 3 > 2, reopens the paper screen; a return with index 2 sends page 2 and, as
            // 3 > 3 is false, closes.
            String[] ss = arrayListSayfaSatirlari.get(GlobalClass.yazdirilacakSayfaSayisi);

            for (String satir : ss) {
                try {

                    // Each line has its own catch, so a failed write or interrupted sleep skips
                    // only that line and the rest of the page still goes out.
                    bluetoothChatService.write(OrtakFonksiyonlar.StringToByteArray(satir + "\r\n"));
                    Thread.sleep(satirbeklemesuresi);
                } catch (Exception e) {

                }
            }

            if(arrayListSayfaSatirlari.size() > GlobalClass.yazdirilacakSayfaSayisi+1  )
            {

                //Tekrar Kağıt hazırla
                Intent intent = new Intent(this, Act_Kagit_Hazirla.class);
                startActivityForResult(intent, GlobalClass.rid_KagitHazirla);
            }
            else
            {
                //bitir
                try {
                    closeBT();
                } catch (Exception e) {

                } finally {
                    finish();
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate goes with the screen.
        unregisterReceiver(mBTReceiver);
    }

    /**
     * The customer's title as file names begin with it; "" when the customer has no title.
     * split(" ") gives length 0 only for a title made entirely of spaces. Every other title takes
     * its first word, so "ABC Ltd" gives "ABC"; a path separator in it becomes '_'.
     */
    private static String CariUnvaniKisa() {
        String unvan = GlobalClass.secilenCari.getUNVANI1();
        if (unvan == null)
            return "";
        if (unvan.split(" ").length > 0)
            return unvan.split(" ")[0].replace(File.separatorChar, '_');
        // Reached only for a title made of spaces: six spaces give the first five, three spaces
        // are returned as they are.
        if (unvan.length() >= 5)
            return unvan.substring(0, 5);
        return unvan;
    }

    /**
     * Fills the preview with all pages joined, each followed by "\r\n", and recomputes dosyaIsmi
     * and secilenDosyaYolu as the share button does. It returns at once in report mode, and any
     * failure leaves the previous text in place.
     */
    public void tvPaylasHazirla() {
        try {
            String metin="";
            if (!GlobalClass.YazdirilacakRaporMetini.equals(""))
                return;


            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            Gson gson = new Gson();
            Type typeOfZiyaret = new TypeToken<typeZiyaret>() {
            }.getType();
            StringArray metinDizisi = RestClient.apiRestClient().PrintMetniniGetir("fis adi", GlobalClass.secilenFisTipi, (int) GlobalClass.fisReferans, edtFisno.getText().toString(), GlobalClass.PLS_REF, GlobalClass.secilenCari.getREFERANS(), gson.toJson(GlobalClass.aktifCariZiyaret,typeOfZiyaret), 0, GlobalClass.E_FATURAMI);


            String cariUnvani = CariUnvaniKisa();


            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy", Locale.US);

            dosyaIsmi =cariUnvani +"_" + OrtakFonksiyonlar.fisIsminiGetir(GlobalClass.secilenFisTipi) + "_" + edtFisno.getText().toString() + "_" + sdf.format(new Date()) + ".PDF";
            if (Build.VERSION.SDK_INT >= 30) {

                if (Build.VERSION.SDK_INT >= 19)
                    secilenDosyaYolu = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/Fisler/" + dosyaIsmi;
            } else {

                secilenDosyaYolu = Environment.getExternalStorageDirectory() + "/Fisler/" + dosyaIsmi;
            }
            int sayfaSayisi = metinDizisi.getItems().size();
            for (int i = 0; i < sayfaSayisi; i++) {

                metin+=metinDizisi.getItems().get(i).toString() +"\r\n";
            }

            tv_paylasilacakCikti.setText(metin);

        } catch (Exception e) {

        }
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the text is fetched again each time the screen becomes
        // visible.
        tvPaylasHazirla();
    }

    public void closeDialog() {
        try {

            // Does nothing when no dialog was created or it is already closed.
            if (pDialog != null && pDialog.isShowing())
                pDialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Created without a Looper, so it delivers on the thread that constructs the activity;
     * BluetoothChatService sends it state messages. Only what values 4 and 5 act; others are
     * ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Context Context =  getApplicationContext();
            switch (msg.what) {

                // Yazıcıya bağlanıldı
                case 4:
                    // The working print button replaces the fallback one; the name comes from the
                    // "device_name" bundle entry.
                    btnYazdir.setVisibility(View.VISIBLE);
                    btnYazdirCalismiyor.setVisibility(View.GONE);
                    mConnectedDeviceName = msg.getData().getString("device_name");
                    if (Context != null) {
                        Toast.makeText(Context, "Bağlantı sağlandı. Cihaz :" + mConnectedDeviceName + " " + "Şimdi yazdırma işlemini yapabilirsiniz.", Toast.LENGTH_LONG).show();
                    }

                    closeDialog();
                    break;

                // Bağlantı kurulamadı veya koptu
                case 5:
                    // The print button stays hidden until a later connect succeeds; the message
                    // text comes from the "toast" bundle entry.
                    btnYazdir.setVisibility(View.GONE);
                    btnYazdirCalismiyor.setVisibility(View.VISIBLE);
                    if (Context != null) {
                        Toast.makeText(Context, msg.getData().getString("toast"), Toast.LENGTH_LONG).show();
                    }
                    closeDialog();
                    break;

            }
        }
    };
    // Name of the connected device
    String mConnectedDeviceName = "";



}
