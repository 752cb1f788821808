/*
 * Callback taking one Object argument and returning an Object.
 */
package app.functions;

public interface Function1 extends kotlin.Function {
    Object invoke(Object obj);
}
