/*
 * Robolectric tests for the customer-location screen Act_tab_Cari_Detay_GeoLocation and for
 * Act_StreetView, run against a BackendServer started fresh for every test. Before each test,
 * setUp logs in with the Profesional licence and selects customer 101 with delivery address 201.
 * Each test then builds the activity anew and checks one of these: what it reads from the store,
 * what it writes back, its permission and licence gates, or where the street-view button leads.
 * The map is reached through harita. The saved position is read back from the MG_Rota row keyed by
 * SEVKADRESREF 201.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;

/** Act_tab_Cari_Detay_GeoLocation (the customer's position on the map) and Act_StreetView. */
@RunWith(RobolectricTestRunner.class)
public class CariKonumTest {

    /**
     * Started in setUp and stopped in tearDown, so no store contents carry over between tests; the
     * save test reads MG_Rota rows from its store directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before girisYap and musteriSec, which prepare the login and
        // the selected customer for this run.
        server = StandIn.start();
        StandIn.girisYap(LisansTipleri.Profesional.getValue());
        // The second number is the SEVKADRESREF whose MG_Rota row holds the position that the
        // screen shows and that the save test looks up.
        StandIn.musteriSec(101, 201, "MERKEZ", "Yıldız Market");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getMapAsync hands the map to a callback, so the result is only non-null if that callback has
     * already run when getMapAsync returns; the tests rely on it running at once under
     * Robolectric.
     */
    private static GoogleMap harita(Act_tab_Cari_Detay_GeoLocation a) {
        // A one-element array lets the lambda write the result, since a captured local must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    @Test
    public void kayitliKonumHaritadaGosterilir() {
        Act_tab_Cari_Detay_GeoLocation a = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        assertEquals("40.987", StandIn.metin(a, R.id.tv_cari_detay_geo_location_latitude));
        assertEquals("29.027", StandIn.metin(a, R.id.tv_cari_detay_geo_location_longitude));
        GoogleMap map = harita(a);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(40.987, 29.027), map.getMarkers().get(0).getPosition());
        // The marker sits on the stored position with the camera at zoom 17.
        assertEquals(17f, map.getCameraZoom(), 0);

        Spinner tip = a.findViewById(R.id.spn_cari_detay_geo_location_gorunum_tipleri);
        // Spinner position 1 maps to the hybrid map type and position 0 back to the normal one.
        tip.setSelection(1);
        // The spinner's selection callback is posted to the main looper, so it must be drained
        // before the map type is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        tip.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void uzunBasilanKonumKaydedilirVeGeriOkunur() {
        Act_tab_Cari_Detay_GeoLocation a = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        GoogleMap map = harita(a);
        // A long press moves the marker and updates the text views but, as the next assertion
        // shows, leaves the store untouched.
        map.longPress(new LatLng(40.9902, 29.0311));
        assertEquals("40.9902", StandIn.metin(a, R.id.tv_cari_detay_geo_location_latitude));
        assertEquals(new LatLng(40.9902, 29.0311), map.getMarkers().get(0).getPosition());
        // The store still holds the original 40.9870 and 29.0270 at this point, because only a
        // confirmed save writes the new position.
        assertEquals("only the save button stores it", "40.9870-29.0270",
                Store.str(server.store().first("MG_Rota", "SEVKADRESREF", 201), "LATITUDE") + "-"
                        + Store.str(server.store().first("MG_Rota", "SEVKADRESREF", 201), "LONGITUDE"));

        a.findViewById(R.id.btn_cari_detay_geo_location_konumu_kaydet).performClick();
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedilsinmi),
                shadowOf(soru).getMessage().toString());
        // Only the positive answer of the confirmation dialog writes the position and shows the
        // saved toast.
        StandIn.tikla(soru, DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_kaydedildi), ShadowToast.getTextOfLatestToast());

        // A second, separate activity instance reads from the store, so seeing 40.9902 here shows
        // the value was written and not just kept in memory.
        Act_tab_Cari_Detay_GeoLocation tekrar = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        assertEquals("40.9902", StandIn.metin(tekrar, R.id.tv_cari_detay_geo_location_latitude));
        assertEquals("29.0311", StandIn.metin(tekrar, R.id.tv_cari_detay_geo_location_longitude));
    }

    @Test
    public void konumKayitYetkisiYoksaKaydedilmez() {
        // With this global flag at "0", the save button is refused with a toast before any
        // confirmation dialog is built.
        GlobalClass.gpsCariKonumKayitVarMi = "0";
        Act_tab_Cari_Detay_GeoLocation a = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        a.findViewById(R.id.btn_cari_detay_geo_location_konumu_kaydet).performClick();
        assertEquals(a.getString(R.string.gps_cari_konum_kayit_yetkisi_yok), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gpsKonumuYenidenOkunur() throws Exception {
        // The device location is set to 40.9881, 29.0282, which differs from the stored 40.987 so
        // that a refresh is visible.
        StandIn.konumVer(40.9881, 29.0282);
        Act_tab_Cari_Detay_GeoLocation a = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        // Under GoBasic the refresh button leaves the stored latitude in place; the licence is
        // switched after the activity is built, so only the click sees it.
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        a.findViewById(R.id.btn_cari_detay_geo_location_kaydet).performClick();
        assertEquals("40.987", StandIn.metin(a, R.id.tv_cari_detay_geo_location_latitude));

        GlobalClass.LisansTipi = LisansTipleri.Profesional.getValue();
        a.findViewById(R.id.btn_cari_detay_geo_location_kaydet).performClick();
        // Under Profesional the location is read asynchronously, so the test waits until the
        // latitude text changes before checking the longitude, GlobalClass.lastLatitude, the
        // marker and the toast.
        StandIn.idleUntil(() -> StandIn.metin(a, R.id.tv_cari_detay_geo_location_latitude).equals("40.9881"));
        assertEquals("29.0282", StandIn.metin(a, R.id.tv_cari_detay_geo_location_longitude));
        assertEquals(40.9881, GlobalClass.lastLatitude, 0);
        assertEquals(new LatLng(40.9881, 29.0282), harita(a).getMarkers().get(0).getPosition());
        assertEquals(a.getString(R.string.act_cari_detay_geolocation_islemleri_konum_bilgileri_getirilildi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yolTarifiYoksaSokakGorunumuAcilir() {
        Act_tab_Cari_Detay_GeoLocation a = Robolectric.buildActivity(Act_tab_Cari_Detay_GeoLocation.class).setup().get();
        // The first click starts a navigation intent for the stored position, aimed at the maps
        // app package.
        a.findViewById(R.id.btn_cari_detay_geo_location_streetview).performClick();
        Intent yol = shadowOf(a).getNextStartedActivity();
        assertEquals("google.navigation:q=40.987,29.027", yol.getData().toString());
        assertEquals("com.google.android.apps.maps", yol.getPackage());

        // no maps app on the device: the street view of the last position instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.btn_cari_detay_geo_location_streetview).performClick();
        Intent sokak = shadowOf(a).getNextStartedActivity();
        assertEquals(Act_StreetView.class.getName(), sokak.getComponent().getClassName());

        // The intent the screen started is passed in unchanged, so the panorama position it
        // asserts comes through that intent's extras.
        Act_StreetView s = Robolectric.buildActivity(Act_StreetView.class, sokak).setup().get();
        StreetViewPanorama[] p = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) s.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(panorama -> p[0] = panorama);
        assertEquals(new LatLng(40.987, 29.027), p[0].getPosition());
        assertTrue(p[0].isUserNavigationEnabled());
    }
}
