// Maps the obfuscated names of NanoHTTPD (served) onto the real API:
// httpd.ServerFactory(0) = NanoHTTPD's DefaultServerSocketFactory (a plain ServerSocket with address reuse).
package httpd;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.ServerSocket;

public final class ServerFactory implements NanoHTTPD.ServerSocketFactory {
    public final int kind;

    public ServerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ServerSocket create() throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        return socket;
    }
}
