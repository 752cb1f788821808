/*
 * Runnable that updates the restore UI in one of two ways, chosen by its kind. It either moves the
 * restore screen to its finished state and reports a result, or writes two counts into a progress
 * object and refreshes it only when a count actually changed.
 */
package app.backup.ui;

import tracking.RestoreProgress;

import com.valnotix.elvedex.backup.RestoreActivity;

/**
 * kind 0 means payload is a RestoreActivity and the finished-restore screen is shown. Any other
 * kind means payload is a RestoreProgress that takes the two counts.
 */
public final class RestoreUiTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int processedCount;
    public final int totalCount;

    /**
     * Counts come first and kind and payload last, the reverse of the field order.
     */
    public RestoreUiTask(int processedCount, int totalCount, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.processedCount = processedCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RestoreActivity restoreActivity = (RestoreActivity) this.payload;
                restoreActivity.binding.titleView.setText(2132017240);
                restoreActivity.binding.iconView.setImageResource(2131230937);
                // processedCount and totalCount are passed as format arguments in that order, so 7
                // done out of 10 supplies 7 first, then 10.
                restoreActivity.binding.messageView.setText(restoreActivity.getString(2132017238, new Object[]{Integer.valueOf(this.processedCount), Integer.valueOf(this.totalCount)}));
                restoreActivity.binding.subtitleView.setText(2132017239);
                restoreActivity.binding.confirmButton.setText(com.valnotix.livedewarp.R.string.close);
                restoreActivity.binding.motionLayout.setTransition(2131361981);
                restoreActivity.binding.motionLayout.transitionToEnd();
                // -1 is the value of Activity.RESULT_OK, handed back to whatever started this
                // activity.
                restoreActivity.setResult(-1);
                return;
            default:
                RestoreProgress progress = (RestoreProgress) this.payload;
                // changed ends as 1 when either count differs, otherwise 0. For example, old 3/10
                // with new 3/10 skips update(). New 4/10 sets primaryChanged, the equal secondary
                // then keeps changed at 1, and update() runs.
                int changed = 1;
                boolean primaryChanged = false;
                if (progress.primaryValue != this.processedCount) {
                    progress.primaryValue = this.processedCount;
                    primaryChanged = true;
                }
                if (progress.secondaryValue != this.totalCount) {
                    progress.secondaryValue = this.totalCount;
                } else {
                    changed = primaryChanged ? 1 : 0;
                }
                if (changed != 0) {
                    progress.update();
                    return;
                }
                return;
        }
    }
}
