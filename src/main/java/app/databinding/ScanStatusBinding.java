/*
 * Binding with no variables. It applies nothing to views, and its pending bits only decide what
 * hasPendingBindings() reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ScanStatusBinding extends BaseBinding {
  /**
   * Maps four view ids to slots 1 to 4, which mapBindings uses to place views that have no binding
   * tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Base fields
   */
  public long dirtyFlags;

  static {
    sViewsWithIds.put(2131363776,1);
    sViewsWithIds.put(2131362999,2);
    sViewsWithIds.put(2131363560,3);
    sViewsWithIds.put(2131363561,4);
  }

  public ScanStatusBinding(final View view, final int pageCount, final Object param) {
    // Passes view, pageCount and param to BaseBinding unchanged and does not call invalidateAll(),
    // so dirtyFlags starts at 0.
    super(view, pageCount, param);
  }

  @Override
  public final void executeBindings() {
    // Applies nothing to views. It only clears the pending bits, so hasPendingBindings() turns false.
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags == 0) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(final int localFieldId,
      final Object object, final int fieldId) {
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigns 1, so hasPendingBindings() reports true until the next executeBindings().
      this.dirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Returns true for every id and stores nothing, so setVariable never reports an unknown
    // variable.
    return variableSet;
  }
}
