// Stand-in for the app's back-end web service (not part of the app): vehicle loading, unloading, transfer and goods requests (MD_EkYukBas / MD_EkYukDetay).
package standin;

import java.util.Map;

public class VanEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
