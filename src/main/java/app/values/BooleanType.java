/*
 * Value type named "Boolean", with one shared instance bound to BuiltinTypes.booleanType.
 */
package app.values;

import app.functions.k;

public final class BooleanType extends ValueType {
    public static final BooleanType BOOLEAN = new BooleanType("Boolean", BuiltinTypes.booleanType);

    public BooleanType(String str, k function1) {
        super(str, function1);
    }
}
