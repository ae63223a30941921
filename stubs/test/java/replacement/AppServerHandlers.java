/*
 * Stands for the app's own server (api-book), which cannot be had: the bookPacket answer is
 * computed from the test library. A library book with own content (a bookPacket/<pageId>.mp3 for
 * its pages) gets code 200 and, for each such page, its page number, id and the URL the library
 * serves the clip at; any other book gets code 404.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

public final class AppServerHandlers {

    private AppServerHandlers() {
    }

    public static void register(HttpServer server) {
        server.createContext("/api-book/api/bookPacket", AppServerHandlers::bookPacket);
    }

    private static void bookPacket(HttpExchange exchange) throws IOException {
        String discernId = CloudHandlers.params(exchange.getRequestURI().getRawQuery()).getOrDefault("discernId", "");
        JsonObject book = discernId.matches("\\d{1,9}") ? Library.book(Integer.parseInt(discernId)) : null;
        JsonArray data = new JsonArray();
        if (book != null) {
            for (JsonElement page : book.getAsJsonArray("pages")) {
                int pageId = page.getAsJsonObject().get("pageId").getAsInt();
                String clip = "bookPacket/" + pageId + ".mp3";
                if (Library.read(discernId + "/" + clip) != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("page", page.getAsJsonObject().get("pagination").getAsInt() + 1);
                    item.addProperty("pageid", pageId);
                    item.addProperty("url", Library.fileUrl(RecognitionHandlers.baseUrl(exchange), book.get("bookId").getAsInt(), clip));
                    data.add(item);
                }
            }
        }
        if (data.size() > 0) {
            CloudHandlers.reply(exchange, 200, "ok", data);
        } else {
            CloudHandlers.reply(exchange, 404, "no book packet for " + discernId, null);
        }
    }
}
