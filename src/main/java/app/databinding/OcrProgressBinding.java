/*
 * Concrete binding for the OCR progress layout that shows the count as a percentage in the text
 * view. setCount stores the value in the base class field, marks bit 0x2 and schedules a rebind.
 * executeBindings then writes the text when that bit or the full-rebind bit 0x4 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.valnotix.livedewarp.activity.OcrProgressActivity;

public final class OcrProgressBinding extends TextToolbarBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131363711, 2);
    sViewsWithIds.put(2131363356, 3);
    sViewsWithIds.put(2131363345, 4);
    sViewsWithIds.put(2131363352, 5);
  }
  public long mDirtyFlags;
  public OcrProgressBinding(DataBindingComponent _bindingComponent, View _root, TextView textView,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root,  textView, toolbar );
  }
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }
    int count = this.mCount;
    // Bit 1: count changed, bit 2: full rebind.
    long countFlags = dirtyFlags & 0x6L;
    // For example, setCount(42) leaves dirtyFlags at 0x2, so countFlags is 2 and the view shows
    // "42%"; if no count was ever set, a full rebind shows "0%".
    String normal_progress_bar_text = countFlags != 0L ? count + "%" : null;
    if (countFlags != 0L) {
      {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, normal_progress_bar_text);
      }
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of ORing them, so a pending count bit is folded into the full
        // rebind, which rereads mCount anyway.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable id 28 is accepted with no effect, and any id other than 28 or 67 returns false.
    if (28 == variableId) {
      // The layout does not use the activity; the value is only type-checked.
      OcrProgressActivity activity = (OcrProgressActivity) variable;
      return true;
    }
    if (67 == variableId) {
      // Unboxes the Integer, so a null value throws NullPointerException.
      setCount((Integer) variable);
      return true;
    }
    return false;
  }
  @Override
  public final void setCount(int count) {
    this.mCount = count;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(67);
    requestRebind();
  }
}
