/*
 * Common base for button sizes: a Padding plus a minimum width and height, which ButtonInvoker
 * reads when laying out a card.
 */
package app.ui.content;

import layout.Padding;

public abstract class ButtonSize {
    public final Padding padding;
    public final float minWidth;
    public final float minHeight;

    public ButtonSize(Padding padding, float minWidth, float minHeight) {
        this.padding = padding;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }
}
