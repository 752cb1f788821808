package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.fragment.PdfPageDetailFragment;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

/**
 * Wraps an included page detail layout, and holds the page and fragment that are passed down to
 * it.
 */
public abstract class PdfPageDetailBinding extends C2.l {
    public final PageDetailBinding2 includedBinding;
    public final ConstraintLayout rootLayout;
    public PdfPageDetailFragment fragment;
    public Page page;

    /**
     * The clRoot parameter is stored as rootLayout.
     */
    public PdfPageDetailBinding(C2.d_2 bindingComponent, View root, PageDetailBinding2 included, ConstraintLayout clRoot) {
        super(root, 1, bindingComponent);
        this.includedBinding = included;
        this.rootLayout = clRoot;
    }

    public abstract void setPage(Page page);

    public abstract void setFragment(PdfPageDetailFragment pdfpagedetailfragment);
}
