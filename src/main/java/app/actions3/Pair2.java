/*
 * Holds two objects in final fields set at construction.
 */
package app.actions3;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }
}
