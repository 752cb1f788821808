// Work queued on a Paper's thread; kind 8 (cleanup screen): the clean background of the loaded
// picture is computed (Paper.cleanPage) and handed to the callback on the screen's main thread,
// if the screen (held weakly) is still there; a failure is logged and the progress cleared.
package app.tasks;

import android.graphics.Bitmap;
import android.util.Log;

import app.callback.TaskCallback;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.system.Paper;

import java.lang.ref.WeakReference;

public final class DispatchRunnable implements Runnable {
    public final Paper paper;
    public final WeakReference<CleanupMainActivity> reference;
    public final Bitmap bitmap;
    public final TaskCallback callback;
    public final int kind;

    public DispatchRunnable(Paper paper, WeakReference<CleanupMainActivity> reference, Bitmap bitmap, TaskCallback callback, int kind) {
        this.paper = paper;
        this.reference = reference;
        this.bitmap = bitmap;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 8) {
            throw new IllegalStateException("no task for kind " + kind);
        }
        Bitmap cleaned;
        try {
            cleaned = paper.cleanPage(bitmap);
        } catch (RuntimeException e) {
            Log.w("DispatchRunnable", "cleanPage failed", e);
            CleanupMainActivity activity = reference.get();
            if (activity != null) {
                activity.runOnUiThread(() -> activity.binding.setLoading(false));
            }
            return;
        }
        CleanupMainActivity activity = reference.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> callback.onResult(cleaned));
        }
    }
}
