/*
 * Value type named "Unit", with one shared instance bound to BuiltinTypes.unitType.
 */
package app.values;

import app.functions.k;

public final class UnitType extends ValueType {
    public static final UnitType UNIT = new UnitType("Unit", BuiltinTypes.unitType);

    public UnitType(String str, k function1) {
        super(str, function1);
    }
}
