/*
 * Ranks the page processing states by declaration order, so comparisons run PreEnqueued, Enqueued,
 * InProcess, Processed, Error; Error therefore counts as at least Processed, and isFinished
 * accepts both Processed and Error.
 */
package com.valnotix.livedewarp.data;

import androidx.annotation.Keep;

@Keep
public enum BriderioState {
    PreEnqueued, Enqueued, InProcess, Processed, Error;

    public boolean isAtLeast(BriderioState state) {
        return this.compareTo(state) >= 0;
    }

    public boolean isAtMost(BriderioState state) {
        return this.compareTo(state) <= 0;
    }

    public boolean isLessThan(BriderioState state) {
        return this.compareTo(state) < 0;
    }

    public boolean isFinished() {
        return this == Processed || this == Error;
    }

    public boolean isProcessed() {
        return this == Processed;
    }
}
