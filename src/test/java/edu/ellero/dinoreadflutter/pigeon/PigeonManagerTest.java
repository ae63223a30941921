package edu.ellero.dinoreadflutter.pigeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PigeonManagerTest {

    /** Dart sends small ints as 32-bit values: BookInfo2 widens them, and refuses a missing field. */
    @Test
    public void bookInfo2FromDartWidensIntsAndRefusesMissingFields() {
        Map<String, Object> fields = new HashMap<>();
        for (String key : new String[]{"name", "author", "publisher", "desc", "coverImage", "thumbnailUrl"}) {
            fields.put(key, key);
        }
        for (String key : new String[]{"discernID", "state", "startTime", "endTime", "readLength", "uploadType"}) {
            fields.put(key, 42);
        }
        PigeonManager.BookInfo2 book = decode(fields);
        assertEquals(Long.valueOf(42), book.getDiscernId());
        assertEquals("desc", book.getDescription());
        fields.remove("desc");
        try {
            decode(fields);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Nonnull field \"desc\" is null.", e.getMessage());
        }
    }

    // The BookInfo2 tag, then the map as the standard codec writes it.
    private static PigeonManager.BookInfo2 decode(Map<String, Object> fields) {
        ByteBuffer map = (ByteBuffer) StandardMessageCodec.INSTANCE.encodeMessage(fields).flip();
        ByteBuffer tagged = ByteBuffer.allocate(map.limit() + 1).put(Byte.MIN_VALUE).put(map);
        return (PigeonManager.BookInfo2) PigeonManager.Api2Flutter.getCodec().decodeMessage((ByteBuffer) tagged.flip());
    }
}
