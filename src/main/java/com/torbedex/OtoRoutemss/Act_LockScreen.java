/*
 * Blocks the app with a full-screen activity in one of three modes, chosen by shared flags in
 * GlobalClass: a pending central message, a server error prompt, or an indeterminate waiting
 * dialog. onCreate checks act_LoctScreen_MesajVar first and act_LoctScreen_SHata second. It also
 * stores itself in GlobalClass.act_LoctScreen, and the dialog callbacks finish the activity
 * through that reference. In message mode the lock service is stopped while the message is shown.
 * After the user confirms, a read receipt is sent through RestClient and the service is started
 * again, whether the call succeeds or fails. In error mode the user either restarts the whole
 * process or only closes this screen.
 */
package com.torbedex.OtoRoutemss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.genel.OrtakFonksiyonlar;
import com.torbedex.OtoRoutemss.models.TypeBoolean;
import com.torbedex.OtoRoutemss.retrofit.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Act_LockScreen extends Activity {

    /**
     * Waiting dialog created by EkranKilitle; kept here so onDestroy can dismiss it before the
     * window goes away.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_lock_screen);
        // Stored before any dialog is built, because the dialog callbacks finish the activity
        // through this shared reference rather than through this.
        GlobalClass.act_LoctScreen = this;

        // Message mode takes precedence: when both flags are set, SHata is not looked at in this
        // pass.
        if (GlobalClass.act_LoctScreen_MesajVar) {
            try {
                LinearLayout ekran = (LinearLayout) findViewById(R.id.lny_act_lockscreen);
                ekran.setBackgroundColor(Color.parseColor("#2290C6"));

                // The lock service stays stopped while the message dialog is up; both outcomes of
                // the read receipt call lockService.onCreate() to start it again.
                GlobalClass.lockService.onDestroy();
                MesajDialogCikar();
            } catch (Exception e) {
                // Any exception here, for example from a null MerkezMesaj or lockService, shows
                // the could-not-read toast and closes the screen without changing either flag.
                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mesajokunamadi));
                finish();
            }
        } else {
            try {
                if (!GlobalClass.act_LoctScreen_SHata) {
                    EkranKilitle();
                } else {
                    SHataDialogCikar();
                }
            }catch (Exception e){
                // Exceptions from either dialog close the activity without a message.
                finish();
            }

        }
    }

    /**
     * Fills the message layout from GlobalClass.MerkezMesaj and shows it in a non-cancelable
     * dialog whose OK button sends the read receipt.
     */
    public void MesajDialogCikar() {
        final LinearLayout linearLayoutMesajDetay = (LinearLayout) getLayoutInflater().inflate(R.layout.linear_layout_dialog_mesajbildirim, null);
        TextView tvMesajGonderen = (TextView) linearLayoutMesajDetay.findViewById(R.id.tv_mesajbildirimgonderen);
        TextView tvMesajTarih = (TextView) linearLayoutMesajDetay.findViewById(R.id.tv_mesajbildirimtarih);
        TextView tvMesaj = (TextView) linearLayoutMesajDetay.findViewById(R.id.tv_mesajbildirimmesaj);

        tvMesaj.setText(GlobalClass.MerkezMesaj.getMESAJ());
        tvMesajTarih.setText(GlobalClass.MerkezMesaj.getTARIH());
        tvMesajGonderen.setText(GlobalClass.MerkezMesaj.getGONDEREN());

        AlertDialog.Builder dialogBuilderMesaj = new AlertDialog.Builder(this);
        dialogBuilderMesaj.setView(linearLayoutMesajDetay);
        dialogBuilderMesaj.setTitle(getString(R.string.mesajvar));
        dialogBuilderMesaj.setIcon(R.drawable.icon_warning);
        // An empty listener is still passed so the positive button exists. The real handler
        // replaces the button's click listener after show(), which also stops the automatic
        // dismiss, so the dialog stays open until the server answers.
        dialogBuilderMesaj.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilderMesaj.setView(linearLayoutMesajDetay);
        final AlertDialog dialogMesaj = dialogBuilderMesaj.create();

        dialogMesaj.show();
        // getButton only returns the button after show() has built the dialog, so this call must
        // come after show().
        dialogMesaj.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is cleared as soon as OK is tapped, before the reply, so the
                        // next creation of this activity will not show the message again even if
                        // the call fails.
                        GlobalClass.act_LoctScreen_MesajVar = false;
                        RestClient.apiRestClient().MobilMesajOkundu(GlobalClass.MerkezMesaj.getMESAJREF(), new Callback<TypeBoolean>() {
                            @Override
                            public void success(TypeBoolean typeBoolean, Response response) {
                                if (typeBoolean.isSonuc()) {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mesajokundu));
                                } else {
                                    OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mesajokunamadi));
                                }
                                // Success and failure end the same way apart from the toast text:
                                // clear the message, restart the lock service, dismiss, then
                                // finish through the shared reference and null it.
                                GlobalClass.MerkezMesaj = null;
                                GlobalClass.lockService.onCreate();
                                dialogMesaj.dismiss();
                                GlobalClass.act_LoctScreen.finish();
                                GlobalClass.act_LoctScreen = null;
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                OrtakFonksiyonlar.ToastMesaj(getApplicationContext(), getString(R.string.mesajokunamadi));
                                GlobalClass.MerkezMesaj = null;
                                GlobalClass.lockService.onCreate();
                                dialogMesaj.dismiss();
                                GlobalClass.act_LoctScreen.finish();
                                GlobalClass.act_LoctScreen = null;
                            }
                        });
                    }
                });

        // With this set, the back key and outside taps cannot close the dialog, so the OK button
        // is the only way out.
        dialogMesaj.setCancelable(false);
        dialogBuilderMesaj.setView(null);
    }

    @Override
    protected void onDestroy() {
        // pDialog is only created in waiting mode, so it is null after the message or error modes.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * This dialog is dismissed only when the activity is destroyed. Exceptions from show() are
     * ignored, so the activity stays open even without a visible dialog.
     */
    public void EkranKilitle() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.merkezbilgi));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        try {
            pDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Asks whether to restart after a server error. Yes clears the flag and restarts the process;
     * No clears the flag and only closes this screen.
     */
    public void SHataDialogCikar() {
        AlertDialog.Builder dialogbuilderkaydedilsinmi = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.merkezbilgi_hata_title))
                .setMessage(getString(R.string.merkezbilgi_hata))
                .setIcon(R.drawable.icon_warning)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.evet),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                GlobalClass.act_LoctScreen_SHata = false;
                                QuitApplication();
                            }
                        }
                )
                .setNegativeButton(getString(R.string.hayir),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                GlobalClass.act_LoctScreen_SHata = false;
                                dialog.dismiss();

                                GlobalClass.act_LoctScreen.finish();
                                GlobalClass.act_LoctScreen = null;
                            }
                        });
        final AlertDialog dialogkaydedilsinmi = dialogbuilderkaydedilsinmi
                .create();
        dialogkaydedilsinmi.show();
    }

    /**
     * Requests the app's launch activity in a new task before killing the current process, so the
     * system can bring the app up again in a fresh process.
     */
    private void QuitApplication() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.torbedex.OtoRoutemss");
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(-1);
    }
}
