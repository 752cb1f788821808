/*
 * Sets a boolean SnapshotState to a value chosen by kind when called: kinds 3 and 6 set it to
 * true, and every other kind, including values beyond 8 and negative ones, sets it to false. The
 * target and kind are fixed at construction, so calling it again writes the same value again.
 */
package app.actions;

import app.core.Unit;
import app.coroutines.SnapshotState;
import app.functions.Function0;

public final class SetFalseAction implements Function0 {
    /**
     * The state that every branch writes to; a null target would throw on the first call.
     */
    public final SnapshotState target;
    public final int kind;

    /**
     * Any int is accepted, and only 3 and 6 lead to true.
     */
    public SetFalseAction(SnapshotState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 1: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 2: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 3: {
                SnapshotState handle = this.target;
                // One of the two branches that write true, despite the class name.
                handle.setValue(Boolean.valueOf(true));
                break;
            }
            case 4: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 5: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 6: {
                SnapshotState handle = this.target;
                // Kind 6 is the other branch that writes true.
                handle.setValue(Boolean.valueOf(true));
                break;
            }
            case 7: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            case 8: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
            // Negative kinds and kinds above 8 also reach this branch and write false.
            default: {
                SnapshotState handle = this.target;
                handle.setValue(Boolean.valueOf(false));
                break;
            }
        }
        // The result is always Unit.INSTANCE; the effect is the state write alone.
        return Unit.INSTANCE;
    }
}
