/*
 * Widens the TensorFlow Lite GPU delegate compatibility check. A device passes if the library's
 * own check accepts it, or if its SoC model or hardware name is in one of the two lists here.
 */
package app.gpu;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.tensorflow.lite.gpu.CompatibilityList;

public final class GpuCompatibilityList extends CompatibilityList {
    public static final List SUPPORTED_HARDWARE = Arrays.asList("samsungexynos8895", "mt6855");
    public static final List SUPPORTED_SOC_MODELS = Arrays.asList("sm8650", "s5e9945", "sm8750");

    @Override
    public final boolean isDelegateSupportedOnThisDevice() {
        String stringHelper;
        // Build.SOC_MODEL exists only from API 31, so older devices get a placeholder that matches
        // no list entry.
        if (Build.VERSION.SDK_INT < 31) {
            stringHelper = "__UNKNOWN__";
        } else {
            stringHelper = Build.SOC_MODEL;
        }
        if (!super.isDelegateSupportedOnThisDevice()) {
            // The SoC model is lowercased before lookup, so a reported "SM8650" still matches
            // "sm8650".
            boolean xContains = SUPPORTED_SOC_MODELS.contains(stringHelper.toLowerCase(Locale.US));
            List list = SUPPORTED_HARDWARE;
            String str = Build.HARDWARE;
            if (!xContains && !list.contains(str)) {
                return false;
            }
        }
        return true;
    }
}
