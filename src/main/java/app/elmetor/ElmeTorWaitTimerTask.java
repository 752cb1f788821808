/*
 * Timer task that counts down a 30-second wait while the view model stays WAITING, publishing the
 * remaining time on each run.
 */
package app.elmetor;

import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import java.util.TimerTask;

public final class ElmeTorWaitTimerTask extends TimerTask {
    public final ElmeTorServerActivity activity;
    public final long startedAt;

    public ElmeTorWaitTimerTask(ElmeTorServerActivity elmeTorServerActivity, long j) {
        this.activity = elmeTorServerActivity;
        this.startedAt = j;
    }

    @Override
    public final void run() {
        ElmeTorServerActivity elmeTorServerActivity = this.activity;
        // Leaving WAITING, because serveInfo set SERVICE or the timeout below set CHECK_NETWORK,
        // cancels the timer on the UI thread.
        if (elmeTorServerActivity.viewModel.state != ElmeTorState.WAITING) {
            elmeTorServerActivity.runOnUiThread(new ElmeTorServerRunnable(elmeTorServerActivity, 1));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.startedAt;
        // After 30000 ms the state becomes CHECK_NETWORK, so the next run cancels the timer.
        if (currentTimeMillis > 30000L) {
            elmeTorServerActivity.runOnUiThread(new com.dordavel.com.google.android.exoplayer2.source.ads.a_2(this, 4));
            elmeTorServerActivity.viewModel.setState(ElmeTorState.CHECK_NETWORK);
            return;
        }
        // Example: a task started 12000 ms ago publishes 18000 ms remaining.
        elmeTorServerActivity.viewModel.setRemainingTime(30000L - currentTimeMillis);
    }
}
