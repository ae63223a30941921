/*
 * Binds BaseDecipherInputStream to an AltEngine; eof defaults to false, and the four-argument
 * constructor builds the engine from seed and pwd instead.
 */
package app.crypto;

import java.io.InputStream;

public class AltDecipherInputStream extends BaseDecipherInputStream {
    public AltDecipherInputStream(InputStream in) {
        this(in, false);
    }

    public AltDecipherInputStream(InputStream in, boolean eof) {
        super(in, new AltEngine(false), eof);
    }

    public AltDecipherInputStream(InputStream in, boolean eof, int seed, byte[] pwd) {
        super(in, new AltEngine(seed, pwd), eof);
    }
}
