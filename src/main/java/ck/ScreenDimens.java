// The screen size in pixels as the crop screen reads it (ScreenDimens.screenWidth), from the
// display metrics of the system resources.
package ck;

import android.content.res.Resources;

public final class ScreenDimens {
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScreenDimens() {
    }
}
