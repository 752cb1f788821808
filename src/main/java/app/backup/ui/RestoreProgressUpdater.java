/*
 * Runnable that copies a fixed restore label, timestamp, page count and progress into the restore
 * screen's binding, then sets the title text and selects a motion-layout transition before one
 * more layout call. Every run applies the same captured snapshot.
 */
package app.backup.ui;

import com.valnotix.elvedex.backup.RestoreActivity;

public final class RestoreProgressUpdater implements Runnable {
    public final RestoreActivity activity;
    public final long timestamp;
    public final int pageCount;
    public final int progress;
    public final String label;

    /**
     * Argument order differs from field order: label comes second, before timestamp, page count
     * and progress.
     */
    public RestoreProgressUpdater(RestoreActivity restoreActivity, String label, long timestamp, int pageCount, int progress) {
        this.activity = restoreActivity;
        this.label = label;
        this.timestamp = timestamp;
        this.pageCount = pageCount;
        this.progress = progress;
    }

    @Override
    public final void run() {
        RestoreActivity restoreActivity = this.activity;
        restoreActivity.binding.setLabel(this.label);
        restoreActivity.binding.setTimestamp(this.timestamp);
        restoreActivity.binding.setPageCount(this.pageCount);
        restoreActivity.binding.setProgress(this.progress);
        restoreActivity.binding.titleView.setText(2132017235);
        restoreActivity.binding.motionLayout.setTransition(2131361955);
        restoreActivity.binding.motionLayout.A();
    }
}
