/*
 * Card web service replacement (stub), written from the app's client network/GiuntiCardService
 * and from Card.fromJSON / Store.fromGiuntiCardJSON: JSON POST with the access key, replies
 * {"status":"OK","data":...}; an unknown EAN answers error_code "0006", a card still being
 * processed "0007"; a virtual card for an account that already holds one is refused ("0008").
 * Cards and shops come from stubs/data/cards.json.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardService implements HttpHandler {

    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    private JSONObject cards;
    private JSONArray stores;
    private int created;

    synchronized void load() throws IOException {
        try {
            JSONObject data = new JSONObject(StubServers.readData("cards.json"));
            cards = data.getJSONObject("cards");
            stores = data.getJSONArray("stores");
            created = 0;
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The stored card with that EAN, or null.
     */
    public synchronized JSONObject card(String ean) {
        return cards.optJSONObject(ean);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        JSONObject body = StubServers.readBody(exchange);
        if (!ACCESS_KEY.equals(body.optString("access_key"))) {
            StubServers.replyError(exchange, 401, "0001");
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/card/get_store_info")) {
                StubServers.replyOK(exchange, stores);
            } else if (path.endsWith("/card/get_card_info")) {
                JSONObject card = card(body.optString("ean_code"));
                if (card == null) {
                    StubServers.replyError(exchange, 404, "0006");
                } else if (card.optBoolean("processing")) {
                    StubServers.replyError(exchange, 409, "0007");
                } else {
                    StubServers.replyOK(exchange, card);
                }
            } else if (path.endsWith("/card/set_card_info")) {
                JSONObject data = body.getJSONObject("data");
                JSONObject card = card(data.optString("ean_code"));
                if (card == null) {
                    StubServers.replyError(exchange, 404, "0006");
                    return;
                }
                // Stores just the fields sent: a link sends only ean_code and master_uid.
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    card.put(key, data.get(key));
                }
                StubServers.replyOK(exchange, card);
            } else if (path.endsWith("/card/create_virtual_card")) {
                JSONObject card = new JSONObject(body.getJSONObject("data").toString());
                // One card per account: an account that already holds a card gets no new one.
                String owner = card.optString("master_uid");
                for (Iterator<String> eans = cards.keys(); eans.hasNext() && !owner.isEmpty(); ) {
                    if (owner.equals(cards.getJSONObject(eans.next()).optString("master_uid"))) {
                        StubServers.replyError(exchange, 409, "0008");
                        return;
                    }
                }
                String ean = ean13("29000000" + String.format("%04d", ++created));
                card.put("ean_code", ean).put("password", "").put("card_balance", 0).put("disabled", false)
                        .put("expiration_date", java.time.LocalDate.now().plusYears(1).toString());
                cards.put(ean, card);
                StubServers.replyOK(exchange, new JSONObject().put("ean_code", ean));
            } else {
                StubServers.replyError(exchange, 404, "0000");
            }
        } catch (org.json.JSONException e) {
            StubServers.replyError(exchange, 400, "0000");
        }
    }

    /**
     * The twelve digits followed by their EAN-13 check digit (weights 1 and 3 from the left).
     */
    static String ean13(String twelveDigits) {
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (twelveDigits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return twelveDigits + (10 - sum % 10) % 10;
    }
}
