/*
 * Binding for a single text view, used as the no-results include, that stores a string and writes
 * it to the view. setText or setMessage stores the string, marks bit 0x1 and schedules a rebind,
 * while invalidateAll marks 0x2. executeBindings writes the stored text when either bit is set.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextBinding2 extends ViewDataBinding {
  public static final int bindingIndex;
  /** Ids of views looked up by id: the image of inc_no_search_results. */
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  public final AppCompatTextView textView;
  public long dirtyFlags;
  /**
   * May be null, and it is written to the view as is.
   */
  public String text;
  static {
    bindingIndex = 0;
    sViewsWithIds.put(com.valnotix.livedewarp.R.id.no_search_results_image, 2);
  }
  public TextBinding2(DataBindingComponent bindingComponent, View root, AppCompatTextView textView) {
    super(bindingComponent, root, 0);
    this.textView = textView;
  }
  /** The message of an empty or no-results state: the same text. */
  public final void setMessage(String message) {
      setText(message);
  }
  public final void setText(String text) {
      this.text = text;
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      // Id 94 is the same id setVariable accepts, so listeners on this binding see the text
      // change.
      notifyPropertyChanged(94);
      requestRebind();
  }
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    String text = this.text;
    // Bit 0: text changed, bit 1: full rebind.
    if ((dirtyFlags & 0x3L) != 0) {
      {
        // For example, setMessage("x") followed by a pass leaves dirtyFlags 0x1 and writes "x"; a
        // later invalidateAll sets 0x2 and writes "x" again.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
      }
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replacing the flags is enough, because both bits lead to the same write of the current
        // text.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      case 94 :
        setText((String) variable);
        return true;
    }
    return false;
  }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public String getText() {
        return text;
    }
}
