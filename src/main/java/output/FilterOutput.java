// Output stream that counts the bytes written through it; position is the offset of the next byte.
package output;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FilterOutput extends FilterOutputStream {
    public long position;

    public FilterOutput(OutputStream out) {
        super(out);
    }

    @Override
    public synchronized void write(int b) throws IOException {
        out.write(b);
        position++;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        position += len;
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }
}
