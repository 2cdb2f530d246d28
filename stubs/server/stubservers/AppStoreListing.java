/*
 * App store listing stand-in (stub) for utils/CheckUpdateTask: a plain page that tells the
 * published version that the run sets in "version" (no page at all while it is null).
 */
package stubservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class AppStoreListing implements HttpHandler {

    public volatile String version;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String published = version;
        if (published == null) {
            StubServers.reply(exchange, 404, "text/html", new byte[0]);
            return;
        }
        String page = "<html><body><h1>GiuntiCard</h1><div>Versione attuale <span itemprop=\"softwareVersion\">"
                + published + "</span></div></body></html>";
        StubServers.reply(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
