/*
 * Callback taking two Object arguments and returning an Object.
 */
package app.functions;

public interface Function2 extends kotlin.Function {
    Object invoke(Object obj, Object obj2);
}
