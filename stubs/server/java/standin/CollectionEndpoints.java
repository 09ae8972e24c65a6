// Stand-in for the app's back-end web service (not part of the app): collections (MD_TahBaslik / MD_TahDetay) and debt tracking.
package standin;

import java.util.Map;

public class CollectionEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
