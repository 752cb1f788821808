// The cleanup screen's binding as CleanupMainActivity names it (layout cleanup_activity_main): its
// views, the values it holds and the setters the screen calls. The implementation is
// app.cleanup.binding.CleanupHolder (the name the click listeners know).
package databinding;

import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.widget.CleanupView;
import com.valnotix.elvedex.cleanup.widget.ThicknessPreviewView;

public abstract class CleanupActivityMainBinding extends androidx.databinding.ViewDataBinding {
    public final CleanupView cleanupView;
    public final SeekBar thicknessSeekBar;
    public final ThicknessPreviewView thicknessPreview;
    public final View undoButton;
    public final View redoButton;
    public final View resetButton;
    public final View doneButton;

    public CleanupMainActivity activity;
    public Uri sourceUri;
    public Uri targetUri;
    /** True while the result is being saved (back is ignored then). */
    public boolean isBusy;

    protected CleanupActivityMainBinding(View root, CleanupView cleanupView, SeekBar thicknessSeekBar, ThicknessPreviewView thicknessPreview, View undoButton, View redoButton, View resetButton, View doneButton) {
        super(null, root, 0);
        this.cleanupView = cleanupView;
        this.thicknessSeekBar = thicknessSeekBar;
        this.thicknessPreview = thicknessPreview;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.resetButton = resetButton;
        this.doneButton = doneButton;
    }

    public abstract void setActivity(CleanupMainActivity activity);

    /** The picture to clean; it is loaded into the editor once the screen is set. */
    public abstract void setSourceUri(Uri uri);

    /** Shows the saving progress and sets isBusy. */
    public abstract void setLoading(boolean loading);

    /** The same as setLoading (the name the save task's failure step uses). */
    public final void setProcessing(boolean processing) {
        setLoading(processing);
    }
}
