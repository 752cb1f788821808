/*
 * Declares the views of a page list dialog: a ComposeView, a root layout, a MultiStateSwitch and a
 * nested ItemListBinding. It also declares the dialog and view model variables. setPageCount,
 * setViewModel and setDialog are abstract, and only the view model and the dialog have backing
 * fields and getters here.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.bookshelf.PageMoveViewModel;

import com.valnotix.livedewarp.fragment.ImageTextPageListDialog;
import com.valnotix.livedewarp.widget.MultiStateSwitch;

public abstract class PageListDialogBinding extends ViewDataBinding {
    public final ComposeView composeView;
    public final ConstraintLayout rootLayout;
    public final ItemListBinding switchInclude;
    public final MultiStateSwitch stateSwitch;
    public ImageTextPageListDialog dialog;
    public PageMoveViewModel viewModel;

    public PageListDialogBinding(DataBindingComponent bindingComponent, View root, ComposeView composeView, ItemListBinding switchInclude, ConstraintLayout clRoot, MultiStateSwitch multiStateSwitch) {
        // 3 is the number of observable fields this binding can watch.
        super(bindingComponent, root, 3);
        this.composeView = composeView;
        this.switchInclude = switchInclude;
        this.rootLayout = clRoot;
        this.stateSwitch = multiStateSwitch;
    }

    /**
     * No field or getter here holds the page count, so it cannot be read back from this type.
     */
    public abstract void setPageCount(Integer pagecount);

    public abstract void setViewModel(PageMoveViewModel pageMoveViewModel);

    public abstract void setDialog(ImageTextPageListDialog imageTextPageListDialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PageMoveViewModel getViewModel() {
        return viewModel;
    }

    public ImageTextPageListDialog getDialog() {
        return dialog;
    }
}
