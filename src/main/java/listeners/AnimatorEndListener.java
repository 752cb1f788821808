// End of the crop view's quarter-turn animation (kind 16): the angle is kept within 0..359 and the
// finished animator is dropped.
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valnotix.elvedex.crop.widget.CropView;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    private final CropView view;
    private final int kind;

    public AnimatorEndListener(CropView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.rotationDegrees = ((view.rotationDegrees % 360f) + 360f) % 360f;
        if (view.rotationAnimator == animation) {
            view.rotationAnimator = null;
        }
        if (view.isReady()) {
            view.updateMatrices();
        }
        view.invalidate();
    }
}
