/*
 * Wraps an output stream so that each write is pushed through a CipherEngine, and whatever bytes
 * the engine reports as ready are drained and written on. One CipherState, owned by this stream,
 * is passed to every engine call. Writes only drain; flush drains and then flushes the wrapped
 * stream. close sends a final length of -1 through the same encode or decode path before the last
 * drain and the close of the wrapped stream.
 */
package app.crypto;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Runs each written byte through the engine and forwards whatever results it has ready. The
 * encrypt flag chooses encode or decode.
 */
public class BaseEncipherOutputStream extends FilterOutputStream {
    private final CipherEngine engine;
    /**
     * Per-stream state that encode, decode, available and readResults all share, so calls carry on
     * from one another.
     */
    private final CipherEngine.CipherState engineState;
    private final boolean encrypt;
    /**
     * Reused for write(int) and as the array argument of the closing -1 call.
     */
    private final byte[] oneByte;

    public BaseEncipherOutputStream(OutputStream out, CipherEngine engine, boolean encrypt) {
        super(out);
        oneByte = new byte[1];
        engineState = new CipherEngine.CipherState();
        this.engine = engine;
        this.encrypt = encrypt;
    }

    /**
     * Allocates exactly what available reports, but writes only the count that readResults
     * returns; e.g. available 8 and readResults 5 write 5 bytes. Zero or negative counts write
     * nothing.
     */
    private void writeOutput(boolean output) throws IOException {
        int length = engine.available(engineState);
        if (length > 0) {
            byte[] res = new byte[length];
            int newlen = engine.readResults(res, 0, length, engineState);
            if (newlen > 0) {
                out.write(res, 0, newlen);
            }
        }
        if (output) {
            out.flush();
        }
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        // The -1 length goes the same direction as the writes. The flush that follows drains any
        // remaining output before the wrapped stream closes.
        if (encrypt) {
            engine.encode(oneByte, 0, -1, engineState);
        } else {
            engine.decode(oneByte, 0, -1, engineState);
        }
        flush();
        out.close();
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        writeOutput(true);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(int byteval) throws IOException {
        oneByte[0] = (byte) byteval;
        write(oneByte, 0, 1);
    }

    @Override // java.io.FilterOutputStream, java.io.OutputStream
    public void write(byte[] buffer, int offset, int len) throws IOException {
        Objects.requireNonNull(buffer);
        if (offset < 0 || len < 0) {
            throw new IndexOutOfBoundsException();
        }
        // E.g. offset 2 and len 3 on a 4-byte array give 5 > 4, so it throws. A len of 0 within
        // bounds returns without calling the engine.
        if (offset <= buffer.length && offset + len <= buffer.length) {
            if (len > 0) {
                if (encrypt) {
                    engine.encode(buffer, offset, len, engineState);
                } else {
                    engine.decode(buffer, offset, len, engineState);
                }
                // Passing false drains without flushing downstream, so bytes may wait in the
                // wrapped stream until flush or close.
                writeOutput(false);
                return;
            }
            return;
        }
        throw new IndexOutOfBoundsException();
    }
}
