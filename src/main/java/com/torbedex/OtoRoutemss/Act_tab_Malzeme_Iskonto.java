/*
 * Shows the discount rows held in GlobalClass.iskontolistesi, a shared list that the list view is
 * bound to directly, and lets the user add or delete rows. Two radio buttons pick amount or
 * percentage: checking one enables its own field and clears and disables the other. The add button
 * builds an MD_FatDetay row of type "IND" from the active header in
 * GlobalClass.temp_aktif_MD_FatBaslik and appends it. The delete button removes the row at the
 * last tapped position. Both buttons do nothing while GlobalClass.internetStatus is 2, and both
 * end by rebinding the list through IskontoListesiniDoldur.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.Enumlar.ListeNeredenAcildi;
import com.torbedex.OtoRoutemss.genel.Enumlar.MalzemeTipleri;
import com.torbedex.OtoRoutemss.genel.ExceptionHandler;
import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_FatDetay;

public class Act_tab_Malzeme_Iskonto extends Activity {
    ImageButton btniskontoSil;
    ImageButton btniskontoEkle;
    ListView lstIskontolar;
    /**
     * Holds the last tapped row index, or -1 when no row is selected; delete resets it to -1 so a
     * second press cannot remove the row that moved into that slot.
     */
    int secilenposizyon = -1;
    CustomListAdapterIskontoListesi iskontoAdapter;


    EditText edtIskontoTutar;
    EditText edtIskontoYuzde;


    RadioButton rbTutar;
    RadioButton rbYuzde;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions, so it applies to every
        // thread, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.act_tab_malzeme_iskonto_layout);
        btniskontoEkle=(ImageButton)findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Ekle);
        btniskontoSil=(ImageButton)findViewById(R.id.btn_act_tab_malzeme_iskonto_PLSISK_Sil);

        // With the terminal setting at "0" both buttons are made INVISIBLE, so the screen becomes
        // read-only; an invisible view receives no clicks even though its listener is still
        // attached below.
        if(OrtakFonksiyonlar.TermAyarDegerGetir("PlsSatirIskEkleyebilirmi").equals("0")){
            btniskontoEkle.setVisibility(View.INVISIBLE);
            btniskontoSil.setVisibility(View.INVISIBLE);
        }

        lstIskontolar=(ListView)findViewById(R.id.lst_tab_malzeme_iskonto);
        lstIskontolar.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; the delete handler reads it later against the shared
                // list.
                secilenposizyon=position;
            }
        });

        edtIskontoTutar=(EditText)findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_TUTAR);
        // The amount field starts disabled and the percentage field keeps its layout state, so
        // before any radio button is checked only the percentage can be typed.
        edtIskontoTutar.setEnabled(false);
        edtIskontoYuzde=(EditText)findViewById(R.id.edt_act_tab_malzeme_iskonto_PLSISK_YUZDE);


        // Shows the soft keyboard when the field gains focus and hides it when focus leaves; the
        // percentage field below uses the same pattern.
        edtIskontoTutar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(hasFocus) {
                    imm.showSoftInput(edtIskontoTutar, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(edtIskontoTutar.getWindowToken(), 0);
                }
            }
        });

        edtIskontoYuzde.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(hasFocus) {
                    imm.showSoftInput(edtIskontoYuzde, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(edtIskontoYuzde.getWindowToken(), 0);
                }
            }
        });

        rbTutar=(RadioButton)findViewById(R.id.rb_tab_malzeme_iskonto_Tutar);
        rbYuzde=(RadioButton)findViewById(R.id.rb_tab_malzeme_iskonto_Yuzde);
        // Because checking either radio button empties and disables the other field, normally only
        // one field holds text when add is pressed.
        rbTutar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtIskontoTutar.setEnabled(true);
                    edtIskontoYuzde.setText("");
                    edtIskontoYuzde.setEnabled(false);
                    // Moving focus into the newly enabled field fires its focus listener above,
                    // which opens the keyboard.
                    edtIskontoTutar.requestFocusFromTouch();
                }

            }
        });
        rbYuzde.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtIskontoTutar.setEnabled(false);
                    edtIskontoTutar.setText("");
                    edtIskontoYuzde.setEnabled(true);
                    edtIskontoYuzde.requestFocusFromTouch();
                }

            }
        });
        btniskontoEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // While internetStatus equals 2 the connection-lost message is shown and no row is
                // built.
                if(GlobalClass.internetStatus==2)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // The header fields are read from GlobalClass.temp_aktif_MD_FatBaslik, which must
                // already be set or these calls throw NullPointerException.
                MD_FatDetay eklenecekPLSIskonto =  new MD_FatDetay();

                eklenecekPLSIskonto.setBASLIKREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                eklenecekPLSIskonto.setBASGUID(GlobalClass.temp_aktif_MD_FatBaslik.getGUID());
                eklenecekPLSIskonto.setAMBARNO(GlobalClass.temp_aktif_MD_FatBaslik.getAMBARNO());
                eklenecekPLSIskonto.setFISTIPI((short)GlobalClass.secilenFisTipi);
                eklenecekPLSIskonto.setSATIRTIPI("IND");
                // Every row added here gets SIRANO 1 and zero quantity, price and subtotal; only
                // the discount fields carry values.
                eklenecekPLSIskonto.setSIRANO((short) 1);
                eklenecekPLSIskonto.setISARET(GlobalClass.secilenMalzemeIsaret);
                eklenecekPLSIskonto.setMIKTAR(0);
                eklenecekPLSIskonto.setFIYAT(0);
                eklenecekPLSIskonto.setARATUTAR(0);
                eklenecekPLSIskonto.setSONOKUNANBARKOD("");
                eklenecekPLSIskonto.setSONOKUNANSERILOTNO("");


                // If both fields held text, the percentage block runs second and wins: INDTUTAR
                // becomes 0 and DOZELKODU becomes "YUZDE". Text that is not a number shows the
                // warning and nothing is added.
                try {
                if(!edtIskontoTutar.getText().toString().equals("")){
                    eklenecekPLSIskonto.setINDTUTAR(Double.parseDouble(edtIskontoTutar.getText().toString()));
                    eklenecekPLSIskonto.setINDYUZDE(0);
                    eklenecekPLSIskonto.setDOZELKODU("TUTAR");
                }
                if(!edtIskontoYuzde.getText().toString().equals("")){
                    eklenecekPLSIskonto.setINDYUZDE(Double.parseDouble(edtIskontoYuzde.getText().toString()));
                    eklenecekPLSIskonto.setINDTUTAR(0);
                    eklenecekPLSIskonto.setDOZELKODU("YUZDE");}
                } catch (NumberFormatException e) {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_iskonto_ekle_miktar_uyari));
                    return;
                }

                // The tax, unit and currency fields are fixed at zero or empty, and the row is
                // marked with material type PlsSatirIndirimi and code "PLS".
                eklenecekPLSIskonto.setKDVYUZDE(0);
                eklenecekPLSIskonto.setKDVTUTAR(0);
                eklenecekPLSIskonto.setKDVDH((short)0);
                eklenecekPLSIskonto.setSATIRTUTARI(0);
                eklenecekPLSIskonto.setMALZTIPI((MalzemeTipleri.PlsSatirIndirimi.getMalzemeTipi()));
                eklenecekPLSIskonto.setMALZREF(0);
                eklenecekPLSIskonto.setMALZKODU("PLS");
                eklenecekPLSIskonto.setMALZADI("Pls.İsk.");
                eklenecekPLSIskonto.setIZLEME((short)0);
                eklenecekPLSIskonto.setBIRIMREF(0);
                eklenecekPLSIskonto.setBIRIMKODU("");
                eklenecekPLSIskonto.setCKATSAYI1(0);
                eklenecekPLSIskonto.setCKATSAYI2(0);
                eklenecekPLSIskonto.setOKUTMA(0);

                eklenecekPLSIskonto.setAKTARID(0);

                eklenecekPLSIskonto.setTVKFYUZDE(0);
                eklenecekPLSIskonto.setTVKFTUTAR(0);
                eklenecekPLSIskonto.setTEVKIFAT((short)0);
                eklenecekPLSIskonto.setUSTMALZKODU("");

                // KAMPANYAREF1 stays 0 here, which keeps rows added on this screen deletable: the
                // delete handler refuses any row whose KAMPANYAREF1 is above 0.
                eklenecekPLSIskonto.setKAMPANYAREF1(0);
                eklenecekPLSIskonto.setKAMPANYAREF2(0);
                eklenecekPLSIskonto.setKAMPANYAREF3(0);
                eklenecekPLSIskonto.setKAMPANYAREF4(0);
                eklenecekPLSIskonto.setKAMPANYAREF5(0);
                eklenecekPLSIskonto.setKAMPANYASATIRNO(0);

                eklenecekPLSIskonto.setDACIKLAMA("");
                eklenecekPLSIskonto.setONERIFIYAT(0);
                eklenecekPLSIskonto.setONERIINDIRIM(0);

                // Each added row is tied to the current GlobalClass.PLS_REF.
                eklenecekPLSIskonto.setPLSREF(GlobalClass.PLS_REF);

                eklenecekPLSIskonto.setDOVIZTIPI(0);
                eklenecekPLSIskonto.setDOVIZKODU("");
                eklenecekPLSIskonto.setDOVIZKURU(1);
                eklenecekPLSIskonto.setDOVIZFIYAT(0);
                eklenecekPLSIskonto.setDOVIZTUTAR(0);

                eklenecekPLSIskonto.setINDIRIMLIFIYAT(0);
                eklenecekPLSIskonto.setINDIRIMLITUTAR(0);
                eklenecekPLSIskonto.setMINFIYAT(0);
                eklenecekPLSIskonto.setEKVERGIREF(0);
                eklenecekPLSIskonto.setEKVERGIEFFECTKDV((short)0);
                eklenecekPLSIskonto.setEKVERGIKODU("");
                eklenecekPLSIskonto.setEKVERGIORANI(0.0);
                eklenecekPLSIskonto.setEKVERGITUTARI(0);
                eklenecekPLSIskonto.setIADESAGLAMBOZUK((short)0);


                // The empty check runs after the row is built, so with both fields blank the row
                // is discarded and the warning is shown. For example, an empty amount and a
                // percentage of "10" give INDYUZDE 10.0, INDTUTAR 0 and DOZELKODU "YUZDE". Both
                // fields are then cleared and the row is appended.
                if(edtIskontoYuzde.getText().toString().equals("") && edtIskontoTutar.getText().toString().equals("")){
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_iskonto_ekle_miktar_uyari));
                }
                else{
                    edtIskontoYuzde.setText("");
                    edtIskontoTutar.setText("");
                    GlobalClass. iskontolistesi.add(eklenecekPLSIskonto);
                }

                // Runs in both branches, so the view is rebuilt even when nothing was added.
                IskontoListesiniDoldur();

            }
        });

        btniskontoSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(GlobalClass.internetStatus==2)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.internet_baglatisi_koptu_lutfen_bekleyiniz));
                    return;
                }

                // Deletion needs a row tapped first; otherwise only the select-a-row message is
                // shown.
                if(secilenposizyon==-1)
                {
                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_iskonto_ekle_silme_iskonto_sec));
                    return;
                } else {
                    // If the list shrank since the tap and the position is out of range, nothing
                    // is removed, but the list is still refreshed below.
                    if (secilenposizyon < GlobalClass.iskontolistesi.size()) {
                        // Rows with KAMPANYAREF1 above 0 are refused with a message; only rows
                        // with 0 or less can be removed here.
                        if(GlobalClass.iskontolistesi.get(secilenposizyon).getKAMPANYAREF1()>0){
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getResources().getString(R.string.act_iskonto_ekle_ekleme_pls_iskontosu_sec));
                            return;
                        }
                        else {

                            GlobalClass.iskontolistesi.remove(secilenposizyon);
                            secilenposizyon = -1;

                            // This rebind is what clears the view when the last row is removed,
                            // because IskontoListesiniDoldur does nothing on an empty list. When
                            // rows remain, the call below rebinds again with the activity context.
                            iskontoAdapter = new CustomListAdapterIskontoListesi(getApplicationContext(), GlobalClass.iskontolistesi);
                            lstIskontolar.setAdapter(iskontoAdapter);
                        }
                    }
                }

                IskontoListesiniDoldur();
            }
        });

        IskontoListesiniDoldur();
    }

    @Override
    public void onResume() {
        // Refilling before super.onResume shows rows that other screens added to the shared list
        // while this one was hidden.
        IskontoListesiniDoldur();
        super.onResume();
    }

    /**
     * Each call binds a new adapter over the shared list. On an empty list it does nothing, so the
     * previously bound adapter, if any, stays attached.
     */
    public void  IskontoListesiniDoldur(){
        if(GlobalClass.iskontolistesi.size()>0){
            iskontoAdapter= new CustomListAdapterIskontoListesi(this,GlobalClass.iskontolistesi );
            lstIskontolar.setAdapter(iskontoAdapter);
            iskontoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void  onBackPressed(){
        // Sets the shared flag to MALZEME_EKLE before the default back handling finishes the
        // activity.
        GlobalClass.listeNeredenAcildi = ListeNeredenAcildi.MALZEME_EKLE;
        super.onBackPressed();

    }

}
