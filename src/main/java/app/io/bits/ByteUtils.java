/*
 * Static helpers that convert between longs and little-endian bytes, and that read a full length
 * from a stream or a channel.
 */
package app.io.bits;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public abstract class ByteUtils {
   public static final byte[] SKIP_BUFFER = new byte[4096];

   /**
    * Byte i lands at bits 8i and up, so bytes {1, 2} give 513. Masking each byte to 0-255 first
    * stops sign extension.
    */
   public static long bytesToLong(byte[] bytes, int offset, int length) {
      if (length > 8) {
         throw new IllegalArgumentException("can't read more than eight bytes into a long value");
      } else {
         long value = 0L;

         for(int i = 0; i < length; ++i) {
            value |= (long)(bytes[offset + i] & 255) << i * 8;
         }

         return value;
      }
   }

   /**
    * Returns the number of bytes actually read, which is below length only when the stream ends
    * first.
    */
   public static int readFully(InputStream stream, byte[] buffer, int offset, int length) throws IOException {
      if (length < 0 || offset < 0 || length + offset > buffer.length) {
         throw new IndexOutOfBoundsException();
      }

      int total;
      int read;
      for (total = 0; total != length; total += read) {
         read = stream.read(buffer, offset + total, length - total);
         if (read == -1) {
            break;
         }
      }

      return total;
   }

   public static void readFullyOrThrow(ReadableByteChannel channel, ByteBuffer buffer) throws IOException {
      int remaining = buffer.remaining();
      int total;
      int read;

      // A read of 0 bytes also ends the loop, so a channel that returns nothing is reported as
      // EOFException rather than retried.
      for (total = 0; total < remaining; total += read) {
         read = channel.read(buffer);
         if (read <= 0) {
            break;
         }
      }

      if (total < remaining) {
         throw new EOFException();
      }
   }

   /**
    * Writes the low byte first, the inverse of bytesToLong for the same length.
    */
   public static void longToBytes(long value, byte[] bytes, int offset, int length) {
      for(int i = 0; i < length; ++i) {
         bytes[offset + i] = (byte)((int)(255L & value));
         value >>= 8;
      }

   }
}
