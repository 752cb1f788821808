// Applies one animated value of the crop view: kind 0 = rotation-mode progress (grid fades in,
// dimming out), 1 = view rotation in degrees (the matrices are rebuilt), 2 = magnifier radius.
package cropanim;

import android.animation.ValueAnimator;

import com.valnotix.elvedex.crop.widget.CropView;

public final class CropAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CropView view;
    private final int kind;

    public CropAnimatorUpdateListener(CropView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        switch (kind) {
            case 0:
                view.rotationModeProgress = value;
                break;
            case 1:
                view.rotationDegrees = value;
                if (view.isReady()) {
                    view.updateMatrices();
                }
                break;
            default:
                view.magnifierRadius = value;
                break;
        }
        view.invalidate();
    }
}
