/*
 * Scope contract that adds, on top of the ContributedScope lookups, the function, property and
 * nested-class name sets, plus the functions or variables contributed under a given name and
 * location.
 */
package app.kotlin.scope;

import java.util.Collection;
import java.util.Set;

import kg.e_2;
import Tf.a_2;
import Tf.c_2;

public abstract interface ContentPair extends ContributedScope {
    /**
     * Every implementer sees this one constant, which refers to the single EmptyHolder.EMPTY
     * instance.
     */
    public static final EmptyHolder EMPTY_HOLDER = EmptyHolder.EMPTY;

    public abstract Set getFunctionNames();

    public abstract Set getPropertyNames();

    public abstract Collection getContributedFunctions(e_2 name, c_2 location);

    public abstract Collection getContributedVariables(e_2 name, a_2 location);

    public abstract Set getNestedClassNames();
}
