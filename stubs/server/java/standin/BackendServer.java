// Stand-in for the app's back-end web service (not part of the app): the HTTP server.
//
// How to add an endpoint:
//  1. Find its path and parameters in RestClient.ApiRestClient (the @GET/@POST path without "/" is
//     the name, the @Query names are the parameters) and the reply's model class in models/.
//  2. In the area class (LoginEndpoints, LookupEndpoints, CustomerEndpoints, MaterialEndpoints,
//     SalesEndpoints, CollectionEndpoints, VanEndpoints, ServiceEndpoints, ReportEndpoints,
//     MessageEndpoints, PrintEndpoints) add to register(...):
//        m.put("MDFatBaslikGetir", r -> { ... return Store.copy(row); });
//     Read parameters with r.str/integer/lng/dbl/bool("name"), JSON parameters with r.json("name"),
//     a POST body with r.bodyJson(). Compute the answer from the Store tables (s.table, s.where,
//     s.first) and the request; save by adding/changing rows (s.complete fills fields the app left
//     out). Answer with the model's Java field names, every String non-null, lists as
//     Store.list(rows) = {"value":[...]}, dates as Store.date(Date); return null for "not found"
//     (404). Seed rows go in stubs/server/data/<Table>.json, one file per table.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers the app's calls /{secretKey}/{Endpoint} on 127.0.0.1. The app reaches it through its
 * WEB_SERVIS_BASE_URL setting = url(). The seed data folder is the system property
 * "standin.data" (default stubs/server/data, relative to the project root).
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().setDateFormat(Store.DATE_FORMAT).create();

    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final int requestedPort;
    private HttpServer server;
    boolean log;

    /** A server on that port (0 = a free one) with the tables of the seed data folder. */
    public BackendServer(int port) throws IOException {
        this(port, Store.load(dataFolder()));
    }

    public BackendServer(int port, Store store) {
        this.requestedPort = port;
        this.store = store;
        LoginEndpoints.register(endpoints, store);
        LookupEndpoints.register(endpoints, store);
        CustomerEndpoints.register(endpoints, store);
        MaterialEndpoints.register(endpoints, store);
        SalesEndpoints.register(endpoints, store);
        CollectionEndpoints.register(endpoints, store);
        VanEndpoints.register(endpoints, store);
        ServiceEndpoints.register(endpoints, store);
        ReportEndpoints.register(endpoints, store);
        MessageEndpoints.register(endpoints, store);
        PrintEndpoints.register(endpoints, store);
        MenuEndpoints.register(endpoints, store, this::port);
    }

    public static File dataFolder() {
        return new File(System.getProperty("standin.data", "stubs/server/data"));
    }

    public Store store() {
        return store;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (its WEB_SERVIS_BASE_URL setting). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String reply;
        String name = "";
        byte[] resim = null;
        try {
            // The endpoint is the last non-empty path segment; the secret key before it is ignored.
            for (String seg : ex.getRequestURI().getRawPath().split("/")) {
                if (!seg.isEmpty()) {
                    name = URLDecoder.decode(seg, StandardCharsets.UTF_8);
                }
            }
            Map<String, String> query = new LinkedHashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Endpoint e = endpoints.get(name);
            if (e == null) {
                // Not a call but a material picture, served on this same port (ResimPortNoGetir).
                synchronized (store) {
                    resim = Resimler.resim(store, name);
                }
            }
            Object answer = null;
            if (e != null) {
                synchronized (store) {
                    answer = e.answer(new Request(query, body));
                }
            }
            if (answer == null) {
                code = 404;
                reply = "{\"Mesaj\":\"" + (e == null ? "unknown endpoint " : "not found: ") + name.replace("\"", "") + "\"}";
            } else {
                reply = GSON.toJson(answer);
            }
        } catch (Exception err) {
            code = 500;
            reply = GSON.toJson(Store.obj("Mesaj", String.valueOf(err)));
            err.printStackTrace();
        }
        if (resim != null) {
            code = 200;
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + name + " -> " + code);
        }
        byte[] bytes = resim != null ? resim : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resim != null ? "image/png" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in by itself: port from args[0] (default 8080). */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.log = true;
        s.start();
        System.out.println("Back-end stand-in running with data from " + dataFolder().getAbsolutePath());
        System.out.println("Point the app's web service URL (WEB_SERVIS_BASE_URL) at " + s.url());
    }
}
