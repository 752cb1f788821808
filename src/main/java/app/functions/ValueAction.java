package app.functions;

/**
 * Marker with no methods; it only adds the FunctionMarker type.
 */
public interface ValueAction extends app.runtime.FunctionMarker {
}
