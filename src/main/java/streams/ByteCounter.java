// Output stream that counts the bytes written through it (count) before passing them on.
package streams;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteCounter extends FilterOutputStream {
    public long count;

    public ByteCounter(OutputStream out) {
        super(out);
    }

    @Override
    public synchronized void write(int b) throws IOException {
        out.write(b);
        count++;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        count += len;
    }
}
