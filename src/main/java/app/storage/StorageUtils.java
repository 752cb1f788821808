/*
 * Tracks the app directory's free space in bytes and a warning level derived from it. Both are
 * kept in state flows, which callers read through read-only views. updateFreeSpace measures the
 * space with StatFs and publishes both values. The query methods can refresh first and then read
 * the cached number. Until the first successful measurement, the cached value is -1.
 */
package app.storage;

import app.auth.view.AppLog;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.file.FileUtils;

import android.os.StatFs;

public abstract class StorageUtils {
    public static final MutableStateFlow<Long> freeSpace = StateFlowKt.MutableStateFlow(-1L);
    public static final MutableStateFlow<FreeSpaceWarningLevel> storageWarning = StateFlowKt.MutableStateFlow(FreeSpaceWarningLevel.NONE);
    public static final StateFlow<Long> freeSpaceFlow = FlowKt.asStateFlow(freeSpace);
    public static final StateFlow<FreeSpaceWarningLevel> storageWarningFlow = FlowKt.asStateFlow(storageWarning);

    /**
     * When z is false, the cached value is returned as is, which may be -1 or an old reading.
     */
    public static long getFreeSpace(boolean z) {
        if (z) {
            updateFreeSpace();
        }
        return ((Number) freeSpaceFlow.getValue()).longValue();
    }

    public static boolean hasEnoughSpace(int i, long j) {
        long j2 = 100000000;
        // When bit 0 of i is set, the passed j is discarded and 0 is used.
        if ((i & 1) != 0) {
            j = 0;
        }
        long freeSpace2 = getFreeSpace(true);
        // The 0 <= check makes an unknown reading of -1 report false. Example: 150,000,000 bytes
        // free gives false for j of 0 and true for j of 60,000,000, since 150,000,000 <
        // 160,000,000.
        return 0 <= freeSpace2 && freeSpace2 < j2 + j;
    }

    // The callers' names for the same check: true when free space is below 100 MB plus j.
    public static boolean isLowOnSpace(int i, long j) {
        return hasEnoughSpace(i, j);
    }

    public static boolean isSpaceInsufficient(int i, long j) {
        return hasEnoughSpace(i, j);
    }

    public static boolean isLowOnStorage(int i, long j) {
        return hasEnoughSpace(i, j);
    }

    // The callers' names for a fresh reading of the free space.
    public static void invalidate() {
        updateFreeSpace();
    }

    public static void sync() {
        updateFreeSpace();
    }

    public static final boolean isHeavyWarning(boolean z) {
        return toWarningLevel(getFreeSpace(z)) == FreeSpaceWarningLevel.HEAVY_WARN;
    }

    public static FreeSpaceWarningLevel toWarningLevel(long j) {
        // Zero or less maps to IGNORE, up to 300,000,000 to HEAVY_WARN, up to 1,000,000,000 to
        // SOFT_WARN, and anything above to NONE; for example, 500,000,000 maps to SOFT_WARN.
        return j <= 0 ? FreeSpaceWarningLevel.IGNORE : j <= 300000000 ? FreeSpaceWarningLevel.HEAVY_WARN : j <= 1000000000 ? FreeSpaceWarningLevel.SOFT_WARN : FreeSpaceWarningLevel.NONE;
    }

    public static final void updateFreeSpace() {
        String path = FileUtils.getAppDirectory().getPath();
        Long freeBytes = null;
        try {
            StatFs statFs = new StatFs(path);
            AppLog.log("[AndroidUtils]: free space for \"" + path + "\": " + (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) + " bytes");
            // Free space is available blocks times block size, not the total size of the volume.
            freeBytes = Long.valueOf(statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
        } catch (Exception e) {
            String str = "[AndroidUtils]: failed to retrieve free space for \"" + path + "\"";
            AppLog.log(str);
            // A failed query is logged and reported to Crashlytics, and both flows keep their
            // previous values.
            FirebaseCrashlytics.getInstance().recordException(new Exception(str, e));
            e.printStackTrace();
        }
        Long l = freeBytes;
        if (l != null) {
            long longValue = l.longValue();
            // Zero or negative readings are dropped as well, so a level published from here is
            // never IGNORE.
            Long value = longValue > 0 ? l : null;
            if (value != null) {
                long longValue2 = value.longValue();
                MutableStateFlow<Long> authStateFlow = freeSpace;
                authStateFlow.getClass();
                authStateFlow.setValue(Long.valueOf(longValue2));
                FreeSpaceWarningLevel warningLevel = toWarningLevel(longValue2);
                MutableStateFlow<FreeSpaceWarningLevel> authStateFlow2 = storageWarning;
                authStateFlow2.getClass();
                authStateFlow2.setValue(warningLevel);
            }
        }
    }
}
