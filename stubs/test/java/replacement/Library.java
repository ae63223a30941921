// Stand-in data for the SDK cloud: the small book library the replacement server ships, read from
// stubs/test/resources/library (books.json, and per book folder its page images and finger.json).
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Library {
    private static JsonArray books;

    public static synchronized JsonArray books() {
        if (books == null) {
            books = JsonParser.parseString(new String(read("books.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        }
        return books;
    }

    /**
     * The book with that id, or null.
     */
    public static JsonObject book(int bookId) {
        for (JsonElement book : books()) {
            if (book.getAsJsonObject().get("bookId").getAsInt() == bookId) {
                return book.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A page image of a book, e.g. to make camera frames from it.
     */
    public static BufferedImage pageImage(int bookId, int pageId) {
        for (JsonElement page : book(bookId).getAsJsonArray("pages")) {
            if (page.getAsJsonObject().get("pageId").getAsInt() == pageId) {
                return image(bookId + "/" + page.getAsJsonObject().get("image").getAsString());
            }
        }
        return null;
    }

    public static BufferedImage image(String path) {
        try {
            return ImageIO.read(new ByteArrayInputStream(read(path)));
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /**
     * Bytes of a file under library/, or null when there is none.
     */
    public static byte[] read(String path) {
        try (InputStream in = Library.class.getClassLoader().getResourceAsStream("library/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /**
     * The URL under which the server hands out a library file.
     */
    public static String fileUrl(String baseUrl, int bookId, String fileName) {
        return baseUrl + "library/" + bookId + "/" + fileName;
    }

    /**
     * Where the book's resource zip is downloaded from (ResourceHandlers serves it).
     */
    public static String resourceUrl(String baseUrl, int bookId) {
        return baseUrl + "resource/" + bookId + ".zip";
    }
}
