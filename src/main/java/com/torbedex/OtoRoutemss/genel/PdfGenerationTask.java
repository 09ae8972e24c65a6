/*
 * Renders one Android View into a single-page PDF on a background thread and saves it in a Fisler
 * folder on external storage. Back on the UI thread, it reports the result and opens the file. The
 * constructor makes sure the folder exists. doInBackground draws the view onto a page and writes
 * the file, returning its path, or null on an I/O error. onPostExecute passes a path to PdfAc and
 * turns null into a failure toast. PdfAc can also be called directly with the path of any saved
 * file.
 */
package com.torbedex.OtoRoutemss.genel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.torbedex.OtoRoutemss.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PdfGenerationTask extends AsyncTask<Void, Void, String> {
    View content;
    Context appContext;
    String dosyaIsmi;
    boolean isListView;
    int pdfheight;

    /**
     * _pdfheight sets the page height only when _isListView is true; otherwise the view's own
     * height is used.
     */
    public PdfGenerationTask(View _content, Context _appContext, String _dosyaIsmi, boolean _isListView,int _pdfheight) {
        content = _content;
        appContext = _appContext;
        dosyaIsmi = _dosyaIsmi;
        isListView = _isListView;
        pdfheight=_pdfheight;
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/Fisler");

        // The folder is created here, before the task runs, so doInBackground can create its file
        // inside it.
        if (!folder.exists())
            folder.mkdir();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Every PdfDocument call is guarded by the KITKAT check. Below that level, document stays
        // null, yet an empty file is still created and its path returned.
        PdfDocument document = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            document = new PdfDocument();

        int pageNumber = 1;
        PdfDocument.PageInfo pageInfo = null;

        // The width always comes from the view, and the height is 20 less than the chosen height,
        // so a pdfheight of 1200 gives a 1180-high page. The view must already be laid out so that
        // these sizes are non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isListView)
                pageInfo = new PdfDocument.PageInfo.Builder(content.getWidth(), pdfheight-20, pageNumber).create();
            else
                pageInfo = new PdfDocument.PageInfo.Builder(content.getWidth(), content.getHeight() - 20, pageNumber).create();
        }

        PdfDocument.Page page = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            page = document.startPage(pageInfo);

        // The view draws onto the page canvas, and any part below the page height falls outside
        // the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            content.draw(page.getCanvas());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            document.finishPage(page);

        // The file name comes straight from the caller, so an existing file with that name is
        // overwritten: createNewFile just returns false, and FileOutputStream truncates the file.
        File outputFile = new File(Environment.getExternalStorageDirectory() +
                "/Fisler/", dosyaIsmi);

        try {
            outputFile.createNewFile();
            OutputStream out = new FileOutputStream(outputFile);

            // The inner finally closes the stream even if writeTo fails, and the outer finally
            // closes the document on both success and failure.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    document.writeTo(out);
            } finally {
                out.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // a null path makes onPostExecute report the failure
            return null;
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                document.close();
        }

        // Reached only after the write succeeds, and the absolute path depends on the device's
        // external storage directory.
        return outputFile.getPath();
    }

    @Override
    protected void onPostExecute(String filePath) {
        // onPostExecute runs on the UI thread, where the toast and the activity launch can be
        // made.
        if (filePath != null) {
            PdfAc(appContext, filePath);
        } else
            OrtakFonksiyonlar.ToastMesaj(appContext, appContext.getString(R.string.pdf_kaydedilemedi));
    }

    /** Says where the PDF was saved and opens it in an app that shows PDFs. */
    public static void PdfAc(Context appContext, String filePath) {
        // The success toast shows the saved path on a second line before the viewer is launched.
        OrtakFonksiyonlar.ToastMesaj(appContext, appContext.getString(R.string.pdf_kaydedildi) +"\n" + filePath);

        try {
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent target = new Intent(Intent.ACTION_VIEW);

            File file = new File(filePath);

            // The content URI authority is the package name plus ".provider". If no FileProvider
            // with that authority covers this path, getUriForFile throws, and the outer catch
            // shows the message.
            Uri photoURI = FileProvider.getUriForFile(
                    appContext,
                    appContext.getPackageName() + ".provider",
                    file);
            // substring(1) drops the first character of fileExt's result, so for ".pdf" the lookup
            // key is "pdf", giving application/pdf.
            String mimeType = myMime.getMimeTypeFromExtension(OrtakFonksiyonlar.fileExt(filePath).substring(1));
            target.setDataAndType(photoURI, mimeType);

            // NEW_TASK is needed to start an activity from a non-activity context. setFlags
            // replaces all flags, so it must come before addFlags, or the read grant for the
            // viewer would be wiped.
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The inner catch covers the case where no app can view this type, and any other
            // failure reaches the outer catch.
            try {
                appContext.startActivity(target);
            } catch (ActivityNotFoundException e) {
                OrtakFonksiyonlar.ToastMesaj(appContext, e.getMessage());
            }
        } catch (Exception ex) {
            OrtakFonksiyonlar.ToastMesaj(appContext, ex.getMessage());
        }
    }
}
