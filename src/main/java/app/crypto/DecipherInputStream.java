/*
 * Binds BaseDecipherInputStream to a PrimaryEngine; eof defaults to false, and the four-argument
 * constructor builds the engine from seed and pwd.
 */
package app.crypto;

import java.io.InputStream;

public class DecipherInputStream extends BaseDecipherInputStream {
    public DecipherInputStream(InputStream in) {
        this(in, false);
    }

    public DecipherInputStream(InputStream in, boolean eof) {
        super(in, new PrimaryEngine(false), eof);
    }

    public DecipherInputStream(InputStream in, boolean eof, int seed, byte[] pwd) {
        super(in, new PrimaryEngine(seed, pwd), eof);
    }
}
