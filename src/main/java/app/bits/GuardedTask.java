// Maps the obfuscated name of NanoHTTPD's ServerRunnable (the listener start-up task) onto the real
// API: run() starts the server (bind + NanoHTTPD's accept thread); flag = bound, payload = the bind error.
package app.bits;

import httpd.HttpServer;

import java.io.IOException;

public final class GuardedTask implements Runnable {
    public final HttpServer server;
    public volatile boolean flag;
    public volatile Object payload;

    public GuardedTask(HttpServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        try {
            if (server.serverSocket != null && !server.serverSocket.isBound()) {
                server.serverSocket.close();
            }
            server.startServer();
            flag = true;
        } catch (IOException e) {
            payload = e;
        }
    }
}
