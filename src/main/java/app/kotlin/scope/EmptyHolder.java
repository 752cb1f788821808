/*
 * Stateless class with one shared instance, EMPTY, created when the class loads.
 */
package app.kotlin.scope;

public final class EmptyHolder
{
    public static final EmptyHolder EMPTY = new EmptyHolder();
}
