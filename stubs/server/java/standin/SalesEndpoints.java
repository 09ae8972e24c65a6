// Stand-in for the app's back-end web service (not part of the app): sales documents (MD_FatBaslik / MD_FatDetay), line and document totals, campaigns.
package standin;

import java.util.Map;

public class SalesEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
