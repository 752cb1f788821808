// Output stream that drops everything written to it.
package streams;

import java.io.OutputStream;

public final class DiscardingSink extends OutputStream {
    public static final DiscardingSink INSTANCE = new DiscardingSink();

    private DiscardingSink() {
    }

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}
