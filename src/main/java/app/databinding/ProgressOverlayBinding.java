package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.view.UiUtils;

public final class ProgressOverlayBinding extends ProgressBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * All bits set until the constructor's invalidateAll() call narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  public final FrameLayout progressContainer;

  static {
    sViewsWithIds.put(2131363350, 1);
    sViewsWithIds.put(2131363348, 2);
  }

  public ProgressOverlayBinding(View root) {
    // The count 3 must exceed the highest slot the private constructor reads, bindings[2].
    this(root, mapBindings(null, root, 3, null, sViewsWithIds));
  }

  private ProgressOverlayBinding(View root, Object[] bindings) {
    super(null, root, (View) bindings[1]);
    ProgressBar progressBar = (ProgressBar) bindings[2];
    this.progressContainer = (FrameLayout) bindings[0];
    this.progressContainer.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
        boolean isLoading = false;
        Boolean loading = mLoading;

        // Mask 0x3 covers a new loading value (0x1) and the initial pass (0x2), so the first executeBindings()
        // applies visibility even if setLoading was never called.
        if ((dirtyFlags & 0x3L) != 0) {
                isLoading = safeUnbox(loading);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            UiUtils.setVisible(this.progressContainer, isLoading);
        }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        if (105 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  @Override
  public final void setLoading(Boolean loading) {
    // The value may be null; executeBindings() passes it through safeUnbox rather than unboxing it.
    this.mLoading = loading;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(105);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
    flag mapping end*/
}
