/*
 * Wraps three composables that take a boolean and one object, as a two-argument callback that
 * selects its target by kind and casts the stored payload to match. The Window constructor fixes
 * kind at 2, which reaches the default branch and applies the flag to that window through AppLog.
 */
package app.actions;

import android.view.Window;

import app.auth.view.AppLog;
import app.camera.LorleFenScreensKt;
import app.common.ComparatorUtil;
import app.core.Unit;
import app.coroutines.ComposeHelpers;
import app.coroutines.Composer;
import app.functions.Function0;
import app.functions.Function2;

public final class WindowActionInvoker implements Function2 {
    public final int kind;
    /**
     * Passed as the boolean argument to whichever composable runs.
     */
    public final boolean flag;
    /**
     * A string, a callback or a Window, depending on kind, and cast only at invoke().
     */
    public final Object payload;

    /**
     * The first int is not stored; the payload must fit the branch that kind selects.
     */
    public WindowActionInvoker(int dummyA, int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * The int after the flag is not stored.
     */
    public WindowActionInvoker(Window window, boolean flag, int dummy) {
        this.kind = 2;
        this.payload = window;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        Composer composer = (Composer) a1;
        int dummy = ((Integer) a2).intValue();
        switch (kind) {
            case 0: {
                int flags = ComposeHelpers.updateChangedFlags(1 + 0);
                LorleFenScreensKt.UploadMessage(this.flag, (String) this.payload, composer, flags);
                break;
            }
            case 1: {
                // Only this branch converts a value other than 1; the other two pass
                // updateChangedFlags(1).
                int flags = ComposeHelpers.updateChangedFlags(48 + 1);
                ComparatorUtil.toggleAction(this.flag, (Function0) this.payload, composer, flags);
                break;
            }
            // Handles kind 2, which the Window constructor sets, and any other value outside 0 and
            // 1.
            default: {
                int flags = ComposeHelpers.updateChangedFlags(1 + 0);
                AppLog.applyToWindow((Window) this.payload, this.flag, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
