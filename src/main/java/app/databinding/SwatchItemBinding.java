/*
 * A concrete SimpleTextBinding2 that binds nothing to its label. The pending bits only control
 * hasPendingBindings(), and setVariable accepts id 28 without keeping the value.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.valnotix.livedewarp.widget.dialog.ColorPickerDialog;

public final class SwatchItemBinding extends SimpleTextBinding2 {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Base fields
   */
  public long dirtyFlags;

  static {
    // Maps one view id to slot 1 for mapBindings.
    sViewsWithIds.put(2131362985,1);
  }

  public SwatchItemBinding(final DataBindingComponent bindingComponent,
      final View view, final TextView label) {
    // Does not call invalidateAll(), so dirtyFlags starts at 0 and hasPendingBindings() is false
    // until invalidateAll() runs.
    super(bindingComponent, view,label);
  }

  /**
   * Applies nothing to views. It only clears the pending bits, so hasPendingBindings() reports false afterwards.
   */
  @Override
  public final void executeBindings() {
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
      // Any nonzero value makes hasPendingBindings() true. executeBindings() never looks at which bit is set.
      this.dirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public final boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    if (28 == variableId) {
      // Id 28 is accepted and cast to ColorPickerDialog, so a value of another type throws
      // ClassCastException. No field keeps it.
      final ColorPickerDialog dialog = (ColorPickerDialog) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
