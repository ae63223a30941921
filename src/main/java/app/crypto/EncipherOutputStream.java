package app.crypto;

import java.io.OutputStream;

/**
 * eof defaults to true, which BaseEncipherOutputStream treats as encode; false makes it decode.
 */
public class EncipherOutputStream extends BaseEncipherOutputStream {
    public EncipherOutputStream(OutputStream out) {
        this(out, true);
    }

    public EncipherOutputStream(OutputStream out, boolean eof) {
        super(out, new PrimaryEngine(false), eof);
    }

    public EncipherOutputStream(OutputStream out, boolean eof, int seed, byte[] pwd) {
        super(out, new PrimaryEngine(seed, pwd), eof);
    }
}
