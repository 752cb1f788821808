/*
 * Describes a reflectively callable member by its parameter and return types, varargs flag and
 * underlying Member, and calls it with an argument array.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface ReflectiveMember {
    List getParameterTypes();

    Type getReturnType();

    boolean isVarargs();

    Object call(Object[] args) throws IllegalAccessException, InvocationTargetException, InstantiationException;

    Member getMember();
}
