/*
 * Callback taking no arguments and returning an Object.
 */
package app.functions;

public interface Function0 extends kotlin.Function {
    Object invoke();
}
