package app.functions;

/**
 * Marker with no methods; it only adds the FunctionMarker type.
 */
public interface SuspendAction0 extends app.runtime.FunctionMarker {
}
