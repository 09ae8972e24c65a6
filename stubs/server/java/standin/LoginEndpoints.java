// Stand-in for the app's back-end web service (not part of the app): licence, login, URL test.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

public class LoginEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Licence answers always refuse; no setting, data file or test turns them on.
        m.put("tblCihazRegisterSorgula", r -> Store.obj("Sonuc", 0));
        m.put("tblCihazRegisterKaydet", r -> Store.obj("Sonuc", false, "Mesaj", "Cihaz kaydedilemedi: lisans yok."));
        m.put("LisansGetir", r -> Store.obj("Sonuc", 0));

        m.put("LoginKontrol", r -> login(s, r.bodyJson()));
        m.put("WebServisUrlTest", r -> Store.obj("Sonuc", !s.isEmpty(), "Mesaj", ""));
    }

    /**
     * tblLogin of the user with that code (any case) and password, with its salesperson's code,
     * name and plate. Unknown: Kodu and Sifre "", which the app takes as a wrong user or password.
     */
    static JsonObject login(Store s, JsonObject in) {
        JsonObject out = Store.obj("Id", 0, "Kodu", "", "Sifre", "", "PlsRef", 0, "PlsKodu", "", "PlsAdi", "",
                "Plaka", "", "Servis", "", "LisansTipi", "", "AppType", Store.lng(in, "AppType"));
        for (JsonObject u : s.table("tblLogin")) {
            if (Store.str(u, "Kodu").equalsIgnoreCase(Store.str(in, "Kodu")) && Store.str(u, "Sifre").equals(Store.str(in, "Sifre"))) {
                int plsref = (int) Store.lng(u, "PlsRef");
                JsonObject pls = s.first("tblPlasiyer", "PLSREF", plsref);
                out.addProperty("Id", Store.lng(u, "Id"));
                out.addProperty("Kodu", Store.str(u, "Kodu"));
                out.addProperty("Sifre", Store.str(u, "Sifre"));
                out.addProperty("PlsRef", plsref);
                out.addProperty("Servis", Store.str(u, "Servis"));
                out.addProperty("PlsKodu", Store.str(pls, "PLSKODU"));
                out.addProperty("PlsAdi", Store.str(pls, "PLSADI"));
                out.addProperty("Plaka", LookupEndpoints.ayar(s, "MG_TermAyar", plsref, "TxtPlaka"));
                break;
            }
        }
        return out;
    }
}
