/*
 * Wraps a stream and adds each byte returned by its read methods to bytesRead, so callers can see
 * how far the stream has advanced.
 */
package app.io.bits;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends FilterInputStream {
   public long bytesRead;

   public CountingInputStream(InputStream stream) {
      super(stream);
   }

   @Override
   public final int read() throws IOException {
      int read = this.in.read();
      if (read >= 0) {
         ++this.bytesRead;
      }

      return read;
   }

   @Override
   public final int read(byte[] buffer) throws IOException {
      return this.read(buffer, 0, buffer.length);
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int read = this.in.read(buffer, offset, length);
      if (read >= 0) {
         long count = read;
         if (count != -1L) {
            this.bytesRead += count;
         }
      }

      return read;
   }

   /**
    * The int argument is ignored, so this behaves like the one-argument constructor.
    */
   public CountingInputStream(InputStream stream, int ignored) {
      super(stream);
   }
}
