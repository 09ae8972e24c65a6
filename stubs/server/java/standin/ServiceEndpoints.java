// Stand-in for the app's back-end web service (not part of the app): services (MG_HizmetBaslik / MD_Hizmet).
package standin;

import java.util.Map;

public class ServiceEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
