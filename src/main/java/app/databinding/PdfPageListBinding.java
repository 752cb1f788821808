/*
 * Abstract binding for the PDF page-list dialog. It exposes an included ItemListBinding header and
 * a ConstraintLayout, and holds dialog and page-list state variables whose setters are left to a
 * subclass.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.PdfPageListDialog;

import app.bookshelf.PositionViewModel;

public abstract class PdfPageListBinding extends ViewDataBinding {
    // views
    public final ItemListBinding headerBinding;

    public final ConstraintLayout rootLayout;

    // variables
    public PdfPageListDialog dialog;
    public PositionViewModel pageListState;

    public PdfPageListBinding(
            DataBindingComponent bindingComponent,
            View root,
            ItemListBinding headerBinding,
            ConstraintLayout rootLayout
    ) {
        // Local field count 2 gives ViewDataBinding two slots for observing data fields; the
        // subclass decides how they are used.
        super(bindingComponent, root, 2);
        this.headerBinding = headerBinding;
        this.rootLayout = rootLayout;
    }

    public abstract void setPageListState(PositionViewModel pageListState);
    public abstract void setPageCount(Integer pageCount);
    public abstract void setDialog(PdfPageListDialog dialog);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PositionViewModel getPageListState() {
        return pageListState;
    }

    public PdfPageListDialog getDialog() {
        return dialog;
    }
}
