/*
 * Keeps one process-wide SuggestionOverlay and attaches it to each activity passed to start. The
 * first call restores saved suggestions from the temp JSON file. Later calls reuse that overlay:
 * they add its two windows again and restart a 500 ms timer whose SuggestionScanTask posts its
 * work through a Handler.
 */
package app.translate;

import android.app.Activity;
import android.os.Handler;

import com.valnotix.elvedex.translate.SubmitActivity;
import com.valnotix.elvedex.translate.WelcomeActivity;

import java.io.File;
import java.util.Timer;

import overlay.ViewUtils;

public final class SuggestionManager {
    public static final SuggestionManager INSTANCE = new SuggestionManager();
    public SuggestionOverlay state;
    public boolean started;

    public final void start(Activity activity) {
        if (this.state == null) {
            SuggestionOverlay overlay = new SuggestionOverlay();
            // A missing or unreadable file leaves suggestions null, which the overlay shows as a
            // count of zero.
            try {
                overlay.suggestions = ViewUtils.readSuggestions(new File(activity.getFilesDir(), "_suggestions_temp.json"));
            } catch (Exception e) {
            }
            this.state = overlay;
        }
        SuggestionOverlay overlay = this.state;
        // The overlays are not shown over the translate screens themselves.
        if (!(activity instanceof WelcomeActivity) && !(activity instanceof SubmitActivity)) {
            try {
                overlay.showTranslateWindow(activity);
                overlay.showFinder(activity);
            } catch (Exception e) {
                // If either window fails to attach, the method returns before it touches the
                // timer, so any earlier timer keeps running.
                return;
            }
            Timer timer = overlay.timer;
            if (timer != null) {
                // Cancelling the old timer first keeps only one scan task ticking for this
                // overlay.
                timer.cancel();
                overlay.timer = null;
            }
            // The Handler binds to the calling thread's Looper, so start must run on a thread that
            // has one, such as the main thread.
            Handler handler = new Handler();
            (overlay.timer = new Timer(true)).schedule(new SuggestionScanTask(overlay, handler, 1), 0L, 500L);
        }
    }
}
