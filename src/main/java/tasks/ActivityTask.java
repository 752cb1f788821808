// UI-thread task of a screen, by kind (29: the feedback form shows the device report that FeedbackTask built, in its footer).
package tasks;

import android.view.View;

import com.valnotix.elvedex.feedback.FeedbackMainActivity;

public final class ActivityTask implements Runnable {
    private final int kind;
    private final Object activity;
    private final Object data;

    public ActivityTask(int kind, Object activity, Object data) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (kind == 29) {
            FeedbackMainActivity feedback = (FeedbackMainActivity) activity;
            feedback.binding.footerText.setText((String) data);
            feedback.binding.footerText.setVisibility(View.VISIBLE);
        }
    }
}
