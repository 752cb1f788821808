package com.valnotix.livedewarp.system;

import java.io.IOException;
import java.io.InputStream;

/**
 * This stream wraps around another Input Stream.
 * <p>
 * While the position is within the header, each byte read from the source stream
 * is replaced by the matching header byte.
 * <p>
 * After that, bytes at odd positions are XOR-ed with 0x88 and bytes at even positions with 0x18.
 */
public final class HeaderInputStream extends InputStream {
    /**
     * Eight entries, stored as ints so read() can return them as-is.
     */
    public static final int[] HEADER = new int[]{
            '#', 'v', 'e', 'r', 's', 'i', 'o', 'n'
    };
    public InputStream source;
    public int[] headerBytes;
    public int position;

    @Override
    public final int available() throws IOException {
        return source.available();
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final synchronized void mark(int readLimit) {
        source.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return source.markSupported();
    }

    /**
     * Reads one byte from the source stream and returns the header byte or the unmasked byte.
     *
     * @return the byte read from the stream, or -1 at the end of the source stream
     * @throws IOException if the source stream fails
     */
    @Override
    public final int read() throws java.io.IOException {
        int res = source.read();

        // End of source returns -1 without advancing position.
        if (res == -1) {
            return -1;
        }

        int currentPosition = position;
        position = currentPosition + 1;

        // position was already advanced, so this holds only while currentPosition is a valid
        // header index. The source byte is read and discarded.
        if (position <= headerBytes.length) {
            return headerBytes[currentPosition];
        } else if (position % 2 == 1) {
            return res ^ 0x88;
        } else {
            return res ^ 0x18;
        }

    }

    /**
     * Resets the source stream and moves the position back to the start of the header.
     *
     * @throws IOException if the source stream cannot be reset
     */
    @Override
    public final synchronized void reset() throws java.io.IOException {
        position = 0;
        source.reset();
    }

    /**
     * Skips n bytes in the source stream. The position advances by n even if fewer bytes are skipped.
     *
     * @param n the number of bytes to skip
     * @throws IOException if the source stream fails
     */
    @Override
    public final long skip(long n) throws IOException {
        int currentPosition = position;
        position = (int) (currentPosition + n);
        return source.skip(n);
    }

}
