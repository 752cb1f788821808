/*
 * Updates a progress dialog for a migration between two versions: equal versions switch it to
 * indeterminate mode; otherwise toVersion becomes the maximum and fromVersion the progress, so
 * going from 2 to 5 shows 2 of 5.
 */
package com.valnotix.livedewarp.system.migration;

import app.dialog2.ProgressDialogCompat;

public final class ProgressUpdateAction implements wf.a_2 {
    public final ProgressDialogCompat reporter;
    public final int fromVersion;
    public final int toVersion;

    public ProgressUpdateAction(int fromVersion, int toVersion, ProgressDialogCompat reporter) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.reporter = reporter;
    }

    @Override
    public final Object invoke() {
        int fromVersion = this.fromVersion;
        int toVersion = this.toVersion;
        ProgressDialogCompat reporter = this.reporter;
        if (fromVersion == toVersion) {
            reporter.updateIndeterminate(true);
        }

        else {
            reporter.updateMax(toVersion);
            reporter.updateProgress(fromVersion);
        }

        return hf.x_2.a;
    }
}
