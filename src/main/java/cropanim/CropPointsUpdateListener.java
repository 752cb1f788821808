// Moves the crop corners from [start] to [end] (normalized x,y pairs) as the animation runs.
package cropanim;

import android.animation.ValueAnimator;

import com.valnotix.elvedex.crop.widget.CropView;

public final class CropPointsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CropView view;
    private final float[] start;
    private final float[] end;

    public CropPointsUpdateListener(CropView view, float[] start, float[] end) {
        this.view = view;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        float[] points = new float[start.length];
        for (int i = 0; i < points.length; i++) {
            points[i] = start[i] + (end[i] - start[i]) * t;
        }
        view.cropPoints = points;
        view.invalidate();
    }
}
