// A MotionLayout transition listener whose kind picks the screen; kind 3 (crop screen): when the
// thumbnail strip's transition ends, the previous/next arrows are shown while the strip is hidden
// (CropMainActivity.panelVisible false), so the targets can still be stepped through.
package Pc;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.valnotix.elvedex.crop.CropMainActivity;

public final class TransitionListenerAdapter implements MotionLayout.TransitionListener {
    public final Object target;
    public final int kind;

    public TransitionListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        if (kind == 3) {
            CropMainActivity activity = (CropMainActivity) target;
            activity.binding.setNavigationVisible(!activity.panelVisible);
        }
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}
