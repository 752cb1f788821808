/*
 * A filter stream whose close() does nothing, so closing it leaves the wrapped stream open.
 */
package app.io.bits;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class NonClosingInputStream extends FilterInputStream {
   public NonClosingInputStream(InputStream stream) {
      super(stream);
   }

   @Override
   public final void close() {
   }
}
