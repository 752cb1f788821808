/*
 * Value holder for the four colors of a checkbox, each stored as a long color value, with a masked
 * copy helper and with equality and text form built on ColorUtils2. equals and hashCode cover the
 * same four fields, so instances compare and hash by color content.
 */
package app.ui.content;

import app.graphics.ColorUtils2;

import strings.SqlSupport;

import text.StringHelpers;

public final class CheckboxColors {
    public final long uncheckedBorderColor;
    public final long uncheckedBackgroundColor;
    public final long checkedBackgroundColor;
    public final long checkmarkColor;

    public CheckboxColors(long uncheckedBorderColor, long uncheckedBackgroundColor, long checkedBackgroundColor, long checkmarkColor) {
        this.uncheckedBorderColor = uncheckedBorderColor;
        this.uncheckedBackgroundColor = uncheckedBackgroundColor;
        this.checkedBackgroundColor = checkedBackgroundColor;
        this.checkmarkColor = checkmarkColor;
    }

    /**
     * Each set mask bit keeps that field from the source: bit 1 the border, bit 2 the unchecked
     * background, bit 4 the checked background, bit 8 the checkmark.
     */
    public static CheckboxColors copy$default(CheckboxColors checkboxColors, long uncheckedBorder, long uncheckedBackground, long checkedBackground, long checkmark, int mask) {
        // For example, mask 5 keeps the source border and checked background and takes
        // uncheckedBackground and checkmark from the arguments. Mask 0 uses all four arguments,
        // and mask 15 yields a copy of the source.
        if ((mask & 1) != 0) {
            uncheckedBorder = checkboxColors.uncheckedBorderColor;
        }
        if ((mask & 2) != 0) {
            uncheckedBackground = checkboxColors.uncheckedBackgroundColor;
        }
        if ((mask & 4) != 0) {
            checkedBackground = checkboxColors.checkedBackgroundColor;
        }
        if ((mask & 8) != 0) {
            checkmark = checkboxColors.checkmarkColor;
        }
        return new CheckboxColors(uncheckedBorder, uncheckedBackground, checkedBackground, checkmark);
    }

    public final boolean equals(Object obj) {
        boolean checkmarkMatches;
        boolean allMatch;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckboxColors)) {
            return false;
        }
        CheckboxColors checkboxColors = (CheckboxColors) obj;
        // Colors are compared through ColorUtils2.areEqual rather than ==. Any mismatch in border
        // or unchecked background goes straight to false.
        boolean borderMatches = ColorUtils2.areEqual(this.uncheckedBorderColor, checkboxColors.uncheckedBorderColor);
        if (borderMatches && ColorUtils2.areEqual(this.uncheckedBackgroundColor, checkboxColors.uncheckedBackgroundColor)) {
            // At this point border and unchecked background already match, so the result turns on
            // the checked background and checkmark comparisons alone.
            boolean checkedMatches = ColorUtils2.areEqual(this.checkedBackgroundColor, checkboxColors.checkedBackgroundColor);
            if (borderMatches && ColorUtils2.areEqual(this.checkmarkColor, checkboxColors.checkmarkColor)) {
                checkmarkMatches = true;
            } else {
                checkmarkMatches = false;
            }
            if (checkedMatches && checkmarkMatches) {
                allMatch = true;
            } else {
                allMatch = false;
            }
            if (!allMatch) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        int stable = ColorUtils2.STABLE;
        // Starts from the border hash times 31, folds in the unchecked and checked backgrounds
        // through helper calls that take 31, and adds the checkmark hash last. These are the same
        // four fields equals compares.
        return Long.hashCode(this.checkmarkColor) + com.google.android.gms.internal.mlkit_vision_barcode.b_2.f(com.google.android.gms.internal.mlkit_vision_barcode.b_2.f(Long.hashCode(this.uncheckedBorderColor) * 31, this.uncheckedBackgroundColor, 31), this.checkedBackgroundColor, 31);
    }

    public final String toString() {
        // Each color is turned to text with ColorUtils2.describe, and the four are joined in field
        // order under the DSCheckboxColors label.
        String uncheckedBorderColorStr = ColorUtils2.describe(this.uncheckedBorderColor);
        String uncheckedBackgroundColorStr = ColorUtils2.describe(this.uncheckedBackgroundColor);
        String checkedBackgroundColorStr = ColorUtils2.describe(this.checkedBackgroundColor);
        String checkmarkColorStr = ColorUtils2.describe(this.checkmarkColor);
        StringBuilder startBuilder = SqlSupport.startBuilder("DSCheckboxColors(uncheckedBorderColor=", uncheckedBorderColorStr, ", uncheckedBackgroundColor=", uncheckedBackgroundColorStr, ", checkedBackgroundColor=");
        return StringHelpers.appendAndBuild(startBuilder, checkedBackgroundColorStr, ", checkmarkColor=", checkmarkColorStr, ")");
    }
}
