/*
 * Page path for a timestamp: getPath passes "/" and the StoragePaths.pathFor result for that
 * timestamp to Wf.f_2.p.
 */
package com.valnotix.livedewarp.system;

public final class TimestampPath extends PagePath {

    public final long timestampMillis;

    public TimestampPath(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final String getPath() {
        return Wf.f_2.p("/", StoragePaths.pathFor(this.timestampMillis));
    }
}
