/*
 * Reflective description of List parameterized by one runtime element class, for code that needs a
 * generic list type built at runtime; it has no owner type.
 */
package app.storage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ListTypeOf implements ParameterizedType {
    public final Class elementType;

    public ListTypeOf(Class cls) {
        this.elementType = cls;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return new Type[]{this.elementType};
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return List.class;
    }
}
