// The cleanup screen's save step, run off the main thread by the "done" button
// (DispatchingClickListener kind 3, action 3; kind 27): the cleaned picture is written to the
// target file (CleanupMainActivity.saveResultBitmap), then onSaved runs on the main thread, or
// onFailed when writing failed.
package app.adapters;

import android.util.Log;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;

public final class CleanupFinishTask2 implements Runnable {
    public final CleanupMainActivity activity;
    public final Runnable onSaved;
    public final Runnable onFailed;
    public final int kind;

    public CleanupFinishTask2(CleanupMainActivity activity, Runnable onSaved, Runnable onFailed, int kind) {
        this.activity = activity;
        this.onSaved = onSaved;
        this.onFailed = onFailed;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 27) {
            throw new IllegalStateException("no task for kind " + kind);
        }
        try {
            activity.saveResultBitmap();
            activity.runOnUiThread(onSaved);
        } catch (Throwable t) {
            Log.w("CleanupFinishTask2", "saving the cleaned page failed", t);
            activity.runOnUiThread(onFailed);
        }
    }
}
