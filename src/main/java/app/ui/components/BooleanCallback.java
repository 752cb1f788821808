/*
 * Runnable that passes a fixed boolean to a callback. Kind 0 passes the stored value, and any
 * other kind passes its negation.
 */
package app.ui.components;

public final class BooleanCallback implements Runnable {
    public final int kind;
    public final wf.k callback;
    public final boolean value;

    public BooleanCallback(wf.k function1, boolean z, int i) {
        this.kind = i;
        this.callback = function1;
        this.value = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Boolean bool = this.value;
                this.callback.invoke(bool);
                return;
            default:
                // For example, with value false and kind 1, the callback gets true.
                Boolean bool2 = !this.value;
                this.callback.invoke(bool2);
                return;
        }
    }
}
