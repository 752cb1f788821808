/*
 * Abstract binding for the trash list dialog that exposes its included action button and pager
 * bindings, two constraint layouts and the ImageTextTrashListDialog for a subclass. setDialog is
 * left to a concrete subclass, and getDialog returns the stored dialog.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.ImageTextTrashListDialog;

public abstract class TrashListDialogBinding extends ViewDataBinding {
  public final ConstraintLayout buttonContainer;
  public final ActionButtonBinding deleteButton;
  public final ToolbarPagerBinding footer;
  public final ConstraintLayout listContainer;
  public final ActionButtonBinding emptyView;
  /** The same views under the implementation's names: the restore button, the button row and the
   *  root container. */
  public final ActionButtonBinding restoreButton;
  public final ConstraintLayout actionLayout;
  public final ConstraintLayout container;
  /**
   * Null until setDialog runs.
   */
  public ImageTextTrashListDialog mDialog;
  public TrashListDialogBinding(DataBindingComponent _bindingComponent, View _root, ActionButtonBinding emptyView, ConstraintLayout listContainer, ActionButtonBinding deleteButton,
      ToolbarPagerBinding footer, ConstraintLayout buttonContainer) {
    // Three observed local fields are reserved for the subclass's change tracking.
    super(_bindingComponent, _root, 3);
    this.emptyView = emptyView;
    this.listContainer = listContainer;
    this.deleteButton = deleteButton;
    this.footer = footer;
    this.buttonContainer = buttonContainer;
    // Both names of each pair are final and set from one argument, so they can never diverge.
    this.restoreButton = emptyView;
    this.actionLayout = listContainer;
    this.container = buttonContainer;
  }
  public abstract void setDialog(ImageTextTrashListDialog dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public ImageTextTrashListDialog getDialog() {
        return mDialog;
    }
}
