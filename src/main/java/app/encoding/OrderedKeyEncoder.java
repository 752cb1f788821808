/*
 * Appends bytes to a growable array at a moving position: single bytes raw or complemented, bytes
 * with 0x00 and 0xFF escaped, and signed longs in a variable-length form. Every write calls
 * ensureCapacity first, so position always marks the next free byte.
 */
package app.encoding;

import app.common.l;

import java.math.RoundingMode;
import java.util.Arrays;

public final class OrderedKeyEncoder {
    /**
     * Must be non-null before the first write; growth replaces it with a larger copy.
     */
    public byte[] buffer;
    public int position;

    // XOR masks for the first two bytes of an encoded signed number, indexed by its encoded length;
    // the number of leading one bits equals the length.
    public static final byte[][] SIGN_TABLE = {
            {(byte) 0x00, (byte) 0x00},
            {(byte) 0x80, (byte) 0x00},
            {(byte) 0xC0, (byte) 0x00},
            {(byte) 0xE0, (byte) 0x00},
            {(byte) 0xF0, (byte) 0x00},
            {(byte) 0xF8, (byte) 0x00},
            {(byte) 0xFC, (byte) 0x00},
            {(byte) 0xFE, (byte) 0x00},
            {(byte) 0xFF, (byte) 0x00},
            {(byte) 0xFF, (byte) 0x80},
            {(byte) 0xFF, (byte) 0xC0},
    };

    public final void writeRaw(byte b) {
        ensureCapacity(1);
        buffer[position++] = b;
    }

    public final void writeRawInverted(byte b) {
        ensureCapacity(1);
        buffer[position++] = (byte) ~b;
    }

    /**
     * 0x00 is written as 0x00 0xFF and 0xFF as 0xFF 0x00; other bytes are written as themselves.
     */
    public final void writeEscaped(byte b) {
        switch (b) {
            case 0x00:
                writeRaw((byte) 0x00);
                writeRaw((byte) 0xFF); // escape
                break;
            case (byte) 0xFF:
                writeRaw((byte) 0xFF);
                writeRaw((byte) 0x00);
                break;
            default:
                writeRaw(b);
                break;
        }
    }

    /**
     * Same escaping with each byte complemented: 0x00 gives 0xFF 0x00, and 0xFF gives 0x00 0xFF.
     */
    public final void writeEscapedInverted(byte b) {
        switch (b) {
            case 0x00:
                writeRawInverted((byte) 0x00);
                writeRawInverted((byte) 0xFF); // escape
                break;
            case (byte) 0xFF:
                writeRawInverted((byte) 0xFF);
                writeRawInverted((byte) 0x00);
                break;
            default:
                writeRawInverted(b);
                break;
        }
    }

    public final void writeSignedLong(long value) {
        // Complementing a negative value makes magnitude non-negative, so -1 maps to 0 and -64 to
        // 63.
        final long magnitude = value < 0 ? ~value : value;
        if (magnitude < 64L) {
            // Fits in a single byte with the length bit flipped
            ensureCapacity(1);
            // Example: 5 becomes 0x85 and -1 becomes 0x7F.
            buffer[position++] = (byte) (value ^ SIGN_TABLE[1][0]);
            return;
        }
        // One bit more than the magnitude needs, for the sign; 100 needs seven bits, so this gives
        // 8.
        int bitLength = 65 - Long.numberOfLeadingZeros(magnitude);
        RoundingMode rounding = RoundingMode.UP;
        int length = l.c(bitLength, 7);
        ensureCapacity(length);
        byte fill;
        int startOffset;
        int offset = position;
        if (length >= 2) {
            if (value < 0) {
                fill = (byte) 0xFF;
            } else {
                fill = 0;
            }
        } else {
            throw new AssertionError(String.format("Invalid length (%d) returned by signedNumLength", length));
        }

        // Lengths 9 and 10 carry leading sign bytes ahead of the eight value bytes
        if (length == 10) {
            startOffset = offset + 2;
            buffer[offset] = fill;
            buffer[offset + 1] = fill;
        } else if (length == 9) {
            startOffset = offset + 1;
            buffer[offset] = fill;
        } else {
            startOffset = offset;
        }

        // Stores value big-endian from the last byte backwards; >>= is arithmetic, so negative
        // values keep their sign bits.
        for (int i = offset + length - 1; i >= startOffset; i--) {
            buffer[i] = (byte) (value & 0xFFL);
            value >>= 8;
        }

        // If length is 2, 100 is first written as 0x00 0x64 and the mask turns it into 0xC0 0x64.
        byte[] signIndicatorBits = SIGN_TABLE[length];
        byte firstByte = buffer[offset];
        firstByte = (byte) (firstByte ^ signIndicatorBits[0]);
        buffer[offset] = firstByte;
        byte secondByte = buffer[offset + 1];
        secondByte = (byte) (secondByte ^ signIndicatorBits[1]);
        buffer[offset + 1] = secondByte;
        // Advance position past the written bytes
        position += length;
    }

    /**
     * Grows to twice the size, or to exactly position plus length if that is larger; with 16
     * bytes, position 15 and length 4, the array becomes 32 bytes.
     */
    public final void ensureCapacity(int length) {
        int requiredCapacity = position + length;
        if (requiredCapacity > buffer.length) {
            int newSize = buffer.length * 2;
            if (newSize < requiredCapacity) {
                newSize = requiredCapacity;
            }
            buffer = Arrays.copyOf(buffer, newSize);
        }
    }
}
