// Screen metrics under the names the translate tool's views use; the values are app.common.TextSpanUtils' (read when this class is first used).
package uiutils;

import app.common.TextSpanUtils;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static final float density = TextSpanUtils.density;
    public static final int screenWidth = TextSpanUtils.screenWidth;
    public static final int screenHeight = TextSpanUtils.screenHeight;

    public static int dpToPx(int dp) {
        return TextSpanUtils.dpToPx(dp);
    }
}
