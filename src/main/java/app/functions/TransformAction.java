package app.functions;

/**
 * Marker with no methods; it only adds the FunctionMarker type.
 */
public interface TransformAction extends app.runtime.FunctionMarker {
}
