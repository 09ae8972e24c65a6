/*
 * Shows the pictures of a material in Act_Resimler_Detay and opens the chosen one in
 * zoom.MultiTouchActivity, with the picture host and port set as the app's login and menu screens
 * would set them. Also checks the picture port directly over HTTP, and that a material without
 * pictures gets no list.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.OtoRoutemss.genel.GlobalClass;
import com.torbedex.OtoRoutemss.retrofit.RestClient;
import com.torbedex.OtoRoutemss.zoom.MultiTouchActivity;
import com.torbedex.OtoRoutemss.zoom.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.BackendServer;

/** Act_Resimler_Detay and zoom.MultiTouchActivity, with the pictures the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class ResimlerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // MalzemeOrtami.baslat starts the server with the material data.
        server = MalzemeOrtami.baslat();
        // as Act_Login and Act_Menu leave them
        GlobalClass.resimIpAdresi = "127.0.0.1";
        // The picture port is asked from the server through the app's own REST client, so the test
        // uses whatever port it serves.
        GlobalClass.resimPortNo = RestClient.apiRestClient().resimPortNoGetir().getStr();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resimlerListelenirSecilirVeBuyutulur() throws Exception {
        GlobalClass.secilenMalzemeResimKodu = "SU-05";
        Act_Resimler_Detay act = Robolectric.buildActivity(Act_Resimler_Detay.class).setup().get();
        ListView lst = act.findViewById(R.id.lst_act_resimler_detay);
        // SU-05 has two pictures, and each row is named after its file; the second row is SU-05-2.
        assertEquals(2, lst.getAdapter().getCount());
        assertEquals("SU-05-2", ((TextView) lst.getAdapter().getView(1, null, lst)
                .findViewById(R.id.tv_act_resimler_detay_row_layout)).getText().toString());

        // Picking row 1 shows that picture. The first click on it opens nothing; the second opens
        // the zoom screen with a URL built from host, port and name plus .JPG.
        shadowOf(lst).performItemClick(1);
        View resim = act.findViewById(R.id.imv_act_resimler_detay);
        resim.performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        resim.performClick();
        Intent buyut = shadowOf(act).getNextStartedActivity();
        String url = "http://127.0.0.1:" + GlobalClass.resimPortNo + "/SU-05-2.JPG";
        assertEquals(url, buyut.getStringExtra("resimUrl"));

        // the picture port answers with a picture
        HttpURLConnection baglanti = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, baglanti.getResponseCode());
        assertEquals("image/png", baglanti.getContentType());
        try (InputStream in = baglanti.getInputStream()) {
            assertEquals(0x89, in.read());
            assertEquals('P', in.read());
        }
        assertEquals(404, ((HttpURLConnection) new URL("http://127.0.0.1:" + GlobalClass.resimPortNo + "/YOK-1.JPG").openConnection()).getResponseCode());

        // The zoom screen is built from the intent the picture click started and shows a
        // TouchImageView as its content.
        MultiTouchActivity zoom = Robolectric.buildActivity(MultiTouchActivity.class, buyut).setup().get();
        View icerik = ((ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(icerik instanceof TouchImageView);

        act.findViewById(R.id.btn_act_resimler_detay_geri).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void resmiOlmayanMalzemedeListeBosKalir() throws Exception {
        GlobalClass.secilenMalzemeResimKodu = "BISK-01";
        Act_Resimler_Detay act = Robolectric.buildActivity(Act_Resimler_Detay.class).setup().get();
        // Without pictures, the list gets no adapter at all rather than an empty one.
        assertNull(((ListView) act.findViewById(R.id.lst_act_resimler_detay)).getAdapter());
    }
}
