/*
 * Value type named "Int", with one shared instance bound to BuiltinTypes.intType.
 */
package app.values;

import app.functions.k;

public final class IntType extends ValueType {
    public static final IntType INT = new IntType("Int", BuiltinTypes.intType);

    public IntType(String str, k function1) {
        super(str, function1);
    }
}
