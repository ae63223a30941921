// Replacement of the SDK cloud's resource area (test scope, see ReplacementServer): a library
// book's resource package, zipped from the library on request, and third-party (Himalaya) tracks
// resolved to library clips.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ResourceHandlers {
    private static final int NO_SUCH_TRACK = 1003;
    private static final Pattern FILE_NAME = Pattern.compile("\"fileName\"\\s*:\\s*\"([^\"]+)\"");

    static void register(HttpServer server) {
        server.createContext("/resource/", ResourceHandlers::resource);
        server.createContext("/sdk/himalaya/audio", ResourceHandlers::himalayaAudio);
    }

    /**
     * GET resource/<bookId>.zip: entries under "<bookId>/": audio.json (the pages' audios of
     * books.json), the book's finger.json if it has one, and every clip these name.
     */
    private static void resource(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/resource/".length());
        JsonObject book = name.matches("\\d+\\.zip") ? Library.book(Integer.parseInt(name.replace(".zip", ""))) : null;
        if (book == null) {
            CloudHandlers.send(exchange, 404, null);
            return;
        }
        int bookId = book.get("bookId").getAsInt();
        JsonObject audio = new JsonObject();
        audio.addProperty("timestamp", book.get("timestamp").getAsLong());
        JsonArray pages = new JsonArray();
        for (JsonElement page : book.getAsJsonArray("pages")) {
            JsonObject audioPage = page.getAsJsonObject().has("audios")
                    ? page.getAsJsonObject().getAsJsonObject("audios").deepCopy() : new JsonObject();
            audioPage.addProperty("pageId", page.getAsJsonObject().get("pageId").getAsInt());
            pages.add(audioPage);
        }
        audio.add("pages", pages);
        byte[] audioJson = audio.toString().getBytes(StandardCharsets.UTF_8);
        byte[] fingerJson = Library.read(bookId + "/finger.json");

        Set<String> clips = new LinkedHashSet<>();
        for (byte[] json : new byte[][]{audioJson, fingerJson}) {
            if (json != null) {
                Matcher m = FILE_NAME.matcher(new String(json, StandardCharsets.UTF_8));
                while (m.find()) {
                    clips.add(m.group(1));
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, bookId + "/audio.json", audioJson);
            if (fingerJson != null) {
                put(zip, bookId + "/finger.json", fingerJson);
            }
            for (String clip : clips) {
                put(zip, bookId + "/" + clip, Library.read(bookId + "/" + clip));
            }
        }
        CloudHandlers.send(exchange, 200, bytes.toByteArray());
    }

    /**
     * GET sdk/himalaya/audio?albumId=&trackId=&deviceId= : the album is the book whose extraData
     * names it as a provider's bookId, the track its page's physical index; the clip is the book's
     * track_<trackId>.mp3.
     */
    private static void himalayaAudio(HttpExchange exchange) throws IOException {
        Map<String, String> query = CloudHandlers.params(exchange.getRequestURI().getRawQuery());
        for (JsonElement element : Library.books()) {
            JsonObject book = element.getAsJsonObject();
            String extra = book.get("extraData").getAsString();
            if (extra.isEmpty()) {
                continue;
            }
            for (JsonElement provider : JsonParser.parseString(extra).getAsJsonObject().getAsJsonArray("providers")) {
                if (!provider.getAsJsonObject().get("bookId").getAsString().equals(query.get("albumId"))) {
                    continue;
                }
                int bookId = book.get("bookId").getAsInt();
                String clip = "track_" + query.get("trackId") + ".mp3";
                if (Library.read(bookId + "/" + clip) != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("audioUrl", Library.fileUrl(RecognitionHandlers.baseUrl(exchange), bookId, clip));
                    CloudHandlers.reply(exchange, 0, "ok", data);
                    return;
                }
            }
        }
        CloudHandlers.reply(exchange, NO_SUCH_TRACK, "no such track", null);
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }
}
