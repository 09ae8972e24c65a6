// Stand-in for the app's back-end web service (not part of the app): head-office messages for the polling service.
package standin;

import java.util.Map;

public class MessageEndpoints {

    static void register(Map<String, Endpoint> m, Store s) {
        // Endpoints of this area are added here (see the comment at the top of BackendServer).
    }
}
