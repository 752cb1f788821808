// Maps the obfuscated names of NanoHTTPD (served) onto the real API:
// httpd.HttpStatus = the constants of fi.iki.elonen.NanoHTTPD.Response.Status the program uses.
package httpd;

import fi.iki.elonen.NanoHTTPD;

public enum HttpStatus implements NanoHTTPD.Response.IStatus {
    OK(NanoHTTPD.Response.Status.OK),
    BAD_REQUEST(NanoHTTPD.Response.Status.BAD_REQUEST),
    FORBIDDEN(NanoHTTPD.Response.Status.FORBIDDEN),
    NOT_FOUND(NanoHTTPD.Response.Status.NOT_FOUND),
    INTERNAL_ERROR(NanoHTTPD.Response.Status.INTERNAL_ERROR);

    private final NanoHTTPD.Response.Status status;

    HttpStatus(NanoHTTPD.Response.Status status) {
        this.status = status;
    }

    @Override
    public String getDescription() {
        return status.getDescription();
    }

    @Override
    public int getRequestStatus() {
        return status.getRequestStatus();
    }
}
