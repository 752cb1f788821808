/*
 * Drives the cleanup screen's thickness preview from a seek bar. Dragging refreshes the preview
 * with the activity's current thickness, and touching down fades the preview in. Releasing fades
 * it out, logs the change and applies the final thickness. Each callback reaches the activity
 * through its own holder, whose target must be a CleanupHolder. A callback does nothing when its
 * holder or that activity is null.
 */
package app.listeners;

import android.widget.SeekBar;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.widget.ThicknessPreviewView;

import app.scope.Scope;

import app.support.GenericHolder;
import app.support.ComponentFactory;

import app.cleanup.CleanupHolder;

import app.anim.FadeRunnable;

public final class ThicknessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Scope activityHolder;
    public final GenericHolder startHolder;
    public final ComponentFactory stopHolder;

    public ThicknessSeekBarListener(Scope scope, GenericHolder genericHolder, ComponentFactory componentFactory) {
        this.activityHolder = scope;
        this.startHolder = genericHolder;
        this.stopHolder = componentFactory;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CleanupMainActivity cleanupMainActivity;
        // Changes not made by the user (fromUser false) are ignored. The thickness is read back
        // from the activity, not from progress.
        if (this.activityHolder == null || (cleanupMainActivity = (cleanupMainActivity = ((CleanupHolder) this.activityHolder.target).activity)) == null || !fromUser) {
            return;
        }
        float q = cleanupMainActivity.getThickness();
        cleanupMainActivity.binding.thicknessPreview.setThickness(q);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        CleanupMainActivity cleanupMainActivity;
        GenericHolder genericHolder = this.startHolder;
        if (genericHolder == null || (cleanupMainActivity = ((CleanupHolder) genericHolder.target).activity) == null) {
            return;
        }
        ThicknessPreviewView thicknessPreviewView = cleanupMainActivity.binding.thicknessPreview;
        // The fade is posted to the view's queue and starts from the current alpha, so a fade-out
        // still running turns toward 1 without a jump.
        thicknessPreviewView.post(new FadeRunnable(thicknessPreviewView, thicknessPreviewView.getAlpha(), 1.0f));
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        CleanupMainActivity cleanupMainActivity;
        ComponentFactory componentFactory = this.stopHolder;
        if (componentFactory == null || (cleanupMainActivity = ((CleanupHolder) componentFactory.target).activity) == null) {
            return;
        }
        cleanupMainActivity.logEvent("change_thickness");
        ThicknessPreviewView thicknessPreviewView = cleanupMainActivity.binding.thicknessPreview;
        thicknessPreviewView.post(new FadeRunnable(thicknessPreviewView, thicknessPreviewView.getAlpha(), 0.0f));

        // The thickness is read again from the activity rather than from the seek bar, and applied
        // after the log call and after the fade-out is posted.
        cleanupMainActivity.applyThickness(cleanupMainActivity.getThickness(), true);
    }
}
