/*
 * Extends Invocable with boolean flags for the external, infix, inline, operator and suspend
 * modifiers.
 */
package app.reflect.model;

import app.functions.FunctionMarker;

public interface ExternalInvocable extends Invocable, FunctionMarker {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
