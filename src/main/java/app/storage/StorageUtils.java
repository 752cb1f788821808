package app.storage;

import app.auth.view.AppLog;

import app.coroutines3.AuthStateFlow;
import app.coroutines3.StateFlowHolder;
import app.coroutines3.StateFlows;

import app.crash.CrashReporter;

import app.file.FileUtils;

import android.os.StatFs;

public abstract class StorageUtils {
    /**
     * -1 means no successful reading yet; toWarningLevel maps it to IGNORE.
     */
    public static final AuthStateFlow freeSpace = StateFlows.of(-1L);
    public static final AuthStateFlow storageWarning = StateFlows.of(DragUpdateListener.NONE);
    public static final StateFlowHolder freeSpaceFlow = new StateFlowHolder(freeSpace);
    public static final StateFlowHolder storageWarningFlow = new StateFlowHolder(storageWarning);

    /**
     * With z false this returns the last stored reading, which is -1 before any successful update.
     */
    public static long getFreeSpace(boolean z) {
        if (z) {
            updateFreeSpace();
        }
        return ((Number) freeSpaceFlow.state.getValue()).longValue();
    }

    public static boolean hasEnoughSpace(int i, long j) {
        long j2 = 100000000;
        // When bit 0 of i is set, j is replaced by 0.
        if ((i & 1) != 0) {
            j = 0;
        }
        long freeSpace2 = getFreeSpace(true);
        return 0 <= freeSpace2 && freeSpace2 < j2 + j;
    }

    public static final boolean isHeavyWarning(boolean z) {
        return toWarningLevel(getFreeSpace(z)) == DragUpdateListener.HEAVY_WARN;
    }

    /**
     * Thresholds in bytes: 0 or less is IGNORE, up to 300,000,000 is HEAVY_WARN, and up to
     * 1,000,000,000 is SOFT_WARN. Example: 500,000,000 gives SOFT_WARN.
     */
    public static DragUpdateListener toWarningLevel(long j) {
        return j <= 0 ? DragUpdateListener.IGNORE : j <= 300000000 ? DragUpdateListener.HEAVY_WARN : j <= 1000000000 ? DragUpdateListener.SOFT_WARN : DragUpdateListener.NONE;
    }

    public static final void updateFreeSpace() {
        String path = FileUtils.getAppDirectory().getPath();
        Long freeBytes = null;
        try {
            StatFs statFs = new StatFs(path);
            AppLog.log("[AndroidUtils]: free space for \"" + path + "\": " + (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) + " bytes");
            freeBytes = Long.valueOf(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
        } catch (Exception e) {
            String str = "[AndroidUtils]: failed to retrieve free space for \"" + path + "\"";
            AppLog.log(str);
            CrashReporter.getInstance().recordException(new Exception(str, e));
            e.printStackTrace();
        }
        Long l = freeBytes;
        if (l != null) {
            long longValue = l.longValue();
            // A zero or negative byte count is discarded just like a failure, so neither flow is
            // updated.
            Long value = longValue > 0 ? l : null;
            if (value != null) {
                long longValue2 = value.longValue();
                AuthStateFlow authStateFlow = freeSpace;
                authStateFlow.getClass();
                // Free space is stored before the warning level, and the level is derived from the
                // same value.
                authStateFlow.updateState(null, Long.valueOf(longValue2));
                DragUpdateListener warningLevel = toWarningLevel(longValue2);
                AuthStateFlow authStateFlow2 = storageWarning;
                authStateFlow2.getClass();
                authStateFlow2.updateState(null, warningLevel);
            }
        }
    }
}
