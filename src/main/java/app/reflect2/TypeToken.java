/*
 * Holds a Java Type with its raw class and a hash cached at construction, taken either from the
 * type argument of a direct anonymous subclass or from a Type passed in. Equality compares the
 * stored types through $Gson$Types.equals, and hashCode returns the cached hash.
 */
package app.reflect2;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Type type;
    public final Class rawType;
    public final int typeHash;

    // Reads the type argument from the generic superclass of a direct anonymous subclass.
    public TypeToken() {
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // A subclass of another generic subclass fails this test and reaches the generic error
            // below.
            if (parameterized.getRawType() == TypeToken.class) {
                this.type = $Gson$Types.a(parameterized.getActualTypeArguments()[0]);
                this.rawType = $Gson$Types.getRawType(this.type);
                this.typeHash = this.type.hashCode();
                return;
            }
        } else if (superclass == TypeToken.class) {
            // Reached by a raw anonymous subclass, whose superclass carries no type arguments.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        }

        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public TypeToken(Type type) {
        // A null type throws NullPointerException before any field is set.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.a(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

}
