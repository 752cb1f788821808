/*
 * Concrete binding for the search result overview layout, which includes a no-results layout bound
 * by a TextBinding2. A full rebind sets that child's message from a string resource, then flushes
 * the child at once with executeBindingsOn so both update in one pass. Invalidation, pending
 * checks and the lifecycle owner are all forwarded to the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerEmptyBinding extends RecyclerIncludeBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
  public static final SparseIntArray viewIds;
  static {
    // Registers the one included layout at binding index 1 inside the root layout at index 0.
    sIncludes.setIncludes(0, new String[]{"inc_no_search_results"}, new int[]{1}, new int[]{2131558723});
    viewIds = new SparseIntArray();
    viewIds.put(2131363063, 2);
  }
  public long mDirtyFlags;
  public RecyclerEmptyBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView, TextBinding2 emptyState) {
    super(_bindingComponent, _root,  recyclerView, emptyState );
  }
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }
    // Bit 1: full rebind, which sets the empty-state message.
    if ((dirtyFlags & 0x2L) != 0) {
        this.emptyState.setMessage(getRoot().getResources().getString(2132018223));
    }
    executeBindingsOn(emptyState);
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (emptyState.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    emptyState.invalidateAll();
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included binding. A change to its field 0 sets bit 0x1, which makes
        // a pass run and flush the child but does not reset the message.
        return onChangeEmptyState((TextBinding2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEmptyState(TextBinding2 binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  @Override
  public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    emptyState.setLifecycleOwner(lifecycleOwner);
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
      // Every variable id is accepted and ignored, because this binding stores no variables.
      return true;
  }
}
