// Maps the obfuscated growable byte buffer onto java.io.ByteArrayOutputStream (toByteArray()).
package buffers;

import java.io.ByteArrayOutputStream;

public final class ByteArrayBuffer extends ByteArrayOutputStream {
    public ByteArrayBuffer() {
        super();
    }

    public ByteArrayBuffer(int size) {
        super(size);
    }
}
