package app.crypto;

import java.io.OutputStream;

/**
 * eof defaults to true, which BaseEncipherOutputStream treats as encode; false makes it decode.
 */
public class AltEncipherOutputStream extends BaseEncipherOutputStream {
    public AltEncipherOutputStream(OutputStream out) {
        this(out, true);
    }

    public AltEncipherOutputStream(OutputStream out, boolean eof) {
        super(out, new AltEngine(false), eof);
    }

    public AltEncipherOutputStream(OutputStream out, boolean eof, int seed, byte[] pwd) {
        super(out, new AltEngine(seed, pwd), eof);
    }
}
