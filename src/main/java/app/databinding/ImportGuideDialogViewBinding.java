/*
 * Concrete import guide binding that attaches two click listeners, one on the image and one on the
 * positive button, and routes both through onAction to the current dialog. The constructor maps
 * the views, clears their binding tags and calls invalidateAll, so the first executeBindings sees
 * the full-rebind bit and installs the listeners. setDialog only stores the dialog, which is read
 * at click time, so changing it later needs no view update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImportGuideDialog;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;

public final class ImportGuideDialogViewBinding extends ImportGuideDialogBinding implements ViewActionHandler {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public final DispatchingClickListener clickListener1;
  public final DispatchingClickListener clickListener2;
  /**
   * Starts with every bit set until invalidateAll in the constructor narrows it to the full-rebind
   * bit 0x2.
   */
  public long dirtyFlags = -1L;
  static {
    sViewsWithIds.put(2131363078, 3);
    sViewsWithIds.put(2131362982, 4);
  }
  public ImportGuideDialogViewBinding(View root) {
    // Five slots are mapped: indices 0 to 2 come from binding tags and 3 and 4 from the id table
    // above.
    this(root, mapBindings(null, root, 5, null, sViewsWithIds));
  }
  private ImportGuideDialogViewBinding(View root, Object[] bindings) {
    super(null, root, (Button) bindings[2], (ImageView) bindings[1], (TextView) bindings[4]);
    // The second image view is only type-checked.
    ImageView secondImage = (ImageView) bindings[3];
    this.positiveButton.setTag(null);
    this.imageView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Request ids 1 and 2 select the matching cases in onAction.
    this.clickListener1 = new DispatchingClickListener(this, 1, 4);
    this.clickListener2 = new DispatchingClickListener(this, 2, 4);
    invalidateAll();
  }
  @Override
  public final void onAction(int requestId, View view) {
    // Both the image and the button dismiss the dialog.
    switch(requestId) {
      case 1 : {
        ImportGuideDialog cb = mDialog;
        // A click before setDialog, or after the dialog was set to null, is ignored.
        if (cb != null) {
          cb.y(false, false);
        }
        return;
      }
      case 2 : {
        ImportGuideDialog cb = mDialog;
        if (cb != null) {
          cb.y(false, false);
        }
        return;
      }
    }
  }
  @Override
  public final void setDialog(ImportGuideDialog dialog) {
      this.mDialog = dialog;
      synchronized (this) {
          // Bit 0x1 triggers no view work in executeBindings; it only makes hasPendingBindings
          // report true until the next pass.
          dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(28);
      requestRebind();
  }
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    // Only the full-rebind bit installs listeners, so they are set once per invalidateAll and not
    // on each setDialog.
    if ((dirtyFlags & 0x2L) != 0) {
      {
        this.positiveButton.setOnClickListener(this.clickListener2);
        this.imageView.setOnClickListener(this.clickListener1);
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
      case 28 :
        setDialog((ImportGuideDialog) variable);
        return true;
    }
    return false;
  }
}
