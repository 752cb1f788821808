/*
 * Singleton whose three name-set getters each return the same shared object, w_2.a, so function,
 * nested-class and property names all report one identical set.
 */
package app.kotlin.scope;

import java.util.Set;

import app.readonly.w_2;

public final class CombinedFunction extends AppDatabase
{
    public static final CombinedFunction instance = new CombinedFunction();

    @Override
    public final Set getFunctionNames()
    {
        return w_2.a;
    }

    @Override
    public final Set getNestedClassNames()
    {
        return w_2.a;
    }

    @Override
    public final Set getPropertyNames()
    {
        return w_2.a;
    }
}
