/*
 * Receives progress fractions for ExportProgressFragment and shows them in one of two ways, chosen
 * by the action number. Action 0 animates through a SmoothProgressTimer held in the fragment's
 * shared progressTimer field. Any other value writes the percentage to the binding at once.
 */
package app.actions2;

import android.os.CountDownTimer;

import app.actions3.FloatListener;
import app.databinding.ExportProgressBaseBinding;
import app.premium.CallbackHandler;
import com.valnotix.livedewarp.fragment.ExportProgressFragment;

public final class ExportProgressListener implements FloatListener {
    /**
     * 0 animates toward the new fraction. Any other value sets the bar directly.
     */
    public final int action;
    public final ExportProgressFragment fragment;

    public ExportProgressListener(ExportProgressFragment exportProgressFragment, int i) {
        this.action = i;
        this.fragment = exportProgressFragment;
    }

    @Override
    public final void onFloatChanged(float f) {
        int i = this.action;
        ExportProgressFragment exportProgressFragment = this.fragment;
        CallbackHandler callbackHandler;
        switch (i) {
            case 0:
                i = ExportProgressFragment.$stable;
                // Converts the binding's percent back into a fraction so it can be compared with
                // f. For example, 42 becomes 0.42.
                float current = ((ExportProgressBaseBinding) exportProgressFragment.getBinding()).mProgress / 100.0f;
                callbackHandler = new CallbackHandler(exportProgressFragment, 6);
                ExportProgressFragment.SmoothProgressTimer smoothProgressTimer2;
                // When progress advances, the running timer is cancelled before it is replaced, so
                // only the new timer keeps driving the bar.
                if (f > current) {
                    CountDownTimer runningTimer = exportProgressFragment.progressTimer;
                    if (runningTimer != null) {
                        runningTimer.cancel();
                    }
                    smoothProgressTimer2 = new ExportProgressFragment.SmoothProgressTimer(current, f, 100, callbackHandler, 10);
                } else if (exportProgressFragment.progressTimer != null) {
                    return;
                } else {
                    // This slower timer starts only when no timer is stored.
                    smoothProgressTimer2 = new ExportProgressFragment.SmoothProgressTimer(current, 0.1f, 5000, callbackHandler, 100);
                }
                exportProgressFragment.progressTimer = smoothProgressTimer2;
                smoothProgressTimer2.start();
                return;
            default:
                i = ExportProgressFragment.$stable;
                ((ExportProgressBaseBinding) exportProgressFragment.getBinding()).setProgress((int) (f * 100));
                return;
        }
    }
}
