/*
 * Checkbox that can tint its button from three colours looked up from the view's theme.
 * setUseMaterialThemeColors installs or clears that tint. The ColorStateList is built on first use
 * and then cached. onAttachedToWindow applies it again when the flag is on and no button tint is
 * set.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.A_2;

import app.util4.AppUtils;

public final class ThemedCheckBox extends A_2 {
    /**
     * ColorStateList pairs these four state sets with the four colours built below by index and
     * picks the first set that matches, so both arrays must keep the same order.
     */
    public static final int[][] CHECKED_STATE_SETS = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built only once; after that the cached list is reused, so later theme lookups are not
        // repeated.
        if (this.materialTintList == null) {
            int[] colorArray = new int[4];
            int viewThemeColor = AppUtils.getViewThemeColor(2130969008, this);
            int viewThemeColor2 = AppUtils.getViewThemeColor(2130969028, this);
            int viewThemeColor3 = AppUtils.getViewThemeColor(2130969051, this);
            // Every entry passes viewThemeColor3 together with one theme colour and a factor: slot
            // 0 uses the first colour at 1.0, slot 1 the second colour at 0.54, and slots 2 and 3
            // the second colour at 0.38.
            colorArray[0] = AppUtils.scaleAlpha(1.0f, viewThemeColor3, viewThemeColor);
            colorArray[1] = AppUtils.scaleAlpha(0.54f, viewThemeColor3, viewThemeColor2);
            colorArray[2] = AppUtils.scaleAlpha(0.38f, viewThemeColor3, viewThemeColor2);
            colorArray[3] = AppUtils.scaleAlpha(0.38f, viewThemeColor3, viewThemeColor2);
            this.materialTintList = new ColorStateList(CHECKED_STATE_SETS, colorArray);
        }
        return this.materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the theme tint only when no button tint is present, so a tint set by the caller
        // before attach is kept.
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enable) {
        this.useMaterialThemeColors = enable;
        if (enable) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            this.setButtonTintList(null);
        }
    }

    public ThemedCheckBox(Context context, AttributeSet set) {
        super(context, set);
    }
}
