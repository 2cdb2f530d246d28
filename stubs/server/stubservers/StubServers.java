/*
 * Test and start host for the stand-in servers of stubs/: one HTTP server on a loopback port for
 * the whole JVM, serving the card service replacement (/card/), the identity stand-in
 * (/identity/), the RetailTune replacement (/retailtune/), the app store listing stand-in
 * (/store/) and the banner image (/img/). start() points the app's URL settings (system
 * properties read where the URLs are built) at it and reloads the data files of stubs/data.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public final class StubServers {

    private static HttpServer server;

    public static final CardService cardService = new CardService();
    public static final IdentityService identityService = new IdentityService();
    public static final RetailTuneService retailTune = new RetailTuneService();
    public static final AppStoreListing appStore = new AppStoreListing();

    /**
     * Starts the server once per JVM, sets the URL settings and reloads every data file, so each
     * caller starts from the same data.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/card/", cardService);
            server.createContext("/identity/", identityService);
            server.createContext("/retailtune/", retailTune);
            server.createContext("/store/", appStore);
            server.createContext("/img/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    reply(exchange, 200, "image/png", Files.readAllBytes(Paths.get("stubs/data/banner.png")));
                }
            });
            server.start();
        }
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("giuntialpunto.cardservice.url", base + "card/");
        System.setProperty("giuntialpunto.identity.url", base + "identity/");
        System.setProperty("giuntialpunto.retailtune.url", base + "retailtune/stores");
        System.setProperty("giuntialpunto.store.url", base + "store/details?id=it.fi.appstyx.giuntialpunto");
        cardService.load();
        identityService.load();
        retailTune.load();
        appStore.version = null;
        return base;
    }

    static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
    }

    static JSONObject readBody(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static void replyJSON(HttpExchange exchange, int status, JSONObject json) throws IOException {
        reply(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {"status":"OK","data":data}.
     */
    static void replyOK(HttpExchange exchange, Object data) throws IOException {
        try {
            replyJSON(exchange, 200, new JSONObject().put("status", "OK").put("data", data));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * A non-2xx reply {"status":"KO","error_code":code}.
     */
    static void replyError(HttpExchange exchange, int status, String code) throws IOException {
        try {
            replyJSON(exchange, status, new JSONObject().put("status", "KO").put("error_code", code));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
