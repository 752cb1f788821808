/*
 * Checked exception carrying only a message about an invalid type.
 */
package app.elvedex.typesys;

public final class InvalidTypeException extends Exception {
    public InvalidTypeException(String str) {
        super(str);
    }
}
