/*
 * Stands for the app's own server (api-book), which cannot be had: the bookPacket answer is
 * computed from the test library. A library book with own content (a bookPacket/<pageId>.mp3 for
 * its pages) gets code 200 and, for each such page, its page number, id and the URL the clip is
 * served at; any other book gets code 404.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class AppServerHandlers {

    private AppServerHandlers() {
    }

    public static void register(HttpServer server) {
        server.createContext("/api-book/api/bookPacket", AppServerHandlers::bookPacket);
        server.createContext("/api-book/packet/", AppServerHandlers::packetFile);
    }

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void bookPacket(HttpExchange exchange) throws IOException {
        String discernId = param(exchange, "discernId");
        JsonObject book = discernId.matches("\\d{1,9}") ? Library.book(Integer.parseInt(discernId)) : null;
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/api-book/packet/" + discernId + "/";
        JsonArray data = new JsonArray();
        if (book != null) {
            for (JsonElement page : book.getAsJsonArray("pages")) {
                int pageId = page.getAsJsonObject().get("pageId").getAsInt();
                if (Library.read(discernId + "/bookPacket/" + pageId + ".mp3") != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("page", page.getAsJsonObject().get("pagination").getAsInt() + 1);
                    item.addProperty("pageid", pageId);
                    item.addProperty("url", base + pageId + ".mp3");
                    data.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (data.size() > 0) {
            answer.addProperty("code", 200);
            answer.addProperty("success", true);
            answer.addProperty("type", param(exchange, "type").matches("\\d{1,9}") ? Integer.parseInt(param(exchange, "type")) : 0);
            answer.add("data", data);
        } else {
            answer.addProperty("code", 404);
            answer.addProperty("success", false);
            answer.addProperty("msg", "no book packet for " + discernId);
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // /api-book/packet/<bookId>/<pageId>.mp3
    private static void packetFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] clip = null;
        if (parts.length == 5 && parts[3].matches("\\d+") && parts[4].matches("\\d+\\.mp3")) {
            clip = Library.read(parts[3] + "/bookPacket/" + parts[4]);
        }
        if (clip == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "audio/mpeg", clip);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
