/*
 * Supplies a view's outline in one of two ways chosen by kind. Kind 0 builds rounded corners from
 * the target's top and bottom corner sizes. Any other kind takes the outline from the target
 * Chip's e, or makes it transparent when that is null.
 */
package app.ui.outline;

import app.animation.LegacyBarcodeScanner;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import shape.CornerSize;

import w7.c_2;

public final class ClipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ClipOutlineProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 0: {
                final int viewWidth = view.getWidth();
                final int viewHeight = view.getHeight();

                // Relative corner sizes are scaled by half the shorter side. Equal radii give a plain
                // rounded rect; otherwise a convex path with separate top and bottom radii is used.
                LegacyBarcodeScanner legacyScanner = (LegacyBarcodeScanner) target;
                CornerSize topCorner = (CornerSize) legacyScanner.context;
                float topLeft = topCorner.size;
                if (topCorner.relative) {
                    // Example: a 200 by 100 view with relative size 0.5 gets radius 100 * 0.5 / 2
                    // = 25.
                    topLeft = Math.min(viewWidth, viewHeight) * topLeft / 2.0f;
                }
                CornerSize bottomCorner = (CornerSize) legacyScanner.bottomCorner;
                float bottom = bottomCorner.size;
                if (bottomCorner.relative) {
                    bottom = Math.min(viewWidth, viewHeight) * bottom / 2.0f;
                }
                // closed records whether the top and bottom radii differ; the path is then kept
                // and reset for reuse across calls.
                legacyScanner.closed = topLeft != bottom;
                if (legacyScanner.closed) {
                    if (legacyScanner.path != null) {
                        ((Path) legacyScanner.path).reset();
                    } else {
                        legacyScanner.path = new Path();
                    }
                    // Path radii go in x,y pairs clockwise from top-left, so the first four values
                    // round the top corners and the last four the bottom corners.
                    final float[] radii = new float[]{topLeft, topLeft, topLeft, topLeft, bottom, bottom, bottom, bottom};
                    ((Path) legacyScanner.path).addRoundRect(0, 0, view.getWidth(), view.getHeight(), radii, Path.Direction.CW);
                    outline.setConvexPath((Path) legacyScanner.path);
                } else {
                    // topLeft equals bottom here, so one radius covers all four corners.
                    outline.setRoundRect(0, 0, viewWidth, viewHeight, topLeft);
                }
                return;
            }
            default:
                c_2 outlineSource = ((Chip) target).e;
                if (outlineSource != null) {
                    outlineSource.getOutline(outline);
                    return;
                } else {
                    // An outline with zero alpha casts no shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
        }
    }
}
