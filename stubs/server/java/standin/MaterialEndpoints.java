// Stand-in for the app's back-end web service (not part of the app): materials, units, prices, barcodes and store quantities.
package standin;

import java.util.Map;

public class MaterialEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
