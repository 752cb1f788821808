/*
 * Holds one TextFieldStore reference, fixed at construction.
 */
package app.ui.textfield;

public final class StoreHolder {
    public final TextFieldStore store;

    public StoreHolder(TextFieldStore store) {
        this.store = store;
    }
}
