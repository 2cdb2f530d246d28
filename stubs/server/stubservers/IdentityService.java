/*
 * Identity (sign-in) service stand-in (stub), written from the app's client
 * network/IdentityManagerService: accounts from stubs/data/accounts.json, a real password check,
 * tokens handed out by authenticate. Replies {"status":"OK","data":...}; errors are non-2xx.
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdentityService implements HttpHandler {

    public static final String ACCESS_KEY = "YOUR_ACCESS_KEY";

    /** Accounts by user id; each holds the user's fields plus "password". */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    synchronized void load() throws IOException {
        accounts.clear();
        tokens.clear();
        try {
            JSONArray list = new JSONArray(StubServers.readData("accounts.json"));
            for (int i = 0; i < list.length(); i++) {
                accounts.put(list.getJSONObject(i).getString("userId"), list.getJSONObject(i));
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * The account with that e-mail (case-insensitive), or null.
     */
    public synchronized JSONObject accountByEmail(String email) {
        for (JSONObject account : accounts.values()) {
            if (account.optString("email").equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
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
            if (path.endsWith("/user/get_user_id")) {
                JSONObject account = accountByEmail(body.optString("email"));
                StubServers.replyOK(exchange, new JSONObject().put("user_id", account != null ? account.getString("userId") : ""));
            } else if (path.endsWith("/user/authenticate")) {
                JSONObject account = accountByEmail(body.optString("email"));
                if (account == null || !account.optString("password").equals(body.optString("password"))) {
                    StubServers.replyError(exchange, 401, "wrong_credentials");
                    return;
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, account.getString("userId"));
                StubServers.replyOK(exchange, new JSONObject().put("auth_token", token));
            } else if (path.endsWith("/user/get_user_data")) {
                String id = body.optString("id");
                JSONObject account = accounts.get(tokens.containsKey(id) ? tokens.get(id) : id);
                if (account == null) {
                    StubServers.replyError(exchange, 404, "unknown_user");
                    return;
                }
                JSONObject user = new JSONObject(account.toString());
                user.remove("password");
                StubServers.replyOK(exchange, user);
            } else if (path.endsWith("/user/set_user_data")) {
                JSONObject account = accounts.get(body.optString("user_id"));
                if (account == null) {
                    StubServers.replyError(exchange, 404, "unknown_user");
                    return;
                }
                JSONObject data = body.getJSONObject("data");
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.equals("userId") && !key.equals("password")) {
                        account.put(key, data.get(key));
                    }
                }
                StubServers.replyOK(exchange, new JSONObject());
            } else if (path.endsWith("/user/link_card")) {
                JSONObject account = accounts.get(body.optString("user_id"));
                if (account == null) {
                    StubServers.replyError(exchange, 404, "unknown_user");
                    return;
                }
                account.put("giuntiCard", body.optString("ean_code"));
                StubServers.replyOK(exchange, new JSONObject());
            } else if (path.endsWith("/user/create_user")) {
                JSONObject data = body.getJSONObject("data");
                if (accountByEmail(data.optString("email")) != null || body.optString("password").isEmpty()) {
                    StubServers.replyError(exchange, 409, "rejected");
                    return;
                }
                int next = accounts.size() + 100;
                while (accounts.containsKey("u" + next)) {
                    next++;
                }
                String userId = "u" + next;
                JSONObject account = new JSONObject(data.toString()).put("userId", userId).put("mode", "MST").put("password", body.getString("password"));
                accounts.put(userId, account);
                JSONObject user = new JSONObject(account.toString());
                user.remove("password");
                StubServers.replyOK(exchange, user);
            } else {
                StubServers.replyError(exchange, 404, "unknown_endpoint");
            }
        } catch (org.json.JSONException e) {
            StubServers.replyError(exchange, 400, "bad_request");
        }
    }
}
