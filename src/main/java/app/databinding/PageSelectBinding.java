package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.ui.adapter.ItemModel;
import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

public final class PageSelectBinding extends PageSelectBindingBase implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set; invalidateAll() at the end of the constructor replaces it with 0x2 alone.
   */
  public long mDirtyFlags = -1L;

  public final RoundedConstraintLayout rootLayout;

  public final DispatchingClickListener mCallback2;

  static {
    sViewsWithIds.put(2131362777, 2);
    sViewsWithIds.put(2131363163, 3);
  }

  public PageSelectBinding(View root) {
    // The count 4 must exceed the highest slot the private constructor reads, bindings[3].
    this(root, mapBindings(null, root, 4, null, sViewsWithIds));
  }

  private PageSelectBinding(View root, Object[] bindings) {
    super(root, 0, null);
    AppCompatTextView textView = (AppCompatTextView) bindings[2];
    AppCompatImageView imageView = (AppCompatImageView) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.rootLayout = (RoundedConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);

    setRootTag(root);
    // Must be assigned before invalidateAll(), whose 0x2 flag makes executeBindings() attach it to rootLayout.
    this.mCallback2 = new DispatchingClickListener(this, 1, 4);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Only the initial 0x2 flag attaches the listener; setItem raises 0x1, which executeBindings() ignores.
    if ((dirtyFlags & 0x2L) != 0) {
      this.rootLayout.setOnClickListener(this.mCallback2);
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
        if (28 == variableId) {
            setItem((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
      return variableSet;
  }

  @Override
  public final void setItem(ItemModel item) {
    // onAction reads mItem directly, so clicks use the new item even before executeBindings() runs.
    this.mItem = item;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(28);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void onAction(int sourceId, View callbackArg_0) {
    // A click with no item set is ignored.
    ItemModel item = mItem;
    if (item != null) {
        item.onClick();
    }
  }
  /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
