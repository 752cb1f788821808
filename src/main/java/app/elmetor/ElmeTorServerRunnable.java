/*
 * Runnable posted to the server activity's UI thread, with its action chosen by kind: 0 triggers
 * the activity's back navigation, as the HTTP disconnect route does, and any other value cancels
 * and clears the activity's wait timer.
 */
package app.elmetor;

import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import java.util.Timer;

public final class ElmeTorServerRunnable implements Runnable {
    public final int kind;
    public final ElmeTorServerActivity activity;

    public ElmeTorServerRunnable(ElmeTorServerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            this.activity.onBackPressed();
        } else {
            ElmeTorServerActivity elmeTorServerActivity = this.activity;
            Timer timer = elmeTorServerActivity.timer;
            // The null check makes later runs harmless once the timer has been cleared.
            if (timer != null) {
                timer.cancel();
                elmeTorServerActivity.timer = null;
            }
        }
    }
}
