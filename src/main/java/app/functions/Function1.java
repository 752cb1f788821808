package app.functions;

/**
 * One-argument function with untyped input and result; callers cast both.
 */
public interface Function1 extends app.runtime.FunctionMarker {
    Object invoke(Object obj);
}
