/*
 * Value holder for a switch's thumb, thumb shadow, checked track and unchecked track colors, plus
 * a constant disabled alpha that is not a field. equals, hashCode and toString each take that
 * constant into account alongside the four colors.
 */
package app.ui.content;

import app.graphics.ColorUtils2;

import strings.SqlSupport;

import text.StringHelpers;

public final class SwitchColors {
    public final long thumbColor;
    public final long thumbShadowColor;
    public final long checkedTrackColor;
    public final long uncheckedTrackColor;

    /**
     * Colors are stored as raw long values and compared only through ColorUtils2.areEqual.
     */
    public SwitchColors(long thumbColor, long thumbShadowColor, long checkedTrackColor, long uncheckedTrackColor) {
        this.thumbColor = thumbColor;
        this.thumbShadowColor = thumbShadowColor;
        this.checkedTrackColor = checkedTrackColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
    }

    public final boolean equals(Object obj) {
        boolean thumbsMatch;
        boolean checkedMatches;
        boolean uncheckedMatches;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchColors)) {
            return false;
        }
        SwitchColors switchColors = (SwitchColors) obj;
        // The comparisons run as a chain: each later color is checked only when all earlier ones
        // matched, so the first mismatch leaves every following flag false.
        boolean thumbMatches = ColorUtils2.areEqual(this.thumbColor, switchColors.thumbColor);
        if (thumbMatches && ColorUtils2.areEqual(this.thumbShadowColor, switchColors.thumbShadowColor)) {
            thumbsMatch = true;
        } else {
            thumbsMatch = false;
        }
        if (thumbsMatch) {
            checkedMatches = ColorUtils2.areEqual(this.checkedTrackColor, switchColors.checkedTrackColor);
        } else {
            checkedMatches = false;
        }
        if (checkedMatches) {
            uncheckedMatches = ColorUtils2.areEqual(this.uncheckedTrackColor, switchColors.uncheckedTrackColor);
        } else {
            uncheckedMatches = false;
        }
        // the disabled alpha is fixed at 0.35
        if (!uncheckedMatches || Float.compare(0.35f, 0.35f) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int stable = ColorUtils2.STABLE;
        // Starts from the thumb hash times 31, folds in thumb shadow, checked track and unchecked
        // track through helper calls that take 31, and adds the hash of 0.35f last.
        return Float.hashCode(0.35f) + com.google.android.gms.internal.mlkit_vision_barcode.b_2.f(com.google.android.gms.internal.mlkit_vision_barcode.b_2.f(com.google.android.gms.internal.mlkit_vision_barcode.b_2.f(Long.hashCode(this.thumbColor) * 31, this.thumbShadowColor, 31), this.checkedTrackColor, 31), this.uncheckedTrackColor, 31);
    }

    public final String toString() {
        // Each color is described with ColorUtils2.describe and joined in field order under the
        // DSSwitchColors label, ending with the fixed disabledAlpha=0.35 text.
        String thumbColorStr = ColorUtils2.describe(this.thumbColor);
        String thumbShadowColorStr = ColorUtils2.describe(this.thumbShadowColor);
        String checkedTrackColorStr = ColorUtils2.describe(this.checkedTrackColor);
        String uncheckedTrackColorStr = ColorUtils2.describe(this.uncheckedTrackColor);
        StringBuilder startBuilder = SqlSupport.startBuilder("DSSwitchColors(thumbColor=", thumbColorStr, ", thumbShadowColor=", thumbShadowColorStr, ", checkedTrackColor=");
        return StringHelpers.appendAndBuild(startBuilder, checkedTrackColorStr, ", uncheckedTrackColor=", uncheckedTrackColorStr, ", disabledAlpha=0.35)");
    }
}
