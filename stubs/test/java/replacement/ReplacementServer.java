/*
 * Replacement for the servers the program talks to and that cannot be had here: the SDK cloud
 * (licence login, device config, recognition, book data, resources, audio) and the app's own
 * server (api-book). One JDK HttpServer on 127.0.0.1, on a port chosen at start; each area
 * registers its handlers. The licence login always refuses.
 */
package replacement;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ReplacementServer(HttpServer server) {
        this.server = server;
    }

    public static ReplacementServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ReplacementServer replacement = new ReplacementServer(server);
        // one line per area
        CloudHandlers.register(server);
        RecognitionHandlers.register(server);
        ResourceHandlers.register(server);
        AppServerHandlers.register(server);
        server.setExecutor(replacement.executor);
        server.start();
        return replacement;
    }

    /**
     * Base URL, e.g. http://127.0.0.1:40123/
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Points the SDK cloud and the app server settings at this server.
     */
    public void pointSettings() {
        System.setProperty("dravaren.cloud.url", url());
        System.setProperty("dinoread.server.url", url());
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }
}
