/*
 * Carries an integer code and an argument array. The one-argument constructor supplies an empty
 * array, never null.
 */
package app.budget.ui;

import helpers.SecureStrings;

public final class MessageException extends SecureStrings {
    public final int code;

    public final Object[] args;

    public MessageException(int code) {
        this(code, new Object[0]);
    }

    public MessageException(int code, Object[] args) {
        this.code = code;
        this.args = args;
    }
}
