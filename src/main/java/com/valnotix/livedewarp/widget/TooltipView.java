/*
 * A text view drawn as a filled rounded-rectangle bubble with a triangular arrow on its top or
 * bottom edge. onDraw builds the arrow path and its placement matrix on first use and keeps them
 * cached. The setters and onSizeChanged clear whichever cache depends on the value that changed,
 * so the next draw rebuilds it. Padding always equals the corner radius. Height reserved for the
 * arrow is not added to the padding; instead onDraw shifts the text.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.app.core.util.ui.DimensUtils;

public final class TooltipView extends AppCompatTextView {
    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Stroking as well as filling widens each edge by a quarter pixel.
        paint.setStrokeWidth(0.5f);

        radius = DimensUtils.dp(16);
        arrowHeight = DimensUtils.dp(10);
        arrowPosition = 0.5f;
        arrowUp = true;
        // Padding equal to the radius keeps the text clear of the rounded corners.
        final int paddingWidth = (int) radius;
        this.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
    }

    public boolean arrowUp;
    public float arrowHeight;
    public float arrowPosition;
    public float radius;
    public Path arrowPath;
    public Matrix arrowMatrix;

    @Override
    public void onDraw(Canvas canvas) {
        // space reserved for the arrow on the side it points to
        float top = 0.0f;
        float bottom = arrowHeight;
        // When the arrow points up, the bubble starts arrowHeight below the top; when it points
        // down, the bubble ends arrowHeight above the bottom.
        if (arrowUp) {
            float tmp = top;
            top = bottom;
            bottom = tmp;
        }
        if (arrowPath == null) {
            arrowPath = new Path();
            arrowPath.moveTo(0f, 0f);
            // The apex sits at the origin and the base at y=1 is 4/3 wide, so after scaling the
            // base is about 1.33 times arrowHeight.
            arrowPath.lineTo(-0.667f, 1f);
            arrowPath.lineTo(0.667f, 1f);
            arrowPath.close();
            final Matrix mat = new Matrix();
            mat.setScale(arrowHeight, arrowHeight);
            arrowPath.transform(mat);
        }
        if (arrowMatrix == null) {
            arrowMatrix = new Matrix();
            if (!arrowUp) {
                // A rotation about the apex flips the triangle to point down, so translating by
                // getHeight puts the apex on the bottom edge.
                arrowMatrix.setRotate(180f);
            }
            // Keeps the arrow's half base plus the corner radius clear of each side. For example,
            // with width 200, radius 16, arrowHeight 10 and position 0.5: offset is 22.67, and x =
            // 22.67 + 154.67 * 0.5 = 100.
            final float offset = radius + arrowHeight / 1.5f;
            arrowMatrix.postTranslate(offset + ((getWidth() - (offset * 2)) * arrowPosition), arrowUp ? 0f : getHeight());
        }
        canvas.save();
        canvas.concat(arrowMatrix);
        canvas.drawPath(arrowPath, paint);
        canvas.restore();
        canvas.drawRoundRect(0f, top, getWidth(), getHeight() - bottom, radius, radius, paint);
        // Centres the text in the bubble: the text moves 5 down with an up arrow of height 10, and
        // 5 up otherwise.
        canvas.translate(0, (top - bottom) / 2f);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix was placed using the old width and height.
        arrowMatrix = null;
    }

    public Paint paint;

    public void setToolTipBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        // The path is scaled by arrowHeight, so it must be rebuilt along with the matrix.
        arrowPath = null;
        arrowMatrix = null;
        invalidate();
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        arrowPath = null;
        arrowMatrix = null;
        invalidate();
    }

    public void setArrowUp(boolean arrowUp) {
        // Direction changes both the matrix's rotation and its vertical translation.
        this.arrowUp = arrowUp;
        arrowPath = null;
        arrowMatrix = null;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        final int paddingWidth = (int) radius;
        this.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        // The path does not depend on the radius, so only the matrix offset is rebuilt.
        arrowMatrix = null;
        invalidate();
    }
}
