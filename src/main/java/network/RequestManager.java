/*
 * A lazily created process-wide singleton around one OkHttpClient. requestSync builds a GET URL
 * from a base URL system property, a relative path and query parameters, runs it on the caller's
 * thread and returns the body text. release cancels calls in flight, empties the connection pool
 * and drops the instance, so the next getInstance builds a fresh client.
 */
package network;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the app server. Its base URL is the setting "dinoread.server.url".
 */
public class RequestManager {

    private static RequestManager instance;

    private final OkHttpClient client = new OkHttpClient();

    private RequestManager() {
    }

    /**
     * synchronized keeps two threads from each creating an instance. It also orders creation
     * against release.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Sends a GET with the params in the query (callers use only type 0). Returns the answer's
     * body, or a JSON object with code -1 when no answer came.
     */
    public String requestSync(String path, int type, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("dinoread.server.url")).newBuilder(path);
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        // execute blocks until the answer arrives, so this must not run on the Android main
        // thread. Try-with-resources closes the response after the body is read. Bodies of non-2xx
        // answers are returned unchanged.
        try (Response response = client.newCall(new Request.Builder().url(url.build()).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // Only an IOException, meaning no answer, produces this object. Its msg is the
            // exception's simple class name, for example SocketTimeoutException.
            return "{\"code\":-1,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.client.dispatcher().cancelAll();
            instance.client.connectionPool().evictAll();
            instance = null;
        }
    }
}
