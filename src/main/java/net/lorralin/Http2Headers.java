/*
 * Shared constant headers for HTTP/2 requests, built once when the class loads: https or http
 * scheme, POST or GET method, content type application/grpc, and te: trailers.
 */
package net.lorralin;

import transport.GrpcConstants;
import frames.Header;

public abstract class Http2Headers {
    public static final Header SCHEME_HTTPS = new Header(Header.TARGET_SCHEME, "https");
    public static final Header SCHEME_HTTP = new Header(Header.TARGET_SCHEME, "http");
    public static final Header METHOD_POST = new Header(Header.TARGET_METHOD, "POST");
    public static final Header METHOD_GET = new Header(Header.TARGET_METHOD, "GET");
    public static final Header CONTENT_TYPE_GRPC = new Header(GrpcConstants.CONTENT_TYPE_KEY.name, "application/grpc");
    public static final Header TE_TRAILERS = new Header("te", "trailers");
}
