// Maps the obfuscated names of NanoHTTPD (served) onto the real API:
// httpd.HttpResponse = fi.iki.elonen.NanoHTTPD.Response (public fields mimeType, data as the decompiled code reads them).
package httpd;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;

public class HttpResponse extends NanoHTTPD.Response {
    public final String mimeType;
    public final InputStream data;

    /** A length below 0 sends the body chunked (its size is not known in advance). */
    public HttpResponse(HttpStatus status, String mimeType, InputStream data, long length) {
        super(status, mimeType, data, length);
        this.mimeType = mimeType;
        this.data = data;
        if (length < 0) {
            setChunkedTransfer(true);
        }
    }
}
