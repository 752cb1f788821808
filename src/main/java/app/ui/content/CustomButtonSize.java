/*
 * Button size with freely chosen padding on each side and a free minimum width and height. The
 * primary constructor hands ButtonSize a Padding built from the four sides. It also keeps each
 * side and both minimums in its own fields, which equals, hashCode and toString use. A second
 * constructor takes a bit mask that zeros chosen sides.
 */
package app.ui.content;

import layout.Padding;

import strings.SqlSupport;

import text.StringHelpers;

import unit.Dp;

public final class CustomButtonSize extends ButtonSize {
    public final float minHeight2;
    public final float minWidth2;
    public final float paddingBottom;
    public final float paddingEnd;
    public final float paddingStart;
    public final float paddingTop;

    public CustomButtonSize(float paddingStart, float paddingTop, float paddingEnd, float paddingBottom, float minWidth, float minHeight) {
        super(new Padding(paddingStart, paddingTop, paddingEnd, paddingBottom), minWidth, minHeight);
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
        this.minWidth2 = minWidth;
        this.minHeight2 = minHeight;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomButtonSize)) {
            return false;
        }
        CustomButtonSize customButtonSize = (CustomButtonSize) obj;
        // The six fields are compared with Dp.equalDp in the order start, top, end, bottom,
        // minimum width, minimum height; the first mismatch returns false.
        if (!Dp.equalDp(this.paddingStart, customButtonSize.paddingStart) || !Dp.equalDp(this.paddingTop, customButtonSize.paddingTop) || !Dp.equalDp(this.paddingEnd, customButtonSize.paddingEnd) || !Dp.equalDp(this.paddingBottom, customButtonSize.paddingBottom) || !Dp.equalDp(this.minWidth2, customButtonSize.minWidth2) || !Dp.equalDp(this.minHeight2, customButtonSize.minHeight2)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.minHeight2) + com.google.android.gms.internal.mlkit_vision_barcode.b_2.b(this.minWidth2, com.google.android.gms.internal.mlkit_vision_barcode.b_2.b(this.paddingBottom, com.google.android.gms.internal.mlkit_vision_barcode.b_2.b(this.paddingEnd, com.google.android.gms.internal.mlkit_vision_barcode.b_2.b(this.paddingTop, Float.hashCode(this.paddingStart) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        // Renders as Custom(ps=…, pt=…, pe=…, pb=…, minW=…, minH=…), with each value formatted by
        // Dp.dpToString.
        String ps = Dp.dpToString(this.paddingStart);
        String pt = Dp.dpToString(this.paddingTop);
        String pe = Dp.dpToString(this.paddingEnd);
        String pb = Dp.dpToString(this.paddingBottom);
        String minW = Dp.dpToString(this.minWidth2);
        String minH = Dp.dpToString(this.minHeight2);
        StringBuilder startBuilder = SqlSupport.startBuilder("Custom(ps=", ps, ", pt=", pt, ", pe=");
        StringHelpers.appendFields(startBuilder, pe, ", pb=", pb, ", minW=");
        return StringHelpers.appendAndBuild(startBuilder, minW, ", minH=", minH, ")");
    }

    /**
     * Mask bit 1 replaces paddingStart with 0 and bit 4 replaces paddingEnd with 0. Top and bottom
     * pass through, and both minimums are 0. For example, paddings 8, 4, 8, 4 with mask 5 give 0,
     * 4, 0, 4.
     */
    public CustomButtonSize(float paddingStart, float paddingTop, float paddingEnd, float paddingBottom, int mask) {
        this((mask & 1) != 0 ? 0 : paddingStart, paddingTop, (mask & 4) != 0 ? 0 : paddingEnd, paddingBottom, 0, 0);
    }
}
