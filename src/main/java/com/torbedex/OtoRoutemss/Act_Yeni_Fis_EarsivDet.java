/*
 * Edits the shared e-archive detail record GlobalClass.md_EarchiveDet in a two-panel form and
 * sends it to the server. onCreate fills every EditText from that record, then attaches
 * TextWatchers that write each edit straight back into it, plus a checkbox listener that flips
 * ISCOMP and swaps which identity fields can be edited. The confirm button validates required
 * fields only when GlobalClass.secilenCari has ISPERCURR equal to 1. It then copies all fields
 * into the record again, stamps fixed flags and references, and calls
 * EArsivDetayBilgileriniKaydet, which serializes the record with Gson and finishes the activity
 * only on a successful reply. GlobalClass.md_EarchiveDet must be set before this activity starts,
 * because onCreate reads it without a null check.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.MD_EarchiveDet;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.models.strClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Holds no copy of the record it edits: every read and write goes through
 * GlobalClass.md_EarchiveDet, so edits are visible to other screens as soon as they are typed,
 * even if the user later leaves with the back button.
 */
public class Act_Yeni_Fis_EarsivDet extends Activity {
    /**
     * The two panels are mutually exclusive. At any time exactly one is VISIBLE and the other
     * GONE, and the tab buttons and the validation code switch between them.
     */
    public LinearLayout lnly_earsiv_det_perakendecaribilgileri;
    public LinearLayout lnly_earsiv_det_adresbilgileri;
    /**
     * Its checked state mirrors ISCOMP on the shared record. It is set from the record in onCreate
     * before its listener is attached, and the listener writes changes back as 1 or 0.
     */
    CheckBox cb_earsiv_det_ISCOMP;
    /**
     * Each field maps one to one onto the MD_EarchiveDet property of the same suffix. Text flows
     * in from the record once in onCreate, and back out on every keystroke and again on confirm.
     */
    EditText edt_earsiv_det_TAXNR, edt_earsiv_det_DEFINITION_,edt_earsiv_det_NAME,edt_earsiv_det_SURNAME,edt_earsiv_det_TCKNO,
            edt_earsiv_det_EMAILADDR,edt_earsiv_det_TAXOFFICE,edt_earsiv_det_TELCODES1,edt_earsiv_det_TELNRS1,edt_earsiv_det_TELCODES2,edt_earsiv_det_TELNRS2,
            edt_earsiv_det_ADDR1,edt_earsiv_det_ADDR2,edt_earsiv_det_DISTRICTCODE,edt_earsiv_det_DISTRICT,edt_earsiv_det_TOWNCODE,edt_earsiv_det_TOWN,
            edt_earsiv_det_CITYCODE,edt_earsiv_det_CITY,edt_earsiv_det_COUNTRYCODE,edt_earsiv_det_COUNTRY;

    /**
     * Tab buttons. The active one is painted WHITE and the inactive one LTGRAY, and performClick
     * on them is also used by validation to jump to the panel holding the faulty field.
     */
    Button btn__earsiv_det_adrsbilgileri,btn__earsiv_det_pcbilgileri;
    LinearLayout lnly_earsiv_det_ticari1, lnly_earsiv_det_ticari2, lnly_earsiv_det_sahis1, lnly_earsiv_det_sahis2, lnly_earsiv_det_sahis3;
    ImageButton btn_earsiv_det_backButton,btn_earsiv_det_tamam;
    LinearLayout tv_earsiv_det_SURNAME;
    public MD_EarchiveDet temp_md_earsivdet;
    /**
     * True while the panel opened by btn__earsiv_det_pcbilgileri is showing and false while the
     * address panel is showing. It starts true to match the layout state set in onCreate, and
     * validation reads it to decide whether a panel switch is needed before showing an error.
     */
    public boolean isTab1 =true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yeni_fis_earsiv_det);
        lnly_earsiv_det_perakendecaribilgileri=findViewById(R.id.lnly_earsiv_det_perakendecaribilgileri);
        lnly_earsiv_det_adresbilgileri=findViewById(R.id.lnly_earsiv_det_adresbilgileri);
        // The form always opens on the first panel, matching isTab1 = true. The two colour calls
        // below give the tab buttons the matching WHITE/LTGRAY look.
        lnly_earsiv_det_adresbilgileri.setVisibility(View.GONE);
        btn__earsiv_det_adrsbilgileri=findViewById(R.id.btn_earsiv_det_adrsbilgileri);
        btn__earsiv_det_pcbilgileri=findViewById(R.id.btn_earsiv_det_pcbilgileri);
        btn__earsiv_det_pcbilgileri.setBackgroundColor(Color.WHITE);
        btn__earsiv_det_adrsbilgileri.setBackgroundColor(Color.LTGRAY);
        cb_earsiv_det_ISCOMP=findViewById(R.id.cb_earsiv_det_ISCOMP);
        lnly_earsiv_det_ticari1 = (LinearLayout) findViewById(R.id.lnly_earsiv_det_ticari1);
        edt_earsiv_det_TAXNR = (EditText) findViewById(R.id.edt_earsiv_det_TAXNR);
        lnly_earsiv_det_ticari2 = (LinearLayout) findViewById(R.id.lnly_earsiv_det_ticari2);
        edt_earsiv_det_DEFINITION_ = (EditText) findViewById(R.id.edt_earsiv_det_DEFINITION_);
        lnly_earsiv_det_sahis1 = (LinearLayout) findViewById(R.id.lnly_earsiv_det_sahis1);
        edt_earsiv_det_TCKNO = (EditText) findViewById(R.id.edt_earsiv_det_TCKNO);
        lnly_earsiv_det_sahis2 = (LinearLayout) findViewById(R.id.lnly_earsiv_det_sahis2);
        edt_earsiv_det_NAME = (EditText) findViewById(R.id.edt_earsiv_det_NAME);
        lnly_earsiv_det_sahis3 = (LinearLayout) findViewById(R.id.lnly_earsiv_det_sahis3);
        edt_earsiv_det_SURNAME = (EditText) findViewById(R.id.edt_earsiv_det_SURNAME);
        edt_earsiv_det_EMAILADDR=findViewById(R.id.edt_earsiv_det_EMAILADDR);
        edt_earsiv_det_TAXOFFICE=findViewById(R.id.edt_earsiv_det_TAXOFFICE) ;
        edt_earsiv_det_TELCODES1=findViewById(R.id.edt_earsiv_det_TELCODES1) ;
        edt_earsiv_det_TELNRS1=findViewById(R.id.edt_earsiv_det_TELNRS1) ;
        edt_earsiv_det_TELCODES2=findViewById(R.id.edt_earsiv_det_TELCODES2) ;
        edt_earsiv_det_TELNRS2=findViewById(R.id.edt_earsiv_det_TELNRS2) ;
        edt_earsiv_det_ADDR1=findViewById(R.id.edt_earsiv_det_ADDR1) ;
        edt_earsiv_det_ADDR2=findViewById(R.id.edt_earsiv_det_ADDR2) ;
        edt_earsiv_det_DISTRICTCODE=findViewById(R.id.edt_earsiv_det_DISTRICTCODE) ;
        edt_earsiv_det_DISTRICT=findViewById(R.id.edt_earsiv_det_DISTRICT) ;
        edt_earsiv_det_TOWNCODE=findViewById(R.id.edt_earsiv_det_TOWNCODE) ;
        edt_earsiv_det_TOWN=findViewById(R.id.edt_earsiv_det_TOWN) ;
        edt_earsiv_det_CITYCODE=findViewById(R.id.edt_earsiv_det_CITYCODE) ;
        edt_earsiv_det_CITY=findViewById(R.id.edt_earsiv_det_CITY) ;
        edt_earsiv_det_COUNTRYCODE=findViewById(R.id.edt_earsiv_det_COUNTRYCODE) ;
        edt_earsiv_det_COUNTRY=findViewById(R.id.edt_earsiv_det_COUNTRY) ;

        btn_earsiv_det_tamam = (ImageButton) findViewById(R.id.btn_earsiv_det_tamam);
        btn_earsiv_det_backButton = (ImageButton) findViewById(R.id.btn_earsiv_det_backbutton);
        btn_earsiv_det_backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the flag before finish tells later code that this screen was left without
            // confirming. The record itself may still carry edits already written by the
            // TextWatchers.
            GlobalClass.earsivdettamamtiklandi =false;
            finish();
        }
        });
        // Validation runs in a fixed order and stops at the first failure. For each failure it
        // plays the R.raw.no sound when GlobalClass.cbSesliUyari is on, switches to the panel that
        // holds the field, shows a toast and returns without saving. All checks compare trimmed
        // text, but the values stored later are the untrimmed getText results.
        btn_earsiv_det_tamam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accounts with ISPERCURR == 1 go through the checks. For any other value the
                // handler falls straight through to copying and saving, with no required-field
                // checks at all.
                if(GlobalClass.secilenCari.getISPERCURR()==1) //perakendecari ise
                {
                    // The branch follows the ISCOMP value already on the shared record, which the
                    // checkbox listener keeps current. Only the fields that are enabled for that
                    // mode are checked.
                    if (GlobalClass.md_EarchiveDet.getISCOMP()==1) // Şahıs(0) veya Ticari(1)
                    {
                        if (edt_earsiv_det_DEFINITION_.getText().toString().trim().equals("")) {
                            if (GlobalClass.cbSesliUyari) {
                                // A new MediaPlayer is created for each error beep and releases
                                // itself in onCompletion, so repeated failed confirms do not keep
                                // players alive after playback ends.
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                            }
                            // DEFINITION_ and TAXNR live on the first panel, so the user is sent
                            // back there if the address panel is currently shown.
                            if(isTab1==false){
                                btn__earsiv_det_pcbilgileri.performClick();
                            }
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.unvan_error));
                            return;
                        }
                        // TAXNR must be exactly 10 characters after trimming. For example
                        // "123456789" (9) fails, and " 1234567890 " passes because trim leaves 10,
                        // although the stored value keeps the spaces. Only length is checked, so
                        // letters are not rejected here.
                        if (edt_earsiv_det_TAXNR.getText().toString().trim().equals("") ||
                                edt_earsiv_det_TAXNR.getText().toString().trim().length()!= 10) {
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                            }
                            if(isTab1==false){
                                btn__earsiv_det_pcbilgileri.performClick();
                            }
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.taxno_error));
                            return;
                        }
                    }
                    else
                    {
                        // TCKNO must be exactly 11 characters after trimming. For example
                        // "1234567890" (10) fails and "12345678901" passes. Digits are not
                        // checked.
                        if (edt_earsiv_det_TCKNO.getText().toString().trim().equals("")||
                                edt_earsiv_det_TCKNO.getText().toString().trim().length()!= 11) {
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                            }
                            if(isTab1==false){
                                btn__earsiv_det_pcbilgileri.performClick();
                            }
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.tckn_error));
                            return;
                        }
                        // NAME and SURNAME are required together: if either one is blank after
                        // trimming, the single R.string.adsoyad_error message is shown.
                        if (edt_earsiv_det_NAME.getText().toString().trim().equals("") ||
                                edt_earsiv_det_SURNAME.getText().toString().trim().equals(""))
                        {
                            if (GlobalClass.cbSesliUyari) {
                                MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        mp.release();
                                    }
                                });
                                mPlayer.start();
                            }
                            if(isTab1==false){
                                btn__earsiv_det_pcbilgileri.performClick();
                            }
                            OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.adsoyad_error));
                            return;
                        }
                    }
                    // The checks from here to EMAILADDR apply in both ISCOMP modes. They are
                    // tested in the order CITY, TOWN, COUNTRY, EMAILADDR, so when several are
                    // blank only the first one's message appears.
                    if (edt_earsiv_det_CITY.getText().toString().trim().equals("")) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        // These four fields are reported by opening the address panel, which is
                        // the opposite direction from the identity checks above.
                        if(isTab1){
                            btn__earsiv_det_adrsbilgileri.performClick();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.sehir_error));
                        return;
                    }
                    if (edt_earsiv_det_TOWN.getText().toString().trim().equals("")) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        if(isTab1){
                            btn__earsiv_det_adrsbilgileri.performClick();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ilce_error));
                        return;
                    }
                    if (edt_earsiv_det_COUNTRY.getText().toString().trim().equals("")) {
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        if(isTab1){
                            btn__earsiv_det_adrsbilgileri.performClick();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.ulke_error));
                        return;
                    }
                    // Only emptiness is tested, so any non-blank text is accepted as an e-mail
                    // address.
                    if (edt_earsiv_det_EMAILADDR.getText().toString().trim().equals("")){
                        if (GlobalClass.cbSesliUyari) {
                            MediaPlayer mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.no);
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mPlayer.start();
                        }
                        if(isTab1){
                            btn__earsiv_det_adrsbilgileri.performClick();
                        }
                        OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.email_error));
                        return;
                    }
                }
                // Reached when all checks pass or when the account skipped validation. The record
                // is overwritten from the views even though the TextWatchers have already kept
                // most properties in step, so the views are the final source of truth.
                GlobalClass.md_EarchiveDet.setMYID(0);
                // GlobalClass.temp_aktif_MD_FatBaslik must be set before confirming, because its
                // REFERANS ties this detail record to the active document.
                GlobalClass.md_EarchiveDet.setINVOICEREF(GlobalClass.temp_aktif_MD_FatBaslik.getREFERANS());
                GlobalClass.md_EarchiveDet.setDISTRICTCODE(edt_earsiv_det_DISTRICTCODE.getText().toString());
                GlobalClass.md_EarchiveDet.setDISTRICT(edt_earsiv_det_DISTRICT.getText().toString());
                GlobalClass.md_EarchiveDet.setCOUNTRYCODE(edt_earsiv_det_COUNTRYCODE.getText().toString());
                GlobalClass.md_EarchiveDet.setCOUNTRY(edt_earsiv_det_COUNTRY .getText().toString());
                // ISPERCURR and INSTEADOFDESP are forced to 1 on every save, regardless of the
                // selected account's own ISPERCURR that drove the validation branch above.
                GlobalClass.md_EarchiveDet.setISPERCURR((short) 1);
                GlobalClass.md_EarchiveDet.setINSTEADOFDESP((short) 1);
                GlobalClass.md_EarchiveDet.setEMAILADDR(edt_earsiv_det_EMAILADDR .getText().toString());
                GlobalClass.md_EarchiveDet.setTOWNCODE(edt_earsiv_det_TOWNCODE.getText().toString());
                GlobalClass.md_EarchiveDet.setTOWN(edt_earsiv_det_TOWN .getText().toString());
                GlobalClass.md_EarchiveDet.setCITY(edt_earsiv_det_CITY.getText().toString());
                // Identity fields of both modes are copied whatever ISCOMP is. A disabled field
                // keeps whatever text it was loaded with, and that text is saved too.
                GlobalClass.md_EarchiveDet.setTCKNO(edt_earsiv_det_TCKNO.getText().toString());
                GlobalClass.md_EarchiveDet.setNAME( edt_earsiv_det_NAME.getText().toString());
                GlobalClass.md_EarchiveDet.setTAXNR(edt_earsiv_det_TAXNR.getText().toString());
                GlobalClass.md_EarchiveDet.setADDR2(edt_earsiv_det_ADDR2.getText().toString());
                GlobalClass.md_EarchiveDet.setCITYCODE(edt_earsiv_det_CITYCODE .getText().toString());
                GlobalClass.md_EarchiveDet.setADDR1(edt_earsiv_det_ADDR1 .getText().toString());
                GlobalClass.md_EarchiveDet.setSURNAME(edt_earsiv_det_SURNAME .getText().toString());
                GlobalClass.md_EarchiveDet.setDEFINITION_(edt_earsiv_det_DEFINITION_.getText().toString());
                GlobalClass.md_EarchiveDet.setTELNRS1(edt_earsiv_det_TELNRS1 .getText().toString());
                GlobalClass.md_EarchiveDet.setTELNRS2(edt_earsiv_det_TELNRS2 .getText().toString());
                GlobalClass.md_EarchiveDet.setTELCODES2(edt_earsiv_det_TELCODES2 .getText().toString());
                GlobalClass.md_EarchiveDet.setTAXOFFICE(edt_earsiv_det_TAXOFFICE .getText().toString());
                GlobalClass.md_EarchiveDet.setTELCODES1(edt_earsiv_det_TELCODES1 .getText().toString());
                // PLSREF comes from GlobalClass.PLS_REF rather than from any field on this screen.
                GlobalClass.md_EarchiveDet.setPLSREF(GlobalClass.PLS_REF);
                // The flag is set before the save call, so it stays true even when saving fails
                // and the activity remains open.
                GlobalClass.earsivdettamamtiklandi =true;
                // Runs the upload on this thread. The activity closes only if the server reports
                // success.
                EArsivDetayBilgileriniKaydet();
            }
        });
        // Switching tabs only toggles visibility and colours. The field contents and the shared
        // record are untouched, so no data is lost when moving between panels.
        btn__earsiv_det_adrsbilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTab1=false;
                lnly_earsiv_det_adresbilgileri.setVisibility(View.VISIBLE);
                lnly_earsiv_det_perakendecaribilgileri.setVisibility(View.GONE);
                btn__earsiv_det_pcbilgileri.setBackgroundColor(Color.LTGRAY);
                btn__earsiv_det_adrsbilgileri.setBackgroundColor(Color.WHITE);
            }
        });
        btn__earsiv_det_pcbilgileri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTab1=true;
                lnly_earsiv_det_adresbilgileri.setVisibility(View.GONE);
                lnly_earsiv_det_perakendecaribilgileri.setVisibility(View.VISIBLE);
                btn__earsiv_det_pcbilgileri.setBackgroundColor(Color.WHITE);
                btn__earsiv_det_adrsbilgileri.setBackgroundColor(Color.LTGRAY);

            }
        });
        // Applies the enabled state and colours that the checkbox listener would set. This has to
        // be done by hand because the listener is attached later and so does not fire for this
        // setChecked call.
        if (GlobalClass.md_EarchiveDet.getISCOMP()==1) {
            cb_earsiv_det_ISCOMP.setChecked(true);
            edt_earsiv_det_NAME.setEnabled(false);
            edt_earsiv_det_SURNAME.setEnabled(false);
            edt_earsiv_det_TCKNO.setEnabled(false);
            edt_earsiv_det_NAME.setBackgroundColor(Color.LTGRAY);
            edt_earsiv_det_SURNAME.setBackgroundColor(Color.LTGRAY);
            edt_earsiv_det_TCKNO.setBackgroundColor(Color.LTGRAY);
            edt_earsiv_det_TAXNR.setEnabled(true);
            edt_earsiv_det_DEFINITION_.setEnabled(true);
            edt_earsiv_det_TAXNR.setBackgroundColor(Color.WHITE);
            edt_earsiv_det_DEFINITION_.setBackgroundColor(Color.WHITE); }
        else {
            cb_earsiv_det_ISCOMP.setChecked(false);
            edt_earsiv_det_NAME.setEnabled(true);
            edt_earsiv_det_SURNAME.setEnabled(true);
            edt_earsiv_det_TCKNO.setEnabled(true);
            edt_earsiv_det_NAME.setBackgroundColor(Color.WHITE);
            edt_earsiv_det_SURNAME.setBackgroundColor(Color.WHITE);
            edt_earsiv_det_TCKNO.setBackgroundColor(Color.WHITE);
            edt_earsiv_det_TAXNR.setEnabled(false);
            edt_earsiv_det_DEFINITION_.setEnabled(false);
            edt_earsiv_det_TAXNR.setBackgroundColor(Color.LTGRAY);
            edt_earsiv_det_DEFINITION_.setBackgroundColor(Color.LTGRAY);
        }
        // setText here runs before any TextWatcher is attached, so loading does not write the same
        // values back into the record.
        edt_earsiv_det_TAXNR.setText(GlobalClass.md_EarchiveDet.getTAXNR());
        edt_earsiv_det_DEFINITION_.setText(GlobalClass.md_EarchiveDet.getDEFINITION_());
        edt_earsiv_det_TCKNO.setText(GlobalClass.md_EarchiveDet.getTCKNO());
        edt_earsiv_det_NAME.setText(GlobalClass.md_EarchiveDet.getNAME());
        edt_earsiv_det_SURNAME.setText(GlobalClass.md_EarchiveDet.getSURNAME());
        edt_earsiv_det_EMAILADDR.setText(GlobalClass.md_EarchiveDet.getEMAILADDR());
        edt_earsiv_det_TAXOFFICE.setText(GlobalClass.md_EarchiveDet.getTAXOFFICE());
        edt_earsiv_det_TELCODES1.setText(GlobalClass.md_EarchiveDet.getTELCODES1());
        edt_earsiv_det_TELNRS1.setText(GlobalClass.md_EarchiveDet.getTELNRS1());
        edt_earsiv_det_TELCODES2.setText(GlobalClass.md_EarchiveDet.getTELCODES2());
        edt_earsiv_det_TELNRS2.setText(GlobalClass.md_EarchiveDet.getTELNRS2());
        edt_earsiv_det_ADDR1.setText(GlobalClass.md_EarchiveDet.getADDR1());
        edt_earsiv_det_ADDR2.setText(GlobalClass.md_EarchiveDet.getADDR2());
        edt_earsiv_det_DISTRICTCODE.setText(GlobalClass.md_EarchiveDet.getDISTRICTCODE());
        edt_earsiv_det_DISTRICT.setText(GlobalClass.md_EarchiveDet.getDISTRICT());
        edt_earsiv_det_TOWNCODE.setText(GlobalClass.md_EarchiveDet.getTOWNCODE());
        edt_earsiv_det_TOWN.setText(GlobalClass.md_EarchiveDet.getTOWN());
        edt_earsiv_det_CITYCODE.setText(GlobalClass.md_EarchiveDet.getCITYCODE());
        edt_earsiv_det_CITY.setText(GlobalClass.md_EarchiveDet.getCITY());
        // A null or empty COUNTRY on the record is replaced by the default pair before the fields
        // are filled. This writes into the shared record itself, so the default persists even if
        // the user backs out.
        if(GlobalClass.md_EarchiveDet.getCOUNTRY()==null||GlobalClass.md_EarchiveDet.getCOUNTRY().isEmpty())
        {
            GlobalClass.md_EarchiveDet.setCOUNTRY("Türkiye");
            GlobalClass.md_EarchiveDet.setCOUNTRYCODE("TR");
        }
        edt_earsiv_det_COUNTRYCODE.setText(GlobalClass.md_EarchiveDet.getCOUNTRYCODE());
        edt_earsiv_det_COUNTRY.setText(GlobalClass.md_EarchiveDet.getCOUNTRY());

        // Attached after the initial setChecked so that opening the screen does not rewrite
        // ISCOMP. From here on every toggle updates the record and swaps which identity fields are
        // editable.
        cb_earsiv_det_ISCOMP.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                   GlobalClass.md_EarchiveDet.setISCOMP((short) 1);
                    edt_earsiv_det_NAME.setEnabled(false);edt_earsiv_det_SURNAME.setEnabled(false);
                    edt_earsiv_det_TCKNO.setEnabled(false);edt_earsiv_det_NAME.setBackgroundColor(Color.LTGRAY);
                    edt_earsiv_det_SURNAME.setBackgroundColor(Color.LTGRAY);
                    edt_earsiv_det_TCKNO.setBackgroundColor(Color.LTGRAY);
                    edt_earsiv_det_TAXNR.setEnabled(true);
                    edt_earsiv_det_DEFINITION_.setEnabled(true);
                    edt_earsiv_det_TAXNR.setBackgroundColor(Color.WHITE);
                    edt_earsiv_det_DEFINITION_.setBackgroundColor(Color.WHITE);     }
                else {
                    GlobalClass.md_EarchiveDet.setISCOMP((short) 0);
                    edt_earsiv_det_NAME.setEnabled(true);
                    edt_earsiv_det_SURNAME.setEnabled(true);
                    edt_earsiv_det_TCKNO.setEnabled(true);
                    edt_earsiv_det_NAME.setBackgroundColor(Color.WHITE);
                    edt_earsiv_det_SURNAME.setBackgroundColor(Color.WHITE);
                    edt_earsiv_det_TCKNO.setBackgroundColor(Color.WHITE);
                    edt_earsiv_det_TAXNR.setEnabled(false);
                    edt_earsiv_det_DEFINITION_.setEnabled(false);
                    edt_earsiv_det_TAXNR.setBackgroundColor(Color.LTGRAY);
                    edt_earsiv_det_DEFINITION_.setBackgroundColor(Color.LTGRAY);    }
            }
        });
        // Each watcher below acts only in afterTextChanged and copies the whole current text into
        // the matching record property. The record therefore always holds exactly what the field
        // shows, including leading and trailing spaces.
        edt_earsiv_det_TAXNR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) { GlobalClass.md_EarchiveDet.setTAXNR(s.toString());
            }
        });
        edt_earsiv_det_DEFINITION_.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setDEFINITION_(s.toString());
            }
        });
        edt_earsiv_det_TCKNO.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTCKNO(s.toString());
            }
        });
        edt_earsiv_det_NAME.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setNAME(s.toString());
            }
        });
        edt_earsiv_det_SURNAME.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setSURNAME(s.toString());
            }
        });
        edt_earsiv_det_EMAILADDR.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setEMAILADDR(s.toString());
            }
        });
        edt_earsiv_det_TAXOFFICE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTAXOFFICE(s.toString());
            }
        });
        edt_earsiv_det_TELCODES1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTELCODES1(s.toString());
            }
        });
        edt_earsiv_det_TELNRS1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTELNRS1(s.toString());
            }
        });
        edt_earsiv_det_TELCODES2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTELCODES2(s.toString());
            }
        });
        edt_earsiv_det_TELNRS2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTELNRS2(s.toString());
            }
        });
        edt_earsiv_det_ADDR1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setADDR1(s.toString());
            }
        });
        edt_earsiv_det_ADDR2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setADDR2(s.toString());
            }
        });
        edt_earsiv_det_DISTRICTCODE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setDISTRICTCODE(s.toString());
            }
        });
        edt_earsiv_det_DISTRICT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setDISTRICT(s.toString());
            }
        });
        edt_earsiv_det_TOWNCODE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTOWNCODE(s.toString());
            }
        });
        edt_earsiv_det_TOWN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setTOWN(s.toString());
            }
        });
        edt_earsiv_det_CITYCODE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setCITYCODE(s.toString());
            }
        });
        edt_earsiv_det_CITY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setCITY(s.toString());
            }
        });
        edt_earsiv_det_COUNTRYCODE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setCOUNTRYCODE(s.toString());
            }
        });
        // COUNTRY is the last field wired. Together with COUNTRYCODE it replaces the default pair
        // set above as soon as the user edits either field.
        edt_earsiv_det_COUNTRY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.md_EarchiveDet.setCOUNTRY(s.toString());
            }
        });

    }

    /**
     * Serializes GlobalClass.md_EarchiveDet to JSON, wraps it in a strClass and sends it through
     * RestClient, using the returned TypeBoolean to decide the outcome. A false isSonuc shows a
     * toast and keeps the form open for retry. Any exception, including network errors, is caught
     * and shown with its message, and the activity likewise stays open.
     */
    public void EArsivDetayBilgileriniKaydet() {
        TypeBoolean kaydetmesonucu = new TypeBoolean();
        try {
            Gson gson = new Gson();
            // An explicit TypeToken tells Gson to serialize the object using the MD_EarchiveDet
            // type.
            Type typeofMDEArchiveDet = new TypeToken<MD_EarchiveDet>() {}.getType();
            // Replaces the current thread's StrictMode policy with one that permits everything.
            // Because the call below returns its result directly on this thread, StrictMode's
            // network-on-thread checks would otherwise stop it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            String earchivedet = gson.toJson(GlobalClass.md_EarchiveDet, typeofMDEArchiveDet);
            strClass str = new strClass();
            str.setStr(earchivedet);
            // The returned TypeBoolean replaces the placeholder created above. Its isSonuc alone
            // decides whether the screen closes.
            kaydetmesonucu = RestClient.apiRestClient().MDEArsivDetKaydet(str);
            if (kaydetmesonucu.isSonuc()==false)
            {
                // Only the toast is shown. GlobalClass.earsivdettamamtiklandi stays true from the
                // confirm handler, and the record keeps the values just copied in.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "eArsivDetay Bilgileri Kaydedilemedi !");
            }
            else { finish(); }
        }
        catch (Exception ex) { OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), "EArsivDetayBilgileri Kaydedilemedi!"+ex.getMessage()); }
    }


}
