package com.torbedex.OtoRoutemss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

/**
 * The start runner (README): the launcher screen under Robolectric, with the back-end stand-in up and
 * the web-service setting pointing at it. Kept out of the normal test run.
 *   -Dstart.user=... -Dstart.password=...  types them in and presses the login button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = StandIn.start();
        // the device's own id, as a phone has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        try {
            Activity login = Robolectric.buildActivity(Act_Login.class).setup().get();
            show("Act_Login", login, "start-login.png");

            String user = System.getProperty("start.user", "");
            if (user.isEmpty()) {
                // Without a user, only the login screen is shown.
                return;
            }
            ((FloatLabel) login.findViewById(R.id.kullanici_edit)).setText(user);
            ((FloatLabel) login.findViewById(R.id.sifre_edit)).setText(System.getProperty("start.password", ""));
            ((Button) login.findViewById(R.id.btnGiris)).performClick();
            // A one-element array lets the lambda below record the intent, since a local variable
            // captured by a lambda must be effectively final.
            Intent[] next = new Intent[1];
            StandIn.idleUntil(() -> {
                // Drains the started intents and keeps the first whose component is in the app's
                // own package. Intents with no component or another package are skipped.
                for (Intent i; next[0] == null && (i = shadowOf(login).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && i.getComponent().getPackageName().equals(login.getPackageName())) {
                        next[0] = i; // not the system's permission request
                    }
                }
                // Any of three outcomes ends the wait: a next screen, a toast, or the login screen
                // finishing.
                return next[0] != null || ShadowToast.getLatestToast() != null || login.isFinishing();
            });

            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is reported, so one already dismissed is not
            // printed.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle()
                        + " - " + shadowOf((AlertDialog) dialog).getMessage());
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (next[0] != null) {
                // The screen class is loaded by the name in the intent and started with that same
                // intent, so its extras reach it.
                Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity shown = Robolectric.buildActivity(cls, next[0]).setup().get();
                show(cls.getSimpleName(), shown, "start-next.png");
            }
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity, String png) throws Exception {
        // Idling first lets posted layout and callbacks finish before the texts are read and the
        // view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + name + " ==");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size. Drawing over a white fill keeps the
        // transparent areas white in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // The file goes under target, relative to the working directory, which is created if
        // missing. Each run overwrites the previous file.
        File out = new File("target", png);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text, or the hint in brackets when the field is empty. An empty field with
            // no hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
