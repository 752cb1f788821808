// The cleanup screen's binding under the name the click listeners (DispatchingClickListener kind 3)
// use: databinding.CleanupActivityMainBinding.
package app.cleanup.binding;

import android.view.View;
import android.widget.SeekBar;

import com.valnotix.elvedex.cleanup.widget.CleanupView;
import com.valnotix.elvedex.cleanup.widget.ThicknessPreviewView;

import databinding.CleanupActivityMainBinding;

public abstract class CleanupMainBinding extends CleanupActivityMainBinding {
    protected CleanupMainBinding(View root, CleanupView cleanupView, SeekBar thicknessSeekBar, ThicknessPreviewView thicknessPreview, View undoButton, View redoButton, View resetButton, View doneButton) {
        super(root, cleanupView, thicknessSeekBar, thicknessPreview, undoButton, redoButton, resetButton, doneButton);
    }
}
