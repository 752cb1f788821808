// Maps the obfuscated stream helpers (commons-io / Guava ByteStreams style) onto plain java.io:
// copy(in, out) copies everything and returns the byte count; readBytes(in, max) reads up to max bytes.
package streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0L;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    public static byte[] readBytes(InputStream in, int max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(0, Math.min(max, 8192)));
        byte[] buffer = new byte[8192];
        int left = max;
        while (left > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, left));
            if (n == -1) break;
            out.write(buffer, 0, n);
            left -= n;
        }
        return out.toByteArray();
    }
}
