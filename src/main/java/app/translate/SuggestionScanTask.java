/*
 * Timer task that runs on the Timer thread and hands its results to the UI through handler. Mode 0
 * treats target as a TranslateFinder, collects text widgets from the current root views and posts
 * the list inside a RunnableTask. Any other mode posts a SuggestionRestack for this task.
 */
package app.translate;

import app.animation.TaskRunnable;
import app.camera3.RunnableTask;
import textfinder.TextWidgetFinder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valnotix.elvedex.translate.TranslateFinder;

import java.util.ArrayList;
import java.util.TimerTask;

import overlay.ViewUtils;

public final class SuggestionScanTask extends TimerTask {
    /**
     * 0 selects the scan branch; SuggestionManager schedules mode 1 every 500 ms.
     */
    public final int mode;
    public final Object target;
    public final Handler handler;

    public SuggestionScanTask(final Object target, final Handler handler, final int i) {
        this.mode = i;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final ArrayList list = new ArrayList<>();
                final TextWidgetFinder componentFactory = ((TranslateFinder)target).finder;
                final ArrayList views = ViewUtils.getRootViews();
                if (views != null) {
                    int found = 0;
                    // First pass takes every window of type 2 and above; the type 1 window is used only when none was found.
                    for (int pass = 0; pass < 2 && found == 0; pass++) {
                        // Roots are walked from last to first. For example, the roots [type 1
                        // activity, type 2 overlay] yield only the overlay on pass 0, so pass 1
                        // never runs. A type 1 root on its own finds nothing on pass 0 and is
                        // collected on pass 1.
                        for (int j = views.size() - 1; j >= 0; j--) {
                            final View view = (View) views.get(j);
                            if (!TextWidgetFinder.shouldSkip(view) && view instanceof ViewGroup) {
                                // Each root that passes the checks is expected to carry
                                // WindowManager.LayoutParams; any other params type throws
                                // ClassCastException here.
                                final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams)view.getLayoutParams();
                                if (pass == 0) {
                                    if (layoutParams.type >= 2) {
                                        componentFactory.collect((ViewGroup)view, list);
                                        found = 1;
                                    }
                                }
                                else if (layoutParams.type == 1) {
                                    componentFactory.collect((ViewGroup)view, list);
                                    // Pass 1 stops at the last type 1 root in the list, so at most
                                    // one of them is collected.
                                    break;
                                }
                            }
                        }
                    }
                }
                // The list is posted even when it is empty or getRootViews returned null, so the
                // receiver runs on every tick.
                handler.post(new RunnableTask(26, this, list));
                break;
            default:
                handler.post(new SuggestionRestack(this));
                break;
        }
    }
}
