/*
 * Wraps the page detail layout for PDF pages. Its layout, fragment_pdf_page_detail, includes a
 * PageDetailBinding2 held as includedBinding, and the binding carries its own Page and
 * PdfPageDetailFragment variables. Static inflate and bind helpers go through DataBindingUtil.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.PdfPageDetailFragment;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public abstract class PdfPageDetailBinding extends ViewDataBinding {
    /**
     * This is the included binding whose fragment and page PdfPageDetailBindingImpl sets during
     * its pass.
     */
    public final PageDetailBinding2 includedBinding;
    public final ConstraintLayout rootLayout;
    public PdfPageDetailFragment fragment;
    public Page page;

    public PdfPageDetailBinding(DataBindingComponent bindingComponent, View root, PageDetailBinding2 included, ConstraintLayout clRoot) {
        // 1 is the number of observable fields this binding can watch.
        super(bindingComponent, root, 1);
        this.includedBinding = included;
        this.rootLayout = clRoot;
    }

    public abstract void setPage(Page page);

    public abstract void setFragment(PdfPageDetailFragment pdfpagedetailfragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public Page getPage() {
        return page;
    }

    public PdfPageDetailFragment getFragment() {
        return fragment;
    }

    public static PdfPageDetailBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates fragment_pdf_page_detail with no parent and without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_pdf_page_detail, null, false);
    }

    public static PdfPageDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.fragment_pdf_page_detail, root, attachToRoot);
    }

    public static PdfPageDetailBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
