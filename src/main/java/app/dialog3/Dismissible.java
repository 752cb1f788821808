/*
 * Exposes one dismiss call, so callers can close an implementer without knowing its type.
 */
package app.dialog3;

public interface Dismissible {
    void dismiss();
}
