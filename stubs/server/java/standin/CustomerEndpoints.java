// Stand-in for the app's back-end web service (not part of the app): customers, route, ship-to addresses, risk, visits, notes and surveys.
package standin;

import java.util.Map;

public class CustomerEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
