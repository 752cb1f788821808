/*
 * Callback taking four Object arguments and returning an Object.
 */
package app.functions;

public interface Function4 extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
