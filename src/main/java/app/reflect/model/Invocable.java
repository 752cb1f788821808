/*
 * Describes a callable member: its name, parameters, return type, type parameters, visibility and
 * modifier flags. call takes positional arguments and callBy takes a map of arguments, declaring
 * the checked exceptions a reflective invocation can raise.
 */
package app.reflect.model;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import kotlin.reflect.full.IllegalCallableAccessException;

public interface Invocable extends Annotated {
    Object call(Object... args);

    Object callBy(Map map) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, IllegalCallableAccessException;

    String getName();

    List getParameters();

    TypeReference getReturnType();

    List getTypeParameters();

    LoaderHolder getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
