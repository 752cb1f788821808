package app.functions;

/**
 * Marker with no methods; it only adds the FunctionMarker type.
 */
public interface CoroutineAction extends app.runtime.FunctionMarker {
}
