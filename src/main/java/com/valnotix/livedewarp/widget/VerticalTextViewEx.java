/*
 * Text view that draws its text layout rotated by 90 or -90 degrees and swaps its measured width
 * and height to fit. onMeasure takes the superclass's unrotated size and reports it transposed.
 * onDraw moves and rotates the canvas according to rotation, then draws the layout directly
 * without calling the superclass drawing.
 */
package com.valnotix.livedewarp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextViewEx extends AppCompatTextView {
    /**
     * Only 90 and -90 rotate the text; any other value draws it unrotated, while the measured size
     * is still swapped.
     */
    public float rotation = 90.0f;

    public VerticalTextViewEx(Context context) {
        super(context);
    }

    public VerticalTextViewEx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VerticalTextViewEx(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        // Moves the origin to the right edge and turns the canvas clockwise, so the text runs top
        // to bottom inside the view.
        if (this.rotation == 90.0f) {
            canvas.translate((float) getWidth(), 0.0f);
            canvas.rotate(90.0f);
        }
        // Moves the origin to the bottom edge and turns the canvas counter-clockwise, so the text
        // runs bottom to top.
        if (this.rotation == -90.0f) {
            canvas.translate(0.0f, (float) getHeight());
            canvas.rotate(-90.0f);
        }
        // In the rotated frame, shifts by the compound left padding along the text and by the
        // right padding plus the text size across it.
        canvas.translate((float) getCompoundPaddingLeft(), ((float) getCompoundPaddingRight()) + getTextSize());
        // Draws the layout directly, so the superclass onDraw is skipped.
        getLayout().draw(canvas);
        canvas.restore();
    }

    // width and height are swapped because the text is drawn rotated
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures the text unrotated, and the next line reports that size
        // transposed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    public void setTextRotate(float rotation) {
        this.rotation = rotation;
        // Only redraws; the measured size does not depend on rotation.
        invalidate();
    }
}
