// Maps the obfuscated names of NanoHTTPD (served) onto the real API:
// httpd.HttpSession = fi.iki.elonen.NanoHTTPD.IHTTPSession seen as fields: uri, method (1 = GET, then
// the NanoHTTPD.Method order + 1), headers (lower-case names).
package httpd;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

public final class HttpSession {
    public final NanoHTTPD.IHTTPSession session;
    public final String uri;
    public final int method;
    public final Map<String, String> headers;

    public HttpSession(NanoHTTPD.IHTTPSession session) {
        this.session = session;
        this.uri = session.getUri();
        NanoHTTPD.Method m = session.getMethod();
        this.method = m == null ? 0 : m.ordinal() + 1;
        this.headers = session.getHeaders();
    }
}
