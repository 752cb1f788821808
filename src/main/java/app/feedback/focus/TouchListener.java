package app.feedback.focus;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.feedback.binding.FeedbackMainBindingImpl;

/**
 * Touch listener shared by data bindings; kind picks the owner. Kind 0 (FeedbackMainBindingImpl):
 * touching the scroll area takes the focus from the message field and hides the keyboard. Any
 * other kind (a page cell) only observes the touch. Touches are never consumed, so scrolling and
 * clicks proceed as usual.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object owner;

    public TouchListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (this.kind == 0 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            FeedbackMainBindingImpl binding = (FeedbackMainBindingImpl) this.owner;
            View field = binding.messageEdit;
            if (field != null && field.hasFocus()) {
                field.clearFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
                }
            }
        }
        return false;
    }
}
