/*
 * Replacement for the SDK cloud's activation side: the licence login, which ALWAYS refuses (it
 * stands for the licence server), the device params and the edge config. Paths are those of
 * IBaseCloudApi (sdk/login, sdk/device/params, sdk/device/edgeConfig); replies are the
 * {"code","msg","data"} envelope.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CloudHandlers {
    /** The refusal code of the licence login (not one of the SDK's local transport codes). */
    private static final int LICENCE_REFUSED = 1001;

    private CloudHandlers() {
    }

    public static void register(HttpServer server) {
        server.createContext("/sdk/login", CloudHandlers::login);
        server.createContext("/sdk/device/params", CloudHandlers::deviceParams);
        server.createContext("/sdk/device/edgeConfig", CloudHandlers::edgeConfig);
    }

    /** Refuses every licence. */
    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        reply(exchange, LICENCE_REFUSED, "license " + form.get("license") + " (appCode " + form.get("appCode")
                + ") is not valid for this device", null);
    }

    /**
     * Params for the model in the "device" header: a 640x480 preview with the region of interest
     * its centred square; finger reading on for every model.
     */
    private static void deviceParams(HttpExchange exchange) throws IOException {
        String device = exchange.getRequestHeaders().getFirst("device");
        if (device == null || device.isEmpty()) {
            reply(exchange, 400, "device missing", null);
            return;
        }
        int width = 640;
        int height = 480;
        JsonObject data = new JsonObject();
        data.addProperty("supportFinger", true);
        data.addProperty("previewWidth", width);
        data.addProperty("previewHeight", height);
        data.addProperty("roiX", (width - height) / 2);
        data.addProperty("roiY", 0);
        data.addProperty("roiWidth", height);
        data.addProperty("roiHeight", height);
        data.addProperty("handleEdge", true);
        data.addProperty("proposeHand", false);
        data.addProperty("fingerDelay", 500);
        data.addProperty("frontGap", 300);
        data.addProperty("coverGap", 1000);
        data.addProperty("uploadGap", 500);
        data.addProperty("cloudParams", "{\"rotate\":0,\"flip_type\":0}");
        data.addProperty("imageParams", "{\"width\":" + width + ",\"height\":" + height + "}");
        reply(exchange, 0, "ok", data);
    }

    /** The read-record page of the open id asked for. */
    private static void edgeConfig(HttpExchange exchange) throws IOException {
        String openId = params(exchange.getRequestURI().getRawQuery()).get("openId");
        if (openId == null || openId.isEmpty()) {
            reply(exchange, 400, "openId missing", null);
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        JsonObject data = new JsonObject();
        data.addProperty("huibenUrl", "http://" + host + "/huiben/record?owner=" + openId);
        reply(exchange, 0, "ok", data);
    }

    static Map<String, String> params(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    static void reply(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A body, or for null a 404 with none. */
    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(body == null ? 404 : status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }
}
