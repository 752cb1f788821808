/*
 * Routes long presses on the feedback screen to FeedbackMainActivity.handleLongPress: kind 7 maps
 * to 0, kind 9 to 1 and kind 11 to 2. It returns true only when it made that call. An unknown kind
 * or a null activity returns false, which leaves the press unconsumed for the view's default
 * handling.
 */
package app.feedback.focus;

import android.view.View;

import com.valnotix.elvedex.feedback.FeedbackMainActivity;

import app.feedback.binding.FeedbackMainBindingImpl;

public final class LongClickListener implements View.OnLongClickListener {

    /**
     * Only 7, 9 and 11 are handled; any other kind returns false without touching the activity.
     */
    public final int kind;
    public final FeedbackMainBindingImpl owner;

    public LongClickListener(FeedbackMainBindingImpl feedbackMainBindingImpl, int kind) {
        this.owner = feedbackMainBindingImpl;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        FeedbackMainActivity feedbackMainActivity;
        switch (this.kind) {
            case 7:
                feedbackMainActivity = this.owner.activity;
                if (feedbackMainActivity == null) {
                    return false;
                }
                // Kind 7 leaves the switch here and reaches the shared call below with argument 0,
                // while kinds 9 and 11 make their own calls and return inside the switch.
                break;
            case 9:
                FeedbackMainActivity feedbackMainActivity2 = this.owner.activity;
                if (feedbackMainActivity2 == null) {
                    return false;
                }
                feedbackMainActivity = feedbackMainActivity2;
                feedbackMainActivity.handleLongPress(1);
                return true;
            case 11:
                FeedbackMainActivity feedbackMainActivity3 = this.owner.activity;
                if (feedbackMainActivity3 == null) {
                    return false;
                }
                feedbackMainActivity = feedbackMainActivity3;
                feedbackMainActivity.handleLongPress(2);
                return true;
            default:
                return false;
        }
        feedbackMainActivity.handleLongPress(0);
        return true;
    }
}
