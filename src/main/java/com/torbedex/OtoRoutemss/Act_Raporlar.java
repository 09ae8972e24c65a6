/*
 * Shows report groups in an expandable list and opens the report viewer Act_Rapor_Goster for the
 * tapped entry. Before starting the viewer it passes which report and its title through the shared
 * static fields GlobalClass.raporHangiMenu and GlobalClass.raporGosterBaslik. Several entries
 * first check GlobalClass.LisansTipi against five license values; any other license shows a toast
 * with the license name instead. The salesperson summary may first open a dialog for the return
 * kilometre, depending on a terminal setting. That dialog checks the input, sends it through a
 * REST call, saves it to GlobalClass and to SharedPreferences, and then opens the viewer.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.Enumlar.RaporGrupTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeInt;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Act_Raporlar extends Activity {

    ImageButton btnGeri;
    /**
     * Name of the private SharedPreferences file. The three keys below hold the departure km, the
     * return km and the vehicle waybill number across restarts.
     */
    String raporPreference = "raporPreference";
    String anahtarCikisKm="cikisKm";
    String anahtarDonusKm="donusKm";
    String anahtarAracIrsNo="aracIrsNo";
    /**
     * Built from listDataHeader and listDataChild, so both lists must be filled before the adapter
     * is created.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    List<String> listDataHeader;
    /**
     * Keyed by the header's display text, so headers must be distinct; two equal texts would let
     * the later group's children overwrite the earlier one's.
     */
    HashMap<String, List<String>> listDataChild;
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_raporlar);
        // Replaces the process-wide default handler for uncaught exceptions, on every thread, each
        // time this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        expListView = (ExpandableListView)findViewById(R.id.lst_raporlar);
        btnGeri=(ImageButton)findViewById(R.id.btn_raporlar_geri);
        sharedpreferences = getSharedPreferences(raporPreference,
                Context.MODE_PRIVATE);
        // Must run before the adapter is created on the next line, because the adapter is handed
        // these freshly built lists.
        prepareListData();
        listAdapter=new com.torbedex.OtoRoutemss.ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Group positions are compared with RaporGrupTipleri int values, so the header
                // order in prepareListData must match those values or a tap opens the wrong
                // report.
                if(groupPosition== RaporGrupTipleri.SATIS_SIPARISLERI.getIntValue() ){
                    if(childPosition==0) {
                        GlobalClass.raporHangiMenu = "AndroidSiparisList";
                        // The viewer's title is the tapped child's display text, looked up through
                        // its header text in listDataChild.
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                    if(childPosition==1) {
                        GlobalClass.raporHangiMenu = "AndroidSiparisiAlinanMalzemeToplamlari";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }

                }
                else if(groupPosition==RaporGrupTipleri.SATIS_IRSALIYELERI.getIntValue()){
                    if(childPosition==0) {
                        // Only these five license types may open the waybill list. Any other value
                        // falls to the else branch.
                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                            GlobalClass.raporHangiMenu = "AndroidIrsaliyeList";
                            GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                            Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            Resources r = getResources();
                            // The license name is read from the lisans_tipleri array by using
                            // LisansTipi as an index, so the array order must follow the license
                            // values. A value outside the array would throw
                            // ArrayIndexOutOfBoundsException.
                            String lsnTipleri[] = r.getStringArray(R.array.lisans_tipleri);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));

                        }
                    }

                }
                else if(groupPosition==RaporGrupTipleri.SATIS_FATURALARI.getIntValue()){
                    if(childPosition==0) {
                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                            GlobalClass.raporHangiMenu = "AndroidFaturaList";
                            GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                            Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            Resources r = getResources();
                            String lsnTipleri[] = r.getStringArray(R.array.lisans_tipleri);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +  " " + getString(R.string.lisans_mesaj));
                        }
                    }
                    if(childPosition==1) {
                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                            GlobalClass.raporHangiMenu = "AndroidSatilanMalzemeToplamlari";
                            GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                            Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            Resources r = getResources();
                            String lsnTipleri[] = r.getStringArray(R.array.lisans_tipleri);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] + " " + getString(R.string.lisans_mesaj));
                        }
                    }

                }
                else if(groupPosition==RaporGrupTipleri.STOK_RAPORLARI.getIntValue()){
                    // Stock group: child 0 (load/unload slips) is license-gated. Children 1
                    // (vehicle stock status) and 2 (material price list) open for every license.
                    if(childPosition==0) {
                        if (GlobalClass.LisansTipi == LisansTipleri.Lite.getValue() || GlobalClass.LisansTipi == LisansTipleri.Classic.getValue() || GlobalClass.LisansTipi == LisansTipleri.Profesional.getValue() || GlobalClass.LisansTipi == LisansTipleri.GoPro.getValue() || GlobalClass.LisansTipi == LisansTipleri.TigerPro.getValue()) {
                            GlobalClass.raporHangiMenu = "AndroidAracYuklemeBosaltmaFisleri";
                            GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                            Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            Resources r = getResources();
                            String lsnTipleri[] = r.getStringArray(R.array.lisans_tipleri);
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), lsnTipleri[GlobalClass.LisansTipi] +  " " + getString(R.string.lisans_mesaj));
                        }
                    }
                    if(childPosition==1) {
                        GlobalClass.raporHangiMenu = "AndroidAracMalDurumRaporu";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                    if(childPosition==2){
                        GlobalClass.raporHangiMenu = "AndroidMalzemeFiyatList";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                }
                else if(groupPosition==RaporGrupTipleri.TAHSILAT_RAPORLARI.getIntValue()){
                    // prepareListData gives this group a single child, so position 0 is the only
                    // one reachable and the menu field is set on every tap.
                    if(childPosition==0) {
                        GlobalClass.raporHangiMenu = "AndroidTahsilatList";
                    }
                    GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                    Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                    startActivity(intent);


                }
                else if(groupPosition==RaporGrupTipleri.ZIYARET_RAPORLARI.getIntValue()){
                    if(childPosition==0) {
                        GlobalClass.raporHangiMenu = "AndroidZiyaretEdilenlerList";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                    if(childPosition==1) {
                        GlobalClass.raporHangiMenu = "AndroidZiyaretEdilmeyenlerList";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                        startActivity(intent);
                    }
                    if(childPosition==2) {
                        GlobalClass.raporHangiMenu = "AndroidPlasiyerOzetRaporu";
                        GlobalClass.raporGosterBaslik =listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                        // A setting of "0" opens the summary directly. Any other value opens the
                        // kilometre dialog, but only "1" turns on kilometre validation there.
                        String KmYazilsinMi = OrtakFonksiyonlar.TermAyarDegerGetir("KmYazilsinmi");
                        if (KmYazilsinMi.equals("0")) {
                            Intent intent = new Intent(Act_Raporlar.this, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            RutCikisBilgileriniGirecegiDialoguAc(KmYazilsinMi);
                        }
                    }
                }
                // Returning false reports the child click as not consumed by this listener.
                return false;
            }
        });
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        btnGeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous activity on the back stack.
                finish();
            }
        });

    }

    /**
     * Builds the six group headers and their children. Each child's index in its list is the
     * childPosition tested in the click listener; for example, stock group 3 has child 2 as the
     * material price list, which maps to AndroidMalzemeFiyatList.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getString(R.string.satis_siparisleri));
        listDataHeader.add(getString(R.string.satis_irsaliyeleri));
        listDataHeader.add(getString(R.string.satis_faturalari));
        listDataHeader.add(getString(R.string.stok_raporlari));
        listDataHeader.add(getString(R.string.tahsilat_raporlari));
        listDataHeader.add(getString(R.string.ziyaret_raporlari));

        // Adding child data
        List<String> siparis_Raporlari = new ArrayList<String>();
        siparis_Raporlari.add(getString(R.string.siparis_listesi));

        siparis_Raporlari.add(getString(R.string.siparisi_alinan_malzeme_toplamlari));

        List<String> irsaliye_Raporlari = new ArrayList<String>();
        irsaliye_Raporlari.add(getString(R.string.irsaliye_listesi));

        List<String> satis_Raporlari = new ArrayList<String>();
        satis_Raporlari.add(getString(R.string.fatura_listesi));
        satis_Raporlari.add(getString(R.string.satisi_yapilan_malzeme_toplamlari));

        List<String> stok_Raporlari = new ArrayList<String>();
        stok_Raporlari.add(getString(R.string.arac_yukleme_bosaltma_fisleri));
        stok_Raporlari.add(getString(R.string.arac_mal_durum_raporu));
        stok_Raporlari.add(getString(R.string.malzeme_fiyat_listesi));

        List<String> tahsilat_Raporlari = new ArrayList<String>();
        tahsilat_Raporlari.add(getString(R.string.tahsilat_raporu));

        List<String> ziyaret_Raporlari = new ArrayList<String>();
        ziyaret_Raporlari.add(getString(R.string.ziyaret_edilenler_listesi));
        ziyaret_Raporlari.add(getString(R.string.ziyaret_edilmeyenler_listesi));
        ziyaret_Raporlari.add(getString(R.string.plasiyer_ozet_raporu));

        // Each header text is linked to its child list. The get(0..5) indexes follow the add order
        // above.
        listDataChild.put(listDataHeader.get(0), siparis_Raporlari); // Header, Child data
        listDataChild.put(listDataHeader.get(1), irsaliye_Raporlari);
        listDataChild.put(listDataHeader.get(2), satis_Raporlari);
        listDataChild.put(listDataHeader.get(3), stok_Raporlari);
        listDataChild.put(listDataHeader.get(4), tahsilat_Raporlari);
        listDataChild.put(listDataHeader.get(5), ziyaret_Raporlari);
    }
    /**
     * Opens a modal dialog for the return kilometre before the salesperson summary. It loads the
     * saved values, checks the input when the setting is "1", sends them to the server, and on
     * success saves them and starts the report viewer.
     */
    public void RutCikisBilgileriniGirecegiDialoguAc(final String kmYazilsinMi){
        // "0" means no kilometre entry is needed, so no dialog is shown. The caller already
        // handles that case by opening the report directly.
        if(kmYazilsinMi.equals("0")){
            return;
        }
        LinearLayout linearlayout=(LinearLayout) getLayoutInflater()
                .inflate(R.layout.linear_layout_dialog_irsaliyeno_rut_cikis_donus , null);
        final EditText edtCikisIrsaliyeNo = (EditText) linearlayout.findViewById(R.id.edt_cikis_irsaliye_no);
        final EditText edtCikisKilometre = (EditText) linearlayout.findViewById(R.id.edt_cikis_kilometre);
        final TextView tvCikisIrsaliyeNo=(TextView) linearlayout.findViewById(R.id.tv_cikis_irsaliye_no);
        final TextView tvCikisKilometre=(TextView) linearlayout.findViewById(R.id.tv_cikis_kilometre);
        final EditText edtDonusKilometre = (EditText) linearlayout.findViewById(R.id.edt_donus_kilometre);
        final TextView tvDonusKilometre=(TextView) linearlayout.findViewById(R.id.tv_donus_kilometre);

        // Only the return kilometre field is shown. The hidden departure km and waybill fields
        // still hold the saved values, which the validation and the REST call below read.
        edtCikisKilometre.setVisibility(View.GONE);
        tvCikisKilometre.setVisibility(View.GONE);
        edtCikisIrsaliyeNo.setVisibility(View.GONE);
        tvCikisIrsaliyeNo.setVisibility(View.GONE);
        tvDonusKilometre.setVisibility(View.VISIBLE);
        edtDonusKilometre.setVisibility(View.VISIBLE);
        // Missing keys default to 0 km and an empty waybill number. These loaded values are copied
        // into GlobalClass even if the dialog is later cancelled.
        int donusKm = sharedpreferences.getInt(anahtarDonusKm, 0);
        int cikisKm = sharedpreferences.getInt(anahtarCikisKm, 0);
        String aracIrsNo = sharedpreferences.getString(anahtarAracIrsNo, "");
        GlobalClass.aracIrsaliyeNo = aracIrsNo;
        GlobalClass.cikisKm = cikisKm;
        GlobalClass.donusKm = donusKm;
        edtCikisIrsaliyeNo.setText(aracIrsNo);
        // The text is set before the watcher below is added, so this initial fill does not copy
        // into the return field.
        edtCikisKilometre.setText(cikisKm + "");
        edtDonusKilometre.setText(donusKm + "");
        // Each edit to the departure km is mirrored into the return km field, replacing whatever
        // was there.
        edtCikisKilometre.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                edtDonusKilometre.setText(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }});

        AlertDialog.Builder dialogBuilderRutAyar = new AlertDialog.Builder(Act_Raporlar.this);
        dialogBuilderRutAyar.setView(linearlayout);
        dialogBuilderRutAyar.setTitle(getString(R.string.arac_km_ve_irsaliye_no_giris));
        // Placeholder listener. The real positive handler is attached after show(), because
        // getButton returns null before the dialog is shown. The replacement also stops the
        // default auto-dismiss.
        dialogBuilderRutAyar.setPositiveButton (getString(R.string.tamam) ,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Cancel closes the dialog without saving anything.
        dialogBuilderRutAyar.setNegativeButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilderRutAyar.setView(linearlayout);
        final AlertDialog dialogRutAyar=dialogBuilderRutAyar.create();
        dialogRutAyar.show();

        // Positive button listener is replaced so the dialog stays open on invalid input
        Button button = dialogRutAyar.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                boolean eksikGirisVar = false;
                final AlertDialog dialogKapat = dialogRutAyar;

                // With setting "1", the return km must be non-empty and greater than the departure
                // km. For example, departure 1200 and return 1150 is rejected with a toast, while
                // return 1250 passes.
                if(kmYazilsinMi.equals("1")){
                    if (edtDonusKilometre.getText().toString().trim().equals("")) {
                        String estring = getString(R.string.cikis_kilometresi_giriniz);
                        // The error text is wrapped in a red span so it shows in red on the
                        // field's error popup.
                        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
                        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
                        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
                        edtDonusKilometre.setError(ssbuilder);
                        eksikGirisVar = true;

                    } else {
                        // Clears an earlier error once the field has text.
                        edtDonusKilometre.setError(null);
                    }
                    if (!eksikGirisVar) {
                        // Both values are parsed as doubles, so "1200" and "1200.5" both compare
                        // numerically. This parse runs outside the try block below.
                        if (Double.parseDouble(edtCikisKilometre.getText().toString()) >= Double.parseDouble(edtDonusKilometre.getText().toString())) {
                            eksikGirisVar = true;
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(),getString(R.string.cikis_km_donus_km_den_buyuk_olamaz));
                        }
                    }
                }
                if (!eksikGirisVar) {
                    try {
                        // Sends the salesperson reference, waybill number, departure km and return
                        // km to the server. A parse failure or a failed call lands in the catch
                        // block, which shows a toast and leaves the dialog open.
                        TypeInt sonuc= RestClient.apiRestClient().PlasiyerBilgileriTablosunuGuncelle(GlobalClass.PLS_REF, edtCikisIrsaliyeNo.getText().toString(), Double.parseDouble(edtCikisKilometre.getText().toString()), Double.parseDouble(edtDonusKilometre.getText().toString()));
                        // A result below 1 leaves the dialog open with an error message, and nothing
                        // is saved locally.
                        if (sonuc.getSonuc() >= 1) {
                            // The values are kept as doubles in GlobalClass for the running app
                            // and are also written to preferences for the next start.
                            GlobalClass.aracIrsaliyeNo = edtCikisIrsaliyeNo.getText().toString();
                            GlobalClass.cikisKm = Double.parseDouble(edtCikisKilometre.getText().toString());
                            GlobalClass.donusKm = Double.parseDouble(edtDonusKilometre.getText().toString());
                            sharedpreferences = getSharedPreferences(raporPreference,
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(anahtarAracIrsNo, GlobalClass.aracIrsaliyeNo);
                            // commit writes synchronously. Here it saves the waybill number before
                            // the kilometre values are added.
                            editor.commit(); // Uygula

                            // Kilometres are saved as ints by truncation: 1250.7 is stored as
                            // 1250, while GlobalClass.donusKm keeps 1250.7 until the next load
                            // from preferences.
                            editor.putInt(anahtarCikisKm, (int) GlobalClass.cikisKm);
                            editor.putInt(anahtarDonusKm, (int) GlobalClass.donusKm);
                            editor.commit(); // Uygula
                            // Marks the active customer visit's opening time as now. If
                            // aktifCariZiyaret is null, the exception is caught below after the
                            // preferences were already committed, and the dialog stays open.
                            GlobalClass.aktifCariZiyaret.AcilisSaati = new Date();
                            // The dialog closes only on this success path or through Cancel.
                            dialogKapat.dismiss();
                            final Act_Raporlar aktifEkran = Act_Raporlar.this;
                            Intent intent = new Intent(aktifEkran, Act_Rapor_Goster.class);
                            startActivity(intent);
                        } else {
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mdplasiyerguncellenmedi));
                        }
                    }
                    catch (Exception e) {
                        // A null exception message is concatenated as the text "null" before the
                        // failure string.
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext() ,e.getMessage() + getString(R.string.mdplasiyerguncellenmedi));

                    }
                }
            }
        });
        // Set after show() so that back presses and outside taps do not dismiss the dialog. Only
        // Cancel or a successful save closes it.
        dialogRutAyar.setCancelable(false);
        // Clears the builder's reference to the inflated layout. The dialog was already created
        // from it, so the shown dialog keeps its view.
        dialogBuilderRutAyar.setView(null);
    }
}
