/*
 * Hands a dewarped page to the callback held by a BriderioStateHolder when run. Running it reads
 * the holder's current callback and, if one is set, passes it the page; every kind value takes
 * this same path.
 */
package app.briderio;

import com.valnotix.livedewarp.activity.CameraActivity$registerBriderioStateCallback$1;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public final class BriderioCallbackRunnable implements Runnable {

    public final int kind;

    public final BriderioStateHolder stateHolder;

    public final Page page;

    public BriderioCallbackRunnable(BriderioStateHolder briderioStateHolder, Page page, int kind) {
        this.kind = kind;
        this.stateHolder = briderioStateHolder;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The callback is read when the task runs, not when it is built, so a callback
                // cleared in between is skipped rather than called.
                CameraActivity$registerBriderioStateCallback$1 callback = this.stateHolder.callback;
                if (callback != null) {
                    callback.onPageDewarped(this.page);
                    return;
                }
                return;
            default:
                CameraActivity$registerBriderioStateCallback$1 stateCallback = this.stateHolder.callback;
                if (stateCallback != null) {
                    stateCallback.onPageDewarped(this.page);
                    return;
                }
                return;
        }
    }
}
