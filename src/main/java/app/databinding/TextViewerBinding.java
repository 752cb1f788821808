// Binding of activity_text_viewer: toolbar, the included TTS player (inc_tts_player) and the text fragment container.
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.R;

public class TextViewerBinding extends ToolbarBinding5 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public static final IncludedLayouts sIncludes = new IncludedLayouts(5);

    static {
        sIncludes.setIncludes(0, new String[]{"inc_tts_player"}, new int[]{1}, new int[]{R.layout.inc_tts_player});
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.text_viewer_title, 3);
        sViewsWithIds.put(R.id.fragment_container_view, 4);
    }

    /** Bits: one per variable in declaration order, then the full-rebind bit. */
    public long mDirtyFlags;

    public TextViewerBinding(DataBindingComponent bindingComponent, View root, MaterialToolbar toolbar, ToolbarButtonsBinding contentBinding) {
        super(bindingComponent, root, toolbar, contentBinding);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        executeBindingsOn(contentBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }
}
