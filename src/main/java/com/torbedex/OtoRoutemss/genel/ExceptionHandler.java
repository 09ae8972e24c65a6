/*
 * Handles uncaught exceptions by building a crash report, saving it, mailing it and then killing
 * the app process. The report combines the stack trace, a registration text from the default
 * shared preferences, and session values from GlobalClass. It is kept in
 * GlobalClass.MainThreadHataMeji, logged, and appended to a log file on external storage. If
 * building the report or preparing its folder fails, the process is killed at once without
 * mailing.
 */
package com.torbedex.OtoRoutemss.genel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.torbedex.OtoRoutemss.genel.EMail.GMailSender;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler
{
    /**
     * This activity supplies the application context for preferences and toasts, and its toString
     * tags the log entry.
     */
    private final Activity myContext;   // sınıf hata aldığında mesajı verebilmek için

    public ExceptionHandler(Activity context)
    {
        myContext = context;
    }

    public void uncaughtException(Thread thread, Throwable exception)
    {

        StringBuilder errorReport;
        try
        {
            StringWriter stackTrace = new StringWriter();
            // The stack trace is rendered into memory so it can be embedded in the report as text.
            exception.printStackTrace(new PrintWriter(stackTrace));


            errorReport = new StringBuilder();
            errorReport.append("\n\n************ KRİTİK HATA BAŞLANGIÇ************\n\n");

            String anahtarKullaniciKayitBilgileri = "kullanicikayitBilgileri";
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(myContext.getApplicationContext());
            // This is empty when nothing is stored under the key, and it is appended without a
            // newline of its own.
            String firmaSahirBilgileri = (preferences.getString(anahtarKullaniciKayitBilgileri, ""));

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
            errorReport.append(firmaSahirBilgileri);
            errorReport.append("Zaman : " + sdf.format(new Date()) + "\n");
            errorReport.append("Login User : " + GlobalClass.LOGIN_KULLANICI_KODU + "\n");
            errorReport.append("Plasiyer Ref : " + GlobalClass.PLS_REF + "\n");
            errorReport.append("Fis Referans : " + GlobalClass.fisReferans  + "\n");
            errorReport.append("Fis No : " + GlobalClass.fisNo  + "\n");
            errorReport.append("Versiyon : " + GlobalClass.apkVersiyon + "\n");
            errorReport.append("SDK : " + Build.VERSION.SDK + "\n");
            errorReport.append("Cihaz Marka Model : " + Build.BRAND + "  " + Build.DEVICE
                    + "  " + Build.MODEL + "\n");
            errorReport.append("Hata Mesajı : " + stackTrace.toString() + "\n");
            errorReport.append("\n************ KRİTİK HATA BİTİŞ ************\n\n");
            GlobalClass.MainThreadHataMeji = errorReport.toString();

            Log.d("hata sınıfı :" + myContext.toString(), errorReport.toString());

            File mainfolder = null;
            // API 30 and up uses the public Documents directory; lower levels use the external
            // storage root.
            if (Build.VERSION.SDK_INT >= 30) {
                if (Build.VERSION.SDK_INT >= 19)
                    mainfolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss");
            } else mainfolder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss");

            if (!mainfolder.exists())
                mainfolder.mkdir();


            File folder = null;
            if (Build.VERSION.SDK_INT >= 30) {
                if (Build.VERSION.SDK_INT >= 19)
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/OtoRoutemss/OtoRouteLOG");
            } else folder = new File(Environment.getExternalStorageDirectory() + "/OtoRoutemss/OtoRouteLOG");

            File file = new File(folder, "OtoRouteLOG.JPG");

            // Both flags start true so that an existing folder and file pass. Writing happens only
            // if each missing one was created.
            boolean klasorMevcut = true, dosyaMevcut = true;
            if (!folder.exists())
                klasorMevcut = folder.mkdir();

            if (!file.exists())
                dosyaMevcut = file.createNewFile();

            if (klasorMevcut && dosyaMevcut) {
                FileWriter fWriter = null;
                try {
                    // The file is opened in append mode, so each crash adds its report after the
                    // earlier ones. Write errors are swallowed here.
                    fWriter = new FileWriter(file, true);
                    fWriter.write(errorReport.toString());
                    fWriter.flush();
                } catch (Exception e) {
                } finally {
                    if (fWriter != null) {
                        try {
                            fWriter.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Reached when building the report or creating the folders or file throws. The process
            // is killed without trying to send mail.
            Log.d("hata",e.toString());
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        try
        {
            // If sending throws, the error is logged and the VM exits with status 2. Otherwise the
            // toasts are shown and the process is killed below.
            GMailSender sender = new GMailSender("errorreports", "YOUR_MAIL_PASSWORD");

            sender.sendMail("Kritik Hata",errorReport.toString(),"errorreports@mail.example","errorreports@mail.example");
            OrtakFonksiyonlar.ToastMesaj(myContext.getApplicationContext(),"Hata Gerçekleşti. Log dosyası Acme Tarafına iletildi!");
            OrtakFonksiyonlar.ToastMesaj(myContext.getApplicationContext(),"Hata Gerçekleşti. Log dosyası Acme Tarafına iletildi!");
        }
        catch(Exception e2)
        {
            Log.e("SendMail", e2.getMessage(), e2);
            System.exit(2);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
