// The scoped-storage guide's animated page body: a MotionLayout whose A() plays its transition to the end (the next step of the guide animation).
package app.ssg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class GuideMotionLayout extends MotionLayout {
    public GuideMotionLayout(Context context) {
        super(context);
    }

    public GuideMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the transition to its end state. */
    public void A() {
        transitionToEnd();
    }
}
