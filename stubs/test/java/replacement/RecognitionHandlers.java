// Replacement of the SDK cloud's recognition area (test scope, see ReplacementServer): matches an
// uploaded frame against the page images of the Library, finds a fingertip where the frame differs
// from the matched page, and answers book info, finger data and library files.
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecognitionHandlers {
    /**
     * The frame and every page image are reduced to GRID x GRID mean-luma cells (256 values), so
     * pages of any size compare cell by cell with a frame.
     */
    private static final int GRID = 16;
    // mean luma difference (0-255) on the grid under which a frame shows a page
    private static final int MATCH_THRESHOLD = 20;
    // fingertip search: cells of CELL pixels whose mean luma differs by more than CELL_THRESHOLD
    private static final int CELL = 8;
    private static final int CELL_THRESHOLD = 40;
    private static final int NOT_RECOGNISED = 1001;
    private static final int NO_SUCH_BOOK = 1002;
    private static final int NO_FINGERTIP = 404;

    /**
     * Page grids cached by library path ("<bookId>/<image>"); each page image is decoded and
     * reduced only once. It is a plain HashMap shared by all requests, so match() reads and fills
     * it under a lock on the map itself.
     */
    private static final Map<String, int[]> pageGrids = new HashMap<>();

    static void register(HttpServer server) {
        server.createContext("/sdk/recognize", RecognitionHandlers::recognize);
        server.createContext("/sdk/book/info", RecognitionHandlers::bookInfo);
        server.createContext("/sdk/book/fingerData", RecognitionHandlers::fingerData);
        server.createContext("/library/", RecognitionHandlers::file);
    }

    /**
     * POST sdk/recognize: multipart with the frame as "image" (JPEG) and text parts, "index"
     * saying what is asked: 1 the page, 2 the fingertip, 3 both.
     */
    private static void recognize(HttpExchange exchange) throws IOException {
        long start = System.currentTimeMillis();
        // The outer envelope is always code 0. Whether the page or the fingertip was found is
        // carried by the inner "brs" and "fds" objects, each with its own code.
        Map<String, byte[]> parts = multipart(exchange);
        BufferedImage frame = ImageIO.read(new ByteArrayInputStream(parts.get("image")));
        int index = Integer.parseInt(new String(parts.get("index"), StandardCharsets.UTF_8));
        // Matching runs once, even when index 3 asks for both answers, and brs and fds share its
        // result.
        JsonObject[] match = match(frame);

        JsonObject entity = new JsonObject();
        if (index == 1 || index == 3) {
            entity.add("brs", brs(match, frame, baseUrl(exchange), start));
        }
        if (index == 2 || index == 3) {
            entity.add("fds", fds(match, frame));
        }
        CloudHandlers.reply(exchange, 0, "ok", entity);
    }

    /**
     * The book and page whose image is nearest to the frame, or null when none is near enough.
     */
    private static JsonObject[] match(BufferedImage frame) {
        // The score is the mean absolute difference per grid cell. A page scoring 20 still
        // matches, and one scoring 21 does not.
        int[] grid = grid(frame);
        JsonObject[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (JsonElement book : Library.books()) {
            int bookId = book.getAsJsonObject().get("bookId").getAsInt();
            for (JsonElement page : book.getAsJsonObject().getAsJsonArray("pages")) {
                String path = bookId + "/" + page.getAsJsonObject().get("image").getAsString();
                int[] pageGrid;
                synchronized (pageGrids) {
                    pageGrid = pageGrids.computeIfAbsent(path, p -> grid(Library.image(p)));
                }
                int diff = 0;
                for (int i = 0; i < grid.length; i++) {
                    diff += Math.abs(grid[i] - pageGrid[i]);
                }
                diff /= grid.length;
                // The comparison is strict, so when two pages tie, the one met first in books.json
                // order wins.
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = new JsonObject[]{book.getAsJsonObject(), page.getAsJsonObject()};
                }
            }
        }
        return bestDiff <= MATCH_THRESHOLD ? best : null;
    }

    private static JsonObject brs(JsonObject[] match, BufferedImage frame, String baseUrl, long start) {
        JsonObject brs = new JsonObject();
        if (match == null) {
            brs.addProperty("code", NOT_RECOGNISED);
            brs.addProperty("msg", "page not recognised");
            return brs;
        }
        JsonObject book = match[0];
        int bookId = book.get("bookId").getAsInt();
        // The page and book are deep copies, so removing "image" and "pages" and rewriting audio
        // file names leave the cached books of Library unchanged.
        JsonObject page = match[1].deepCopy();
        page.remove("image");
        page.addProperty("bookId", bookId);
        audioUrls(page.getAsJsonObject("audios"), baseUrl, bookId);
        JsonObject bookBean = book.deepCopy();
        bookBean.remove("pages");
        bookBean.addProperty("thumbnailCoverImage", coverUrl(book, baseUrl));

        JsonObject data = new JsonObject();
        data.add("page", page);
        data.add("book", bookBean);
        // algContext is a JSON text inside a string, for example {"brsState":2} for a page of type
        // 2.
        data.addProperty("algContext", "{\"brsState\":" + page.get("type").getAsInt() + "}");
        // the page fills the uploaded image: its rectangle there is the whole image
        String location = "0,0," + frame.getWidth() + "," + frame.getHeight();
        // Base64 of a plain "x,y,width,height" text; for a 640x480 frame it encodes "0,0,640,480".
        data.addProperty("locationData", Base64.getEncoder().encodeToString(location.getBytes(StandardCharsets.UTF_8)));
        JsonObject performance = new JsonObject();
        performance.addProperty("recognitionTotal", System.currentTimeMillis() - start);
        data.add("performance", performance);
        brs.addProperty("code", 0);
        brs.addProperty("msg", "ok");
        brs.add("data", data);
        return brs;
    }

    /**
     * The fingertip is the top of the region where the frame differs from the matched page:
     * state 1 for one such region, 2 for several.
     */
    private static JsonObject fds(JsonObject[] match, BufferedImage frame) {
        JsonObject fds = new JsonObject();
        if (match == null) {
            fds.addProperty("code", NOT_RECOGNISED);
            fds.addProperty("msg", "page not recognised");
            return fds;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // The matched page is drawn scaled onto a canvas of the frame's size, so pixel (x, y) of
        // the frame lines up with pixel (x, y) of the page.
        BufferedImage page = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.drawImage(Library.image(match[0].get("bookId").getAsInt() + "/" + match[1].get("image").getAsString()), 0, 0, width, height, null);
        g.dispose();

        // For 640x480 this gives 80 x 60 = 4800 cells of 8x8 pixels. Integer division drops any
        // right or bottom strip narrower than CELL, so that strip is never examined.
        int cols = width / CELL, rows = height / CELL;
        boolean[] changed = new boolean[cols * rows];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int diff = 0;
                for (int y = r * CELL; y < (r + 1) * CELL; y++) {
                    for (int x = c * CELL; x < (c + 1) * CELL; x++) {
                        diff += Math.abs(luma(frame.getRGB(x, y)) - luma(page.getRGB(x, y)));
                    }
                }
                // A cell counts as changed when its mean luma difference over its 64 pixels
                // exceeds 40. A total of 2624 (mean 41) counts, and 2560 (mean 40) does not.
                changed[r * cols + c] = diff / (CELL * CELL) > CELL_THRESHOLD;
            }
        }
        // regions of touching changed cells; a lone cell is noise
        List<List<Integer>> regions = new ArrayList<>();
        boolean[] seen = new boolean[changed.length];
        // Flood fill over row-major cell indices. seen is set when a cell is queued, not when it
        // is taken, so no cell enters a region twice.
        for (int i = 0; i < changed.length; i++) {
            if (!changed[i] || seen[i]) {
                continue;
            }
            List<Integer> region = new ArrayList<>();
            List<Integer> todo = new ArrayList<>();
            todo.add(i);
            seen[i] = true;
            while (!todo.isEmpty()) {
                int cell = todo.remove(todo.size() - 1);
                region.add(cell);
                int r = cell / cols, c = cell % cols;
                // Only the four edge neighbours join a region; -1 marks a neighbour outside the
                // grid. Cells that touch only at a corner form separate regions.
                int[] next = {r > 0 ? cell - cols : -1, r < rows - 1 ? cell + cols : -1, c > 0 ? cell - 1 : -1, c < cols - 1 ? cell + 1 : -1};
                for (int n : next) {
                    if (n >= 0 && changed[n] && !seen[n]) {
                        seen[n] = true;
                        todo.add(n);
                    }
                }
            }
            // Single changed cells are dropped, so a frame with only scattered one-cell changes
            // answers NO_FINGERTIP.
            if (region.size() > 1) {
                regions.add(region);
            }
        }
        if (regions.isEmpty()) {
            fds.addProperty("code", NO_FINGERTIP);
            fds.addProperty("msg", "no fingertip");
            return fds;
        }
        // The success code here is 200, unlike the 0 that brs and the envelope use.
        fds.addProperty("code", 200);
        fds.addProperty("msg", "ok");
        // With several regions, state 2 is returned without a prediction; only one region yields
        // coordinates.
        fds.addProperty("state", regions.size() == 1 ? 1 : 2);
        if (regions.size() == 1) {
            // the smallest cell index lies in the region's top row
            int top = regions.get(0).stream().mapToInt(Integer::intValue).min().getAsInt() / cols;
            int sum = 0, count = 0;
            for (int cell : regions.get(0)) {
                if (cell / cols == top) {
                    sum += cell % cols;
                    count++;
                }
            }
            JsonObject prediction = new JsonObject();
            // x is the centre of the mean column of the region's top-row cells, in frame pixels.
            // With cells in columns 10 and 11 of top row 5: x = (21/2 + 0.5) * 8 = 88 and y = 5 *
            // 8 + 4 = 44.
            prediction.addProperty("x", ((float) sum / count + 0.5f) * CELL);
            prediction.addProperty("y", top * CELL + CELL / 2f);
            fds.add("prediction", prediction);
        }
        return fds;
    }

    /**
     * GET sdk/book/info?bookId=
     */
    private static void bookInfo(HttpExchange exchange) throws IOException {
        // Only books listed in books.json are found. An unknown id still gets an HTTP 200 reply,
        // with NO_SUCH_BOOK in the envelope.
        JsonObject book = Library.book(Integer.parseInt(CloudHandlers.params(exchange.getRequestURI().getRawQuery()).get("bookId")));
        if (book == null) {
            CloudHandlers.reply(exchange, NO_SUCH_BOOK, "no such book", null);
            return;
        }
        String baseUrl = baseUrl(exchange);
        int bookId = book.get("bookId").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("bookId", bookId);
        info.addProperty("name", book.get("bookName").getAsString());
        info.addProperty("author", book.get("author").getAsString());
        info.addProperty("publisher", book.get("publisher").getAsString());
        info.addProperty("thumbnailCoverImage", coverUrl(book, baseUrl));
        info.addProperty("timestamp", book.get("timestamp").getAsLong());
        info.addProperty("resourceUrl", Library.resourceUrl(baseUrl, bookId));
        CloudHandlers.reply(exchange, 0, "ok", info);
    }

    /**
     * GET sdk/book/fingerData?bookId=&securityId= : the book's finger.json, for its security id.
     */
    private static void fingerData(HttpExchange exchange) throws IOException {
        Map<String, String> query = CloudHandlers.params(exchange.getRequestURI().getRawQuery());
        JsonObject book = Library.book(Integer.parseInt(query.get("bookId")));
        // The finger data is released only when the request's securityId equals the book's. A
        // missing book, a wrong id and a book without finger.json all get the same NO_SUCH_BOOK
        // reply.
        byte[] json = book == null || !book.get("securityId").getAsString().equals(query.get("securityId"))
                ? null : Library.read(book.get("bookId").getAsInt() + "/finger.json");
        if (json == null) {
            CloudHandlers.reply(exchange, NO_SUCH_BOOK, "no finger data for this book", null);
            return;
        }
        // finger.json is parsed again on each request, so rewriting its audio names in place
        // touches nothing shared.
        JsonObject data = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement page : data.getAsJsonArray("pages")) {
            for (JsonElement frame : page.getAsJsonObject().getAsJsonArray("frames")) {
                audioUrls(frame.getAsJsonObject().getAsJsonObject("audios"), baseUrl(exchange), book.get("bookId").getAsInt());
            }
        }
        CloudHandlers.reply(exchange, 0, "ok", data);
    }

    /**
     * Online answers name audio files by URL; the library names them by file.
     */
    private static void audioUrls(JsonObject audios, String baseUrl, int bookId) {
        for (Map.Entry<String, JsonElement> list : audios.entrySet()) {
            for (JsonElement audio : list.getValue().getAsJsonArray()) {
                JsonObject bean = audio.getAsJsonObject();
                bean.addProperty("fileName", Library.fileUrl(baseUrl, bookId, bean.get("fileName").getAsString()));
            }
        }
    }

    /**
     * GET library/<path>: a file of the library, e.g. a cover image.
     */
    private static void file(HttpExchange exchange) throws IOException {
        // The path after /library/ maps straight to a class-path resource under library/. A path
        // with ".." gives null, which send() answers with a 404 and no body, as it does for a file
        // that is not there.
        String path = exchange.getRequestURI().getPath().substring("/library/".length());
        CloudHandlers.send(exchange, 200, path.contains("..") ? null : Library.read(path));
    }

    private static String coverUrl(JsonObject book, String baseUrl) {
        // The cover is the image of the book's first page in books.json.
        JsonObject cover = book.getAsJsonArray("pages").get(0).getAsJsonObject();
        return Library.fileUrl(baseUrl, book.get("bookId").getAsInt(), cover.get("image").getAsString());
    }

    static String baseUrl(HttpExchange exchange) {
        // URLs are built from the request's Host header, so they point back at whatever address
        // the client used to reach this server.
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static int luma(int rgb) {
        // Integer luma with weights 299/587/114 per thousand, giving a value from 0 to 255. White
        // gives (299 + 587 + 114) * 255 / 1000 = 255, and black gives 0.
        return (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
    }

    /**
     * Mean luma of each cell of a GRID x GRID split of the image.
     */
    private static int[] grid(BufferedImage image) {
        int[] sum = new int[GRID * GRID];
        int[] count = new int[GRID * GRID];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // The row and column are scaled separately, then joined row-major. In a 640x480
                // image, pixel (40, 30) falls in row 30*16/480 = 1 and column 40*16/640 = 1, so
                // cell 17; pixel (639, 479) falls in cell 255.
                int cell = y * GRID / image.getHeight() * GRID + x * GRID / image.getWidth();
                sum[cell] += luma(image.getRGB(x, y));
                count[cell]++;
            }
        }
        for (int i = 0; i < sum.length; i++) {
            // Each cell's sum becomes its mean. An image smaller than GRID in either side leaves
            // some counts at zero.
            sum[i] /= count[i];
        }
        return sum;
    }

    /**
     * The parts of a multipart/form-data body by name.
     */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // The delimiter is "--" plus the text after "boundary=" in the Content-Type, read as
        // ISO-8859-1 so each character maps to one byte.
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            // The +2 skips the CRLF that ends the boundary line.
            int headersStart = at + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            // The closing "--boundary--" has no boundary after it, so the loop stops there, and
            // every part before it is stored.
            if (next < 0) {
                break;
            }
            // A part's headers end at the first blank line (CRLF CRLF), and its content starts
            // just after that.
            int contentStart = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart) + 4;
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.UTF_8);
            // The part's key is the first name="..." value in its headers, e.g. "image" from a
            // Content-Disposition line.
            int name = headers.indexOf("name=\"") + 6;
            // The content ends two bytes before the next boundary, dropping the CRLF that precedes
            // the delimiter.
            byte[] content = new byte[next - 2 - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            parts.put(headers.substring(name, headers.indexOf('"', name)), content);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
