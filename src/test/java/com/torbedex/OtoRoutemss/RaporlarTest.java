/*
 * Opens Act_Raporlar under Robolectric with a logged-in Profesional user and the menu key cleared,
 * then works the expandable report menu through dokun. dokun clicks one report and returns the
 * activity it started, or null. The tests check the group and report layout, that a chosen report
 * sets the key and title Act_Rapor_Goster reads, and that GoBasic is refused three groups. They
 * also check the return-km dialog the summary report asks for before it opens.
 */
package com.torbedex.OtoRoutemss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.torbedex.OtoRoutemss.genel.Enumlar.LisansTipleri;
import com.torbedex.OtoRoutemss.genel.GlobalClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import standin.Store;

/** Act_Raporlar: the report menu (the project's ExpandableListAdapter) and the route km dialog. */
@RunWith(RobolectricTestRunner.class)
public class RaporlarTest {

    private BackendServer server;
    private Act_Raporlar ekran;
    private ExpandableListView liste;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        StandIn.loggedIn("demo", 1, LisansTipleri.Profesional.getValue());
        // Cleared so a refused click can be seen to leave it empty.
        GlobalClass.raporHangiMenu = "";
        ekran = Robolectric.buildActivity(Act_Raporlar.class).setup().get();
        liste = (ExpandableListView) ekran.findViewById(R.id.lst_raporlar);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent dokun(int grup, int rapor) {
        // A child has a flat list position only while its group is expanded, so the group is
        // expanded first. The click then goes through the list as a user's tap would.
        liste.expandGroup(grup);
        int sira = liste.getFlatListPosition(ExpandableListView.getPackedPositionForChild(grup, rapor));
        liste.performItemClick(liste.getExpandableListAdapter().getChildView(grup, rapor, false, null, liste), sira, rapor);
        // Null when the click started nothing; reading the intent also takes it off Robolectric's
        // queue.
        return shadowOf(ekran).getNextStartedActivity();
    }

    @Test
    public void menuShowsTheReportGroupsAndOpensTheChosenReport() {
        ExpandableListAdapter menu = liste.getExpandableListAdapter();
        // Six groups; group 3 holds three reports.
        assertEquals(6, menu.getGroupCount());
        assertEquals(3, menu.getChildrenCount(3));
        assertEquals(ekran.getString(R.string.satis_faturalari),
                StandIn.metin(menu.getGroupView(2, false, null, liste).findViewById(R.id.tv_rapor_grubu_baslik)));

        // Opening group 2, report 1 sets both the menu key and the title to the sold-material
        // totals.
        Intent acilan = dokun(2, 1);
        assertEquals(Act_Rapor_Goster.class.getName(), acilan.getComponent().getClassName());
        assertEquals("AndroidSatilanMalzemeToplamlari", GlobalClass.raporHangiMenu);
        assertEquals(ekran.getString(R.string.satisi_yapilan_malzeme_toplamlari), GlobalClass.raporGosterBaslik);
        assertEquals(ekran.getString(R.string.satisi_yapilan_malzeme_toplamlari),
                StandIn.metin(menu.getChildView(2, 1, false, null, liste).findViewById(R.id.tv_rapor_adi)));

        assertEquals(Act_Rapor_Goster.class.getName(), dokun(4, 0).getComponent().getClassName());
        assertEquals("AndroidTahsilatList", GlobalClass.raporHangiMenu);
    }

    @Test
    public void basicEditionsCannotOpenWaybillInvoiceOrVanReports() {
        GlobalClass.LisansTipi = LisansTipleri.GoBasic.getValue();
        // The first report of groups 1 to 3 is each refused with a toast naming the edition.
        for (int grup = 1; grup <= 3; grup++) {
            assertNull(dokun(grup, 0));
            assertEquals("GoBasic " + ekran.getString(R.string.lisans_mesaj), ShadowToast.getTextOfLatestToast());
        }
        // No refused click changed the menu key, and group 0 still opens.
        assertEquals("", GlobalClass.raporHangiMenu);
        assertEquals(Act_Rapor_Goster.class.getName(), dokun(0, 0).getComponent().getClassName());
        assertEquals("AndroidSiparisList", GlobalClass.raporHangiMenu);
    }

    @Test
    public void summaryReportAsksTheReturnKmFirstAndKeepsIt() {
        // An exit km of 100 is stored first, and the return km must not be below it.
        ekran.getSharedPreferences("raporPreference", Context.MODE_PRIVATE).edit().putInt("cikisKm", 100).commit();
        // The summary report opens a dialog instead of the report. Only the return km field is
        // shown, and it starts at 0.
        assertNull(dokun(5, 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText donus = (EditText) dialog.findViewById(R.id.edt_donus_kilometre);
        assertEquals(View.GONE, dialog.findViewById(R.id.edt_cikis_kilometre).getVisibility());
        assertEquals("0", donus.getText().toString());

        // An empty value marks the field with an error and keeps the dialog open.
        donus.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ekran.getString(R.string.cikis_kilometresi_giriniz), donus.getError().toString());
        assertTrue(dialog.isShowing());

        // 90 is below the exit km of 100, so a toast refuses it and nothing opens.
        donus.setText("90");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ekran.getString(R.string.cikis_km_donus_km_den_buyuk_olamaz), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(ekran).getNextStartedActivity());

        // 180 opens the report. Both km values are written to the PLSREF 1 row of tblPlasiyer, and
        // the return km to the preferences.
        donus.setText("180");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Act_Rapor_Goster.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertEquals("AndroidPlasiyerOzetRaporu", GlobalClass.raporHangiMenu);
        JsonObject plasiyer = server.store().first("tblPlasiyer", "PLSREF", 1);
        assertEquals(100, Store.num(plasiyer, "CIKISKM"), 0);
        assertEquals(180, Store.num(plasiyer, "DONUSKM"), 0);
        assertEquals(180, ekran.getSharedPreferences("raporPreference", Context.MODE_PRIVATE).getInt("donusKm", 0));

        // Without km entry the report opens at once.
        StandIn.ayar(server, "KmYazilsinmi", "0");
        assertEquals(Act_Rapor_Goster.class.getName(), dokun(5, 2).getComponent().getClassName());
    }
}
