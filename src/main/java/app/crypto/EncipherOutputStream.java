package app.crypto;

import java.io.OutputStream;

/**
 * encrypt defaults to true, which BaseEncipherOutputStream treats as encode; false makes it decode.
 */
public class EncipherOutputStream extends BaseEncipherOutputStream {
    public EncipherOutputStream(OutputStream out) {
        this(out, true);
    }

    public EncipherOutputStream(OutputStream out, boolean encrypt) {
        super(out, new PrimaryEngine(false), encrypt);
    }

    public EncipherOutputStream(OutputStream out, boolean encrypt, int seed, byte[] pwd) {
        super(out, new PrimaryEngine(seed, pwd), encrypt);
    }
}
