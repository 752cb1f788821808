// Zoom, pan and draw input for an ImageView (the cleanup editor): the picture is fitted into the
// view (base matrix) and can be zoomed with two fingers and moved (support matrix); the image is
// shown through their product (getDrawMatrix). One-finger drags are handed to the listener as
// strokes in view coordinates; every matrix change is reported to it.
package editor;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /** What the attached view hears: matrix changes and one-finger drags. */
    public interface Listener {
        void onMatrixChanged(RectF displayRect);

        /** action: MotionEvent.ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL; x, y in view coordinates. */
        void onDrag(int action, float x, float y);
    }

    public static final float MAX_SCALE = 8.0f;

    public final ImageView imageView;
    public Listener matrixChangeListener;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private boolean drawing;
    private boolean multiTouch;
    private float lastFocusX;
    private float lastFocusY;
    private float lastSpan;

    public ViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /** The matrix the picture is drawn with: the fit into the view, then zoom and pan. */
    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Fits a (new) picture into the view and resets zoom and pan. */
    public void update(Drawable drawable) {
        suppMatrix.reset();
        updateBaseMatrix(drawable);
        applyMatrix();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            updateBaseMatrix(imageView.getDrawable());
            applyMatrix();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            if (drawing) {
                // A second finger turns the stroke into a zoom: the stroke is dropped.
                drawing = false;
                dispatchDrag(MotionEvent.ACTION_CANCEL, event.getX(0), event.getY(0));
            }
            float focusX = (event.getX(0) + event.getX(1)) / 2f;
            float focusY = (event.getY(0) + event.getY(1)) / 2f;
            float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (!multiTouch || action == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            } else if (action == MotionEvent.ACTION_MOVE && lastSpan > 0f) {
                float scale = span / lastSpan;
                float current = currentScale();
                // Stay between the fitted size and MAX_SCALE times it.
                scale = Math.max(1f / current, Math.min(scale, MAX_SCALE / current));
                suppMatrix.postScale(scale, scale, focusX, focusY);
                suppMatrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
                applyMatrix();
            }
            lastFocusX = focusX;
            lastFocusY = focusY;
            lastSpan = span;
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                drawing = true;
                dispatchDrag(MotionEvent.ACTION_DOWN, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) dispatchDrag(MotionEvent.ACTION_MOVE, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) dispatchDrag(MotionEvent.ACTION_UP, event.getX(), event.getY());
                drawing = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) dispatchDrag(MotionEvent.ACTION_CANCEL, event.getX(), event.getY());
                drawing = false;
                multiTouch = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void dispatchDrag(int action, float x, float y) {
        if (matrixChangeListener != null) {
            matrixChangeListener.onDrag(action, x, y);
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        if (drawable == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        Matrix matrix = getDrawMatrix();
        imageView.setImageMatrix(matrix);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(displayRect);
        } else {
            displayRect.setEmpty();
        }
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(displayRect);
        }
    }
}
