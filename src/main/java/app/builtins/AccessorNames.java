/*
 * Shared kg.e_2 constants built once from the strings getFirst and getLast.
 */
package app.builtins;

public abstract class AccessorNames {
    public static final kg.e_2 FIRST = kg.e_2.e("getFirst");
    public static final kg.e_2 LAST = kg.e_2.e("getLast");
}
