// The binding of layout cleanup_activity_main: finds the views by their binding tags, wires the
// buttons to DispatchingClickListener (kind 3: 1 back, 2 reset, 3 done, 7 undo, 8 redo) and the
// thickness bar to the screen, loads the source picture into the editor (through
// ThumbnailLoadListener, which has Paper prepare the clean background) and shows the progress.
package app.cleanup.binding;

import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import app.cleanup.ThumbnailLoadListener;
import app.listener.DispatchingClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.elvedex.cleanup.CleanupMainActivity;
import com.valnotix.elvedex.cleanup.widget.CleanupView;
import com.valnotix.elvedex.cleanup.widget.ThicknessPreviewView;

public class CleanupHolder extends CleanupMainBinding {
    public final MaterialToolbar toolbar;
    public final View progress;
    private long dirtyFlags = -1L;

    public CleanupHolder(View root) {
        this(root, mapBindings(null, root, 10, null, null));
    }

    private CleanupHolder(View root, Object[] views) {
        super(root, (CleanupView) views[2], (SeekBar) views[3], (ThicknessPreviewView) views[4], (View) views[5], (View) views[6], (View) views[7], (View) views[8]);
        this.toolbar = (MaterialToolbar) views[1];
        this.progress = (View) views[9];
        for (Object view : views) {
            if (view != null) ((View) view).setTag(null);
        }
        setRootTag(root);
        toolbar.setNavigationOnClickListener(new DispatchingClickListener(this, 1, 3));
        resetButton.setOnClickListener(new DispatchingClickListener(this, 2, 3));
        doneButton.setOnClickListener(new DispatchingClickListener(this, 3, 3));
        undoButton.setOnClickListener(new DispatchingClickListener(this, 7, 3));
        redoButton.setOnClickListener(new DispatchingClickListener(this, 8, 3));
        thicknessSeekBar.setMax(1000);
        thicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // The preview follows a drag; the editor gets the thickness when the drag ends.
                if (fromUser && activity != null) {
                    thicknessPreview.setThickness(activity.getThickness());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                thicknessPreview.setAlpha(1.0f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                thicknessPreview.setAlpha(0.0f);
                if (activity != null) {
                    activity.trackGesture("change_thickness");
                    activity.setThickness(activity.getThickness(), true);
                }
            }
        });
        invalidateAll();
    }

    @Override
    public void setActivity(CleanupMainActivity activity) {
        this.activity = activity;
        mark(1);
    }

    @Override
    public void setSourceUri(Uri uri) {
        this.sourceUri = uri;
        mark(2);
    }

    @Override
    public void setLoading(boolean loading) {
        this.isBusy = loading;
        mark(4);
    }

    private void mark(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    /** executeBindings */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 3) != 0 && sourceUri != null && activity != null) {
            // The picture is loaded at its own size: ThumbnailLoadListener shrinks it to twice the
            // screen at most, and the cleaned page is saved at the size loaded.
            RequestBuilder request = Glide.with(cleanupView).asBitmap().load(sourceUri)
                    .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
            request.listener((RequestListener) new ThumbnailLoadListener(activity)).into(cleanupView);
        }
        if ((flags & 4) != 0) {
            progress.setVisibility(isBusy ? View.VISIBLE : View.GONE);
            doneButton.setEnabled(!isBusy && doneButton.isEnabled());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
