/*
 * Reports the progress of a migration as two counts, its successful end, or a failure.
 */
package com.valnotix.livedewarp.system.migration;

public interface MigrationCallback {
    void onError(Throwable error);
    void onProgress(int progress, int total);
    void onSuccess();
}
