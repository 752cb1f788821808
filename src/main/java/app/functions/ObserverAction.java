package app.functions;

/**
 * Marker with no methods; it only adds the kotlin.Function type.
 */
public interface ObserverAction extends kotlin.Function {
}
