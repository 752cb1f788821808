/*
 * Fixed large button size exposed as INSTANCE: padding 14 on every side, a minimum width of 100
 * and a minimum height of 48.
 */
package app.ui.content;

import layout.Padding;

public final class LargeButtonSize extends ButtonSize {
    public static final LargeButtonSize INSTANCE = new LargeButtonSize(new Padding(14, 14, 14, 14), 100, 48);

    public LargeButtonSize(Padding padding, float minWidth, float minHeight) {
        super(padding, minWidth, minHeight);
    }

    /**
     * Any two LargeButtonSize objects are equal whatever their padding, consistent with the
     * constant hashCode.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LargeButtonSize)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -745663431;
    }

    public final String toString() {
        return "Large";
    }
}
