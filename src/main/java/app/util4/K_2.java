// Maps the obfuscated name app.util4.K_2 (work-runtime's Data serializer) onto the real API:
// d = Data.fromByteArray.
package app.util4;

import androidx.work.Data;

public final class K_2 {
    private K_2() {
    }

    public static Data d(byte[] bytes) {
        return Data.fromByteArray(bytes);
    }
}
