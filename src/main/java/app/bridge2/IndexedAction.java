/*
 * Turns a fixed index into a no-argument Kotlin function: each invoke passes that index to the
 * target's updateProgress and returns Unit.
 */
package app.bridge2;

import app.dialog2.ProgressDialogCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedAction implements Function0 {
    public final ProgressDialogCompat target;
    public final int index;

    public IndexedAction(ProgressDialogCompat target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        this.target.updateProgress(this.index);
        return Unit.INSTANCE;
    }
}
