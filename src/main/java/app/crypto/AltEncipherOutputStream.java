package app.crypto;

import java.io.OutputStream;

/**
 * encrypt defaults to true, which BaseEncipherOutputStream treats as encode; false makes it decode.
 */
public class AltEncipherOutputStream extends BaseEncipherOutputStream {
    public AltEncipherOutputStream(OutputStream out) {
        this(out, true);
    }

    public AltEncipherOutputStream(OutputStream out, boolean encrypt) {
        super(out, new AltEngine(false), encrypt);
    }

    public AltEncipherOutputStream(OutputStream out, boolean encrypt, int seed, byte[] pwd) {
        super(out, new AltEngine(seed, pwd), encrypt);
    }
}
