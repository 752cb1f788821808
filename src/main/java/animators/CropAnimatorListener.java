// End of a crop view animation (kind 3: the crop-ratio move): the corners land exactly on [end]
// and the finished animator is dropped.
package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valnotix.elvedex.crop.widget.CropView;

public final class CropAnimatorListener extends AnimatorListenerAdapter {
    private final int kind;
    private final CropView view;
    private final float[] end;

    public CropAnimatorListener(int kind, CropView view, float[] end) {
        this.kind = kind;
        this.view = view;
        this.end = end;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.cropPoints = end.clone();
        if (view.cropRectAnimator == animation) {
            view.cropRectAnimator = null;
        }
        view.invalidate();
    }
}
