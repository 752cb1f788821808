/*
 * Implements the input dialog binding. The setters record dirty bits and request a rebind.
 * executeBindings copies and clears the bits, sets title and content description from the label,
 * writes the input text and enables secondaryButton unless the text is whitespace-only, and on a
 * full pass attaches the text watcher. Nothing is bound until invalidateAll or a setter runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;

import app.support.GenericHolder;

/**
 * Dirty bits: 0x1 label, 0x2 input text, 0x4 full rebind. There are no watched fields, so onFieldChange()
 * always returns false.
 */
public final class TextFieldDialogBindingImpl extends TextFieldDialogBinding  {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps four view ids to slots 5 through 8; nothing in this class reads these slots, because
    // the constructor receives its views directly.
    sViewsWithIds.put(2131363703, 5);
    sViewsWithIds.put(2131363045, 6);
    sViewsWithIds.put(2131363026, 7);
    sViewsWithIds.put(2131362040, 8);
  }

  /**
   * Attached to inputField only on a full pass (bit 0x4).
   */
  public GenericHolder textWatcher;

  /**
   * Starts at 0 and the constructor never calls invalidateAll(), so nothing is pending until invalidateAll() or a setter
   * runs.
   */
  public long mDirtyFlags;

  public TextFieldDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      MaterialButton primaryButton, ImageView iconView, TextView titleView, EditText inputField,
      RoundedConstraintLayout container, TextView subtitleView, MaterialButton secondaryButton,
      TextView hintView) {
    // Unlike the other bindings, this one does not use mapBindings and does not call
    // invalidateAll.
    super(bindingComponent, root, primaryButton, iconView, titleView, inputField, container,
        subtitleView, secondaryButton, hintView);
    // Two-way binding of the input field: each edit becomes the inputText variable (submit).
    this.textWatcher = new GenericHolder(this, 14);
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
  public final void invalidateAll() {
    synchronized (this) {
        // Bit 0x4 is included in the masks 0x5 and 0x6 and tested alone, so one full pass runs
        // every branch.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Id 22 is labelText and 35 is inputText; any other id returns false.
    if (22 == variableId) {
      setLabelText((java.lang.String) variable);
    }
    else if (35 == variableId) {
      setInputText((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setLabelText(java.lang.String LabelText) {
    this.labelText = LabelText;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    requestRebind();
  }

  @Override
  public final void setInputText(java.lang.String InputText) {
    this.inputText = InputText;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(35);
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String labelText = this.labelText;
    java.lang.String inputText = this.inputText;
    boolean inputBlank = false;

    if ((dirtyFlags & 0x6L) != 0) {
        // trim() removes leading and trailing characters up to U+0020, so "  " becomes "" and " a
        // " becomes "a".
        java.lang.String trimmed = (inputText != null) ? inputText.trim() : null;
        if (trimmed != null) {
            inputBlank = trimmed.isEmpty();
        }
        // After the negation the flag means "enabled": null gives true, "  " gives false, and "a"
        // gives true.
        inputBlank = !inputBlank;
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
        // Content description needs SDK level 4 or higher.
        if (getBuildSdkInt() >= 4) {
            this.iconView.setContentDescription(labelText);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, labelText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, inputText);
        // Re-evaluated on each input change and on full passes.
        this.secondaryButton.setEnabled(inputBlank);
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // The watcher is read only on the full pass, so assigning it later has no effect until the
        // next invalidateAll().
        TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcher);
    }
  }
}
