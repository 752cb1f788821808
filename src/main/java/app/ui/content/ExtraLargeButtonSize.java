/*
 * Fixed extra-large button size exposed as INSTANCE: padding 16, 15, 16, 15 in the start, top,
 * end, bottom order CustomButtonSize uses, a minimum width of 100 and a minimum height of 56.
 */
package app.ui.content;

import layout.Padding;

public final class ExtraLargeButtonSize extends ButtonSize {
    public static final ExtraLargeButtonSize INSTANCE = new ExtraLargeButtonSize(new Padding(16, 15, 16, 15), 100, 56);

    public ExtraLargeButtonSize(Padding padding, float minWidth, float minHeight) {
        super(padding, minWidth, minHeight);
    }

    /**
     * Equality is by type alone, matching the constant hashCode.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtraLargeButtonSize)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1857476301;
    }

    public final String toString() {
        return "ExtraLarge";
    }
}
