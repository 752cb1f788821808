// Task 18 of app.animation.TaskRunnable (out of the build; its AppPart keeps other tasks only),
// posted every 500 ms by SuggestionScanTask mode 1: keeps the translate overlays above the app's
// newest window. Body as in TaskRunnable.kt, on the names of this version's SuggestionOverlay.
package app.translate;

import android.view.View;
import android.view.WindowManager;

import com.valnotix.elvedex.translate.TranslateController;
import com.valnotix.elvedex.translate.TranslateFinder;

import java.util.ArrayList;

import overlay.ViewUtils;

public final class SuggestionRestack implements Runnable {
    public final SuggestionScanTask task;

    public SuggestionRestack(SuggestionScanTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SuggestionOverlay overlay = (SuggestionOverlay) task.target;
        ArrayList<View> views = ViewUtils.getRootViews();
        if (views == null) {
            return;
        }
        // Walks windows from last to first. A translate view found first leaves the overlays
        // untouched. (The original also skipped windows carrying one view tag, whose setter is
        // not in this version.)
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view instanceof TranslateController || view instanceof TranslateFinder) {
                return;
            }
            int type = ((WindowManager.LayoutParams) view.getLayoutParams()).type;
            // 2..99 lies inside the application window type range and excludes the base
            // application type 1.
            if (type >= 2 && type <= 99) {
                // Re-adds the overlays so they sit above the topmost application window: the
                // full-screen highlight window first, the controller on top of it.
                WindowManager manager = ViewUtils.getWindowManager(view.getContext());
                if (overlay.translateView != null) {
                    View root = overlay.translateView.getRoot();
                    manager.removeView(root);
                    manager.addView(root, root.getLayoutParams());
                }
                if (overlay.finderView != null) {
                    View root = overlay.finderView.getRoot();
                    manager.removeView(root);
                    manager.addView(root, root.getLayoutParams());
                }
                return;
            }
        }
    }
}
