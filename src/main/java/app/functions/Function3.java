/*
 * Callback taking three Object arguments and returning an Object.
 */
package app.functions;

public interface Function3 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3);
}
