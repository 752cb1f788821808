/*
 * Declares the views of the PDF page edit screen, a page RecyclerView and a ViewFlipper. It also
 * declares the fragment and PageSelectionViewModel variables, which are set through abstract
 * setters and read back through getters.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.bookshelf.PageSelectionViewModel;

import com.valnotix.livedewarp.fragment.PdfPageEditFragment;

public abstract class PdfPageEditBinding extends ViewDataBinding {
    public final RecyclerView pageList;
    public final ViewFlipper flipper;
    /**
     * Both variables are null until they are set.
     */
    public PdfPageEditFragment fragment;
    public PageSelectionViewModel viewModel;

    public PdfPageEditBinding(DataBindingComponent bindingComponent, View root, RecyclerView rvPageList, ViewFlipper viewFlipper) {
        // 1 is the number of observable fields this binding can watch.
        super(bindingComponent, root, 1);
        this.pageList = rvPageList;
        this.flipper = viewFlipper;
    }

    public abstract void setViewModel(PageSelectionViewModel pageSelectionViewModel);

    public abstract void setFragment(PdfPageEditFragment pdfPageEditFragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PageSelectionViewModel getViewModel() {
        return viewModel;
    }

    public PdfPageEditFragment getFragment() {
        return fragment;
    }
}
