/*
 * Lets the user pick the app language from three radio buttons and applies it by restarting the
 * app. On open, it reads the stored code into GlobalClass and checks the matching button before
 * any listener exists. Checking a button asks for confirmation. Yes stores the new name and code
 * in GlobalClass and shared preferences, calls DilDegistir and then QuitApplication; No unchecks
 * the button. QuitApplication starts the launcher screen anew, closes the known screens and ends
 * the process, so the new language takes effect from a fresh start.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;

public class Act_Dil_Secimi extends Activity {

    /**
     * The three buttons map to the codes "", "xq" and "jj", in that order.
     */
    RadioButton rb_turkce,rb_ingilizce,rb_kazakca;

    ImageButton btn_geri;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor sharedPreferencesEditor;

    /**
     * Preference file name and key under which the chosen language code is written.
     */
    String preference_dil_degisimi = "preferencedildegisimi";
    String anahtar_dil_degisimi = "anahtardildegisimi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dil_secimi);

        rb_turkce = (RadioButton) findViewById(R.id.rb_act_dil_secimi_turkce);
        rb_ingilizce = (RadioButton) findViewById(R.id.rb_act_dil_secimi_ingilizce);
        rb_kazakca = (RadioButton) findViewById(R.id.rb_act_dil_secimi_kazakca);


        btn_geri = (ImageButton) findViewById(R.id.btn_act_dil_secimi_geri);

        btn_geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loads the stored code into GlobalClass.secilenDilKodu, which the checks below read.
        OrtakFonksiyonlar.SecilenDili_Preferenceden_Oku(getApplicationContext());

        // These calls run before the listeners are attached, so restoring the saved choice does
        // not open the confirmation dialog. A code matching none of the three leaves every button
        // unchecked.
        if (GlobalClass.secilenDilKodu.equals("")){
            rb_turkce.setChecked(true);
        }else if (GlobalClass.secilenDilKodu.equals("xq")){
            rb_ingilizce.setChecked(true);
        }else if (GlobalClass.secilenDilKodu.equals("jj")){
            rb_kazakca.setChecked(true);
        }

        // Only a change to checked opens the dialog. The uncheck done by the No button arrives
        // with isChecked false and is ignored, so it cannot reopen the dialog.
        rb_turkce.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AlertDialog.Builder dialogbuilderkaydedilsinmi = new AlertDialog.Builder(Act_Dil_Secimi.this)
                            .setTitle(getString(R.string.dil_degisimi))
                            .setMessage(getString(R.string.dil_degisimi_onay))
                            .setIcon(R.drawable.iconsoruisareti)
                            .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    GlobalClass.secilenDil = "Türkçe";
                                    // The empty code is the value stored for this button, and
                                    // onCreate maps it back to this button.
                                    GlobalClass.secilenDilKodu = "";
                                    sharedPreferences = getSharedPreferences(preference_dil_degisimi,MODE_PRIVATE);
                                    sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString(anahtar_dil_degisimi, GlobalClass.secilenDilKodu);
                                    // commit writes synchronously, so the new code is on storage
                                    // before QuitApplication kills the process; an asynchronous
                                    // apply could be lost.
                                    sharedPreferencesEditor.commit();
                                    OrtakFonksiyonlar.DilDegistir(getApplicationContext());
                                    dialog.dismiss();
                                    // Dismissing first closes the dialog window before this
                                    // activity finishes inside QuitApplication.
                                    QuitApplication();
                                }
                            })
                            .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Returns this button to unchecked; the previously saved
                                    // choice is not re-checked here.
                                    rb_turkce.setChecked(false);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialogkaydedilsinmi = dialogbuilderkaydedilsinmi.create();
                    dialogkaydedilsinmi.show();
                }
            }
        });

        // Same confirmation flow as above, storing "İngilizce" with code "xq".
        rb_ingilizce.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AlertDialog.Builder dialogbuilderkaydedilsinmi = new AlertDialog.Builder(Act_Dil_Secimi.this)
                            .setTitle(getString(R.string.dil_degisimi))
                            .setMessage(getString(R.string.dil_degisimi_onay))
                            .setIcon(R.drawable.iconsoruisareti)
                            .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    GlobalClass.secilenDil = "İngilizce";
                                    GlobalClass.secilenDilKodu = "xq";
                                    sharedPreferences = getSharedPreferences(preference_dil_degisimi,MODE_PRIVATE);
                                    sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString(anahtar_dil_degisimi, GlobalClass.secilenDilKodu);
                                    sharedPreferencesEditor.commit();
                                    OrtakFonksiyonlar.DilDegistir(getApplicationContext());
                                    dialog.dismiss();
                                    QuitApplication();
                                }
                            })
                            .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rb_ingilizce.setChecked(false);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialogkaydedilsinmi = dialogbuilderkaydedilsinmi.create();
                    dialogkaydedilsinmi.show();
                }
            }
        });

        // Same flow again, for "Kazakça" with code "jj".
        rb_kazakca.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    AlertDialog.Builder dialogbuilderkaydedilsinmi = new AlertDialog.Builder(Act_Dil_Secimi.this)
                            .setTitle(getString(R.string.dil_degisimi))
                            .setMessage(getString(R.string.dil_degisimi_onay))
                            .setIcon(R.drawable.iconsoruisareti)
                            .setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    GlobalClass.secilenDil = "Kazakça";
                                    GlobalClass.secilenDilKodu = "jj";
                                    sharedPreferences = getSharedPreferences(preference_dil_degisimi,MODE_PRIVATE);
                                    sharedPreferencesEditor = sharedPreferences.edit();
                                    sharedPreferencesEditor.putString(anahtar_dil_degisimi, GlobalClass.secilenDilKodu);
                                    sharedPreferencesEditor.commit();
                                    OrtakFonksiyonlar.DilDegistir(getApplicationContext());
                                    dialog.dismiss();
                                    QuitApplication();
                                }
                            })
                            .setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rb_kazakca.setChecked(false);
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialogkaydedilsinmi = dialogbuilderkaydedilsinmi.create();
                    dialogkaydedilsinmi.show();
                }
            }
        });
    }

    /**
     * Called only from the three Yes handlers, after the new language code has been committed.
     */
    private void QuitApplication()
    {
        // Uygulamayı yeniden başlatır, açık ekranları kapatıp süreci sonlandırır
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.torbedex.OtoRoutemss");
        // NEW_TASK starts the launcher screen in a task of its own, separate from the screens
        // being closed below.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);

        finish();
        // Each static reference is finished in its own try. A screen that was never opened leaves
        // its reference unset, and the resulting exception does not stop the other screens from
        // closing or the process from ending.
        try{
            Act_Ayarlar.Act_AyarlarActivity.finish();}
        catch (Exception ignored){};

        try{
            Act_Menu.Act_MenuActivity.finish();}
        catch (Exception ignored){};

        try{
            Act_Login.Act_LoginActivity.finish();}
        catch (Exception ignored){};

        // The restart intent has already been handed to the system, so killing this process and
        // calling System.exit(-1) afterwards leaves the new launch to start in a fresh process
        // with the new language.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(-1);
    }
}
