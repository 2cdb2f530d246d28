/*
 * RetailTune shops API replacement (stub), written from the app's client network/RetailTune and
 * Store.fromRetailTuneJSON: POST with the API key, replies {"status":"OK","data":[{"store":{...}}]}
 * with the shops of stubs/data/retailtune.json.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

import org.json.JSONArray;

public class RetailTuneService implements HttpHandler {

    public static final String API_KEY = "YOUR_RETAILTUNE_KEY";

    private JSONArray stores;

    synchronized void load() throws IOException {
        try {
            stores = new JSONArray(StubServers.readData("retailtune.json"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (!API_KEY.equals(StubServers.readBody(exchange).optString("api_key"))) {
            StubServers.replyError(exchange, 401, "invalid_key");
            return;
        }
        StubServers.replyOK(exchange, stores);
    }
}
