/*
 * Fixed medium button size exposed as INSTANCE: padding 12, 10, 12, 10 in CustomButtonSize's
 * start, top, end, bottom order, a minimum width of 100 and a minimum height of 40.
 */
package app.ui.content;

import layout.Padding;

public final class MediumButtonSize extends ButtonSize {
    public static final MediumButtonSize INSTANCE = new MediumButtonSize(new Padding(12, 10, 12, 10), 100, 40);

    public MediumButtonSize(Padding padding, float minWidth, float minHeight) {
        super(padding, minWidth, minHeight);
    }

    /**
     * Equality is by type alone, so it agrees with the constant hashCode.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediumButtonSize)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1608821193;
    }

    public final String toString() {
        return "Medium";
    }
}
