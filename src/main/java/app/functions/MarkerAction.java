package app.functions;

/**
 * Marker with no methods; it only adds the FunctionMarker type.
 */
public interface MarkerAction extends app.runtime.FunctionMarker {
}
