/*
 * An image view for painting cleanup strokes over a page. ViewAttacher drags arrive in onStroke,
 * which collects the live points in removeHistory and draws them in onDraw. When the finger lifts,
 * commitStroke stores a Stroke in addHistory's undo stack and paints it into an ALPHA_8 mask in
 * picture coordinates. onDraw and getResultBitmap draw that mask through backgroundPaint's
 * BitmapShader, so painted areas show the background image. Undo and redo availability is pushed
 * to the callback after each commit or history change. setBackgroundBitmap and setOriginalBitmap
 * must be called before drawing or building a result.
 */
package com.valnotix.elvedex.cleanup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;

import editor.CleanupCallback;
import editor.ViewAttacher;

import history.PaintHistory;

import java.util.LinkedList;

import util.Screen;

public final class CleanupView extends AppCompatImageView {
    public Paint backgroundPaint;
    public final Paint bitmapPaint;

    public final RectF bounds = new RectF();
    public final Rect clipRect = new Rect();
    public final ViewAttacher viewAttacher = new ViewAttacher(this);
    /**
     * addHistory keeps committed strokes on its undo and redo stacks. updateButtons reads those
     * stacks.
     */
    public final PaintHistory addHistory = new PaintHistory(20);
    /**
     * Holds only the stroke in progress, as a point list that onDraw draws.
     */
    public final PaintHistory removeHistory = new PaintHistory(22);
    /** The stroke history as the undo/redo/reset buttons read it (the holder of addHistory). */
    public final app.dispatch2.DispatchHolder history = addHistory.holder;
    public CleanupCallback callback;
    public Bitmap originalBitmap;
    /**
     * Sized to the drawable's intrinsic size. An alpha-only bitmap drawn with a shader paint shows
     * the shader wherever the mask has alpha.
     */
    public Bitmap maskBitmap;
    public final Paint innerStrokePaint;
    public final Paint outerStrokePaint;

    public final void updateButtons() {
        CleanupCallback cleanupCallback = this.callback;
        if (cleanupCallback != null) {
            // The callback is cast to CleanupMainActivity, so any other CleanupCallback
            // implementation would throw ClassCastException here.
            boolean canUndo = !((LinkedList) this.addHistory.undoStack).isEmpty();
            boolean canRedo = !((LinkedList) this.addHistory.redoStack).isEmpty();
            ((CleanupMainActivity) cleanupCallback).setButtonsEnabled(canUndo, canRedo);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect rect = this.clipRect;
        canvas.getClipBounds(rect);
        canvas.clipRect(rect);
        super.onDraw(canvas);
        // Drawing waits until the view has a width and a drawable. maskBitmap and backgroundPaint
        // must be non-null by then.
        if (getWidth() > 0 && getDrawable() != null) {
            // Shifting by the padding matches onStroke, which subtracts the padding from touch
            // points.
            canvas.translate((float) getPaddingLeft(), (float) getPaddingTop());
            Matrix matrix = this.viewAttacher.getDrawMatrix();
            canvas.drawBitmap(this.maskBitmap, matrix, this.backgroundPaint);
            // The mask's bounds are mapped through the draw matrix to screen space. Clipping to
            // them keeps the live stroke inside the picture.
            this.bounds.set(0.0f, 0.0f, (float) this.maskBitmap.getWidth(), (float) this.maskBitmap.getHeight());
            matrix.mapRect(this.bounds);
            canvas.clipRect(this.bounds);
            this.removeHistory.draw(canvas, this.outerStrokePaint);
        }
    }

    public CleanupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The default stroke is 16 dp, for example 32 px at density 2.
        float f10 = Screen.density * 16.0f;
        Paint paint = new Paint(1);
        this.outerStrokePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.outerStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.outerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outerStrokePaint.setStrokeMiter(6.0f);
        this.outerStrokePaint.setStrokeWidth(f10);
        this.outerStrokePaint.setColor(-1426128896);
        Paint paint2 = new Paint(1);
        this.innerStrokePaint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        this.innerStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.innerStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.innerStrokePaint.setStrokeMiter(6.0f);
        this.innerStrokePaint.setStrokeWidth(f10);
        this.innerStrokePaint.setColor(-1);
        Paint paint3 = new Paint(1);
        this.bitmapPaint = paint3;
        paint3.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.viewAttacher.matrixChangeListener = new CleanupViewAttacherListener(this, 4);
    }

    /**
     * originalBitmap is copied at full size. The mask is then stretched to the same rectangle and
     * drawn with backgroundPaint, so the mask size may differ from the original's.
     */
    public Bitmap getResultBitmap() {
        Bitmap bitmap = this.originalBitmap;
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Bitmap bitmap2 = this.originalBitmap;
        canvas.drawBitmap(bitmap2, new Rect(0, 0, bitmap2.getWidth(), this.originalBitmap.getHeight()), new Rect(0, 0, createBitmap.getWidth(), createBitmap.getHeight()), this.bitmapPaint);
        Bitmap bitmap3 = this.maskBitmap;
        canvas.drawBitmap(bitmap3, new Rect(0, 0, bitmap3.getWidth(), this.maskBitmap.getHeight()), new Rect(0, 0, createBitmap.getWidth(), createBitmap.getHeight()), this.backgroundPaint);
        return createBitmap;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        Paint paint = new Paint();
        this.backgroundPaint = paint;
        // CLAMP repeats the edge pixels wherever the mask reaches beyond the background bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setCallback(CleanupCallback cleanupCallback) {
        this.callback = cleanupCallback;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each drawable with a positive size gets a fresh, blank mask, which drops anything
        // painted before. The history stacks are not touched.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            this.maskBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
        }
        // Called from the super constructor before the attacher exists.
        ViewAttacher attacher = this.viewAttacher;
        if (attacher != null) {
            attacher.update(attacher.imageView.getDrawable());
        }
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
    }

    public void setThickness(float f10) {
        // The thickness is in dp and converted to px, and both stroke paints get the same width.
        float f11 = f10 * Screen.density;
        Paint paint = this.outerStrokePaint;
        if (paint != null) {
            paint.setStrokeWidth(f11);
        }
        Paint paint2 = this.innerStrokePaint;
        if (paint2 != null) {
            paint2.setStrokeWidth(f11);
        }
    }

    /** After undo, redo or reset changed the history: the buttons follow it. */
    public final void notifyHistoryChanged() {
        updateButtons();
    }

    /**
     * One-finger drag from the ViewAttacher (view coordinates): the stroke being drawn is shown
     * while the finger moves; when it lifts, the stroke is kept in the history (with the matrix
     * from view to picture at that moment) and painted into the mask, and redo is cleared.
     */
    public final void onStroke(int action, float x, float y) {
        // Padding is removed so the points match the translated canvas in onDraw.
        float px = x - getPaddingLeft();
        float py = y - getPaddingTop();
        switch (action) {
            case android.view.MotionEvent.ACTION_DOWN:
                // DOWN starts a new stroke and discards leftover points. Cancel and any other
                // action drop the points without committing.
                removeHistory.clearPoints();
                removeHistory.addPoint(px, py);
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                removeHistory.addPoint(px, py);
                break;
            case android.view.MotionEvent.ACTION_UP:
                removeHistory.addPoint(px, py);
                commitStroke();
                removeHistory.clearPoints();
                break;
            default:
                removeHistory.clearPoints();
                break;
        }
        invalidate();
    }

    private void commitStroke() {
        // Nothing is committed without a mask or without points.
        if (maskBitmap == null || removeHistory.points().isEmpty()) {
            return;
        }
        android.graphics.Matrix toPicture = new android.graphics.Matrix();
        // The inverse draw matrix maps view points to picture points. Example: scale 2 with
        // translate (10, 0) maps view (110, 40) to picture (50, 20). A non-invertible matrix skips
        // the commit.
        if (!viewAttacher.getDrawMatrix().invert(toPicture)) {
            return;
        }
        android.graphics.Path path = new android.graphics.Path();
        java.util.ArrayList<android.graphics.PointF> points = removeHistory.points();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        // A single point gives a zero-length path. The 0.1 offset lets the round cap draw a dot.
        if (points.size() == 1) {
            // A tap paints a dot.
            path.lineTo(points.get(0).x + 0.1f, points.get(0).y);
        }
        // Copying the paint freezes the current width, so a later thickness change leaves stored
        // strokes unchanged.
        Paint strokePaint = new Paint(innerStrokePaint);
        Object[] buffer = new Object[]{path, strokePaint};
        app.stroke.Stroke stroke = new app.stroke.Stroke(toPicture, (canvas, data) -> {
            Object[] parts = (Object[]) data;
            canvas.drawPath((android.graphics.Path) parts[0], (Paint) parts[1]);
        }, buffer);
        // A new stroke clears redo, so earlier undone strokes cannot come back.
        addHistory.undoStack.addLast(stroke);
        addHistory.redoStack.clear();
        Canvas canvas = new Canvas(maskBitmap);
        // The stroke's own matrix is applied, so the mask gets the same mapping the stroke stores.
        canvas.setMatrix(stroke.matrix);
        stroke.command.draw(canvas, stroke.buffer);
        updateButtons();
    }
}
