package app.functions;

/**
 * Marker with no methods; it only adds the kotlin.Function type.
 */
public interface MarkerAction extends kotlin.Function {
}
