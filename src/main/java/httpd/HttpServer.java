// Maps the obfuscated names of NanoHTTPD (served: org.nanohttpd:nanohttpd 2.3.1) onto the real API:
// httpd.HttpServer = fi.iki.elonen.NanoHTTPD (fields serverSocket / listenerThread as the
// decompiled server names them; newFixedLengthResponse sends text as UTF-8).
package httpd;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public abstract class HttpServer extends NanoHTTPD {
    /** The port the server listens on when started (0 = any free port; system property "elmetor.port"). */
    public static int defaultPort() {
        try {
            return Integer.parseInt(System.getProperty("elmetor.port", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ServerSocket serverSocket;
    public Thread listenerThread;

    public HttpServer() {
        super(defaultPort());
    }

    public HttpServer(int port) {
        super(port);
    }

    public HttpServer(String hostname, int port) {
        super(hostname, port);
    }

    /** Binds and starts serving on NanoHTTPD's own listener thread (used by GuardedTask). */
    public void startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    /** Stops the listener and closes all connections. */
    public void stopServer() {
        stop();
        ServerSocket socket = serverSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Response newFixedLengthResponse(Response.IStatus status, String mimeType, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        String type = mimeType;
        if (type != null && !type.contains("charset")) {
            type = type + "; charset=UTF-8";
        }
        return newFixedLengthResponse(status, type, new ByteArrayInputStream(bytes), bytes.length);
    }
}
