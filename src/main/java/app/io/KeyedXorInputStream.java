/*
 * A single position counter, advanced by read and skip and cleared by reset, decides how each byte
 * read from the wrapped stream is treated. Positions covered by the key return key values and drop
 * the source byte. Later bytes use a two-value XOR mask picked by position parity, not by the key.
 * Bulk reads go through InputStream's default byte-by-byte read, so they get the same treatment.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Returns the given header in place of the first bytes and XORs the remaining bytes.
 */
public final class KeyedXorInputStream extends InputStream {
    public static final int[] DEFAULT_KEY = new int[]{19, 24, 22, 136, 20, 25, 23, 153};
    public static final int[] KEY_ALT_1 = new int[]{35, 118, 101, 114, 115, 105, 111, 110};
    public static final int[] KEY_ALT_2 = new int[]{8, 36, 0, 248, 24, 25, 19, 255};
    public static final int[] KEY_ALT_3 = new int[]{24, 0, 0, 0, 84, 70, 76, 51};
    private final int[] key;
    private int position;
    private final InputStream source;

    public KeyedXorInputStream(InputStream source) {
        this(source, DEFAULT_KEY);
    }

    public KeyedXorInputStream(InputStream source, int[] key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        this.source.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }

    @Override
    public int read() throws IOException {
        int value = this.source.read();
        if (value == -1) {
            return -1;
        }
        int i = this.position;
        this.position = i + 1;
        // After the increment, position is 1-based: with the 8-entry default key, bytes 1 to 8
        // return key[0] to key[7], and each still consumes one source byte.
        if (this.position <= this.key.length) {
            return this.key[i];
        }
        // Byte 9 has an odd position and is XORed with 136, byte 10 with 24, and so on
        // alternately.
        return value ^ (this.position % 2 == 1 ? 136 : 24);
    }

    @Override
    public synchronized void reset() throws IOException {
        this.position = 0;
        this.source.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        long num = this.source.skip(n);
        this.position = (int) (((long) this.position) + num);
        return num;
    }
}
