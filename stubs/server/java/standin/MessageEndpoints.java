// Stand-in for the app's back-end web service (not part of the app): head-office messages for the polling service.
package standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class MessageEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Polled every second by the app's LockService: the salesperson's oldest unread head-office
        // message (table Mesaj: MESAJREF, PLSREF, GONDEREN, TARIH, TIP, MESAJ, OKUNDU) and the state
        // of his last data preparation (MenuEndpoints' M_HANDSHAKE rows; TIP 1 while one is pending).
        m.put("OtorouteBilgiHazirlaVeMesajKontrol", r -> {
            int plsref = r.integer("plsref");
            JsonObject mesaj = null;
            for (JsonObject row : s.where("Mesaj", "PLSREF", plsref)) {
                if (Store.lng(row, "OKUNDU") != 1) {
                    mesaj = row;
                    break;
                }
            }
            List<JsonObject> istekler = s.where("M_HANDSHAKE", "PLSREF", plsref);
            JsonObject son = istekler.isEmpty() ? null : istekler.get(istekler.size() - 1);
            String fill = son == null ? "0" : Store.str(son, "S_FILL");
            String hata = son == null ? "0" : Store.str(son, "S_HATA");
            boolean bekliyor = son != null && fill.equals("0") && hata.equals("0");
            return Store.obj("GONDEREN", Store.str(mesaj, "GONDEREN"), "TARIH", Store.str(mesaj, "TARIH"),
                    "TIP", bekliyor ? 1 : Store.lng(mesaj, "TIP"), "MESAJREF", Store.lng(mesaj, "MESAJREF"),
                    "S_HAZIR", son == null ? "0" : Store.str(son, "S_HAZIR"), "S_FILL", fill, "S_HATA", hata,
                    "MESAJ", Store.str(mesaj, "MESAJ"));
        });
        // Marks the message read, so that the next poll no longer hands it out.
        m.put("MobilMesajOkundu", r -> {
            JsonObject mesaj = s.first("Mesaj", "MESAJREF", r.integer("mesajRef"));
            if (mesaj == null) {
                return Store.obj("Sonuc", false, "Mesaj", "Mesaj bulunamadı.");
            }
            mesaj.addProperty("OKUNDU", 1);
            return Store.obj("Sonuc", true, "Mesaj", "");
        });
    }
}
