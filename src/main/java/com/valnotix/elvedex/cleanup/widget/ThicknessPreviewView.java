/*
 * Draws a circle that previews the brush size: a white outline with a fill over it, centred in the
 * clip bounds. The radius is half the thickness converted to px, and the view starts fully
 * transparent.
 */
package com.valnotix.elvedex.cleanup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import util.Screen;

public final class ThicknessPreviewView extends View {
    public final Paint fillPaint;
    public float thickness;
    public final Paint strokePaint;

    public final Rect clipBounds = new Rect();

    public ThicknessPreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint(1);
        this.strokePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStrokeWidth(Screen.density * 2.0f);
        Paint paint2 = new Paint(1);
        this.fillPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1426128896);
        // The default radius is half of 16 dp, matching CleanupView's default stroke width.
        this.thickness = (Screen.density * 16.0f) / 2.0f;
        setAlpha(0.0f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = this.clipBounds;
        canvas.getClipBounds(rect);
        float centerX = (float) rect.centerX();
        float centerY = (float) rect.centerY();
        float f11 = this.thickness;
        // The 2 dp outline straddles the oval's edge, so its outer half stays visible around the
        // fill drawn after it.
        canvas.drawOval(centerX - f11, centerY - f11, centerX + f11, centerY + f11, this.strokePaint);
        float f12 = this.thickness;
        canvas.drawOval(centerX - f12, centerY - f12, centerX + f12, f12 + centerY, this.fillPaint);
    }

    public void setThickness(float f10) {
        // Example: thickness 24 at density 2 gives radius 24 px, a 48 px diameter equal to
        // CleanupView's stroke width for the same value.
        this.thickness = (f10 * Screen.density) / 2.0f;
        invalidate();
    }
}
