/*
 * Routes activity resume and pause callbacks by kind. Kind 0 forwards them to the Adjust SDK, and
 * every other kind drives the translation suggestion overlay kept in the shared
 * SuggestionManager.INSTANCE. On resume, a started manager is started again on the resumed
 * activity. Otherwise, and on every pause, the overlay's two views are taken off the activity's
 * window and its timer is cancelled, so nothing stays attached to a window that is leaving the
 * foreground.
 */
package app.init;

import android.app.Activity;

import com.adjust.sdk.Adjust;

import java.util.Timer;

import app.lifecycle.ActivityCallbackDefaults;
import app.translate.SuggestionManager;
import app.translate.SuggestionOverlay;

public final class ActivityLifecycleHandler implements ActivityCallbackDefaults {

    public final int kind;

    public ActivityLifecycleHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        switch (kind) {
            case 0:
                Adjust.onResume();
                break;
            default: {
                final SuggestionManager manager = SuggestionManager.INSTANCE;
                // The overlay is cleared only when the manager is not started. A started manager
                // keeps its state and is handed the newly resumed activity.
                if (manager.started) {
                    manager.start(activity);
                } else {
                    final SuggestionOverlay overlay = manager.state;
                    if (overlay != null) {
                        if (overlay.translateView != null) {
                            try {
                                // removeViewImmediate detaches the view synchronously, before this
                                // callback returns. It can throw, for example when the view is not
                                // attached through this activity's window manager.
                                activity.getWindowManager().removeViewImmediate(overlay.translateView.getRoot());
                            } catch (Exception e) {
                                // removal failures are ignored
                            }
                            // The reference is cleared even when removal threw, so a view that
                            // could not be detached is not tried again on a later pass.
                            overlay.translateView = null;
                        }
                        if (overlay.finderView != null) {
                            try {
                                activity.getWindowManager().removeViewImmediate(overlay.finderView.getRoot());
                            } catch (Exception e) {
                                // removal failures are ignored
                            }
                            overlay.finderView = null;
                        }
                        final Timer timer = overlay.timer;
                        if (timer != null) {
                            // Timer.cancel drops tasks still scheduled but lets a task already
                            // running finish. The field is then nulled so the next pass skips it.
                            timer.cancel();
                            overlay.timer = null;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        switch (kind) {
            case 0:
                Adjust.onPause();
                break;
            default: {
                final SuggestionOverlay overlay = SuggestionManager.INSTANCE.state;
                if (overlay != null) {
                    if (overlay.translateView != null) {
                        try {
                            activity.getWindowManager().removeViewImmediate(overlay.translateView.getRoot());
                        } catch (Exception e) {
                            // removal failures are ignored
                        }
                        overlay.translateView = null;
                    }
                    if (overlay.finderView != null) {
                        try {
                            activity.getWindowManager().removeViewImmediate(overlay.finderView.getRoot());
                        } catch (Exception e) {
                            // removal failures are ignored
                        }
                        overlay.finderView = null;
                    }
                    final Timer timer = overlay.timer;
                    if (timer != null) {
                        timer.cancel();
                        overlay.timer = null;
                    }
                }
                break;
            }
        }
    }
}
