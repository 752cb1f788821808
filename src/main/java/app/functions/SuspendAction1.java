package app.functions;

/**
 * Marker with no methods; it only adds the kotlin.Function type.
 */
public interface SuspendAction1 extends kotlin.Function {
}
