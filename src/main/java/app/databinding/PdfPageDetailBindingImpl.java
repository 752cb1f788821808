/*
 * Passes its fragment and page down to the included page detail binding rather than binding any
 * view itself. setFragment sets bit 2, setPage sets bit 4 and invalidateAll sets bit 8.
 * executeBindings forwards the fragment when 2 or 8 is set and the page when 4 or 8 is set, then
 * runs the included binding's pass at once. Pending state, invalidation and the lifecycle owner go
 * to the included binding too.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.fragment.PdfPageDetailFragment;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;

public final class PdfPageDetailBindingImpl extends PdfPageDetailBinding {
    /**
     * There are two slots; slot 1 under root 0 is the included fragment_page_detail layout.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
    public long dirtyFlags;

    static {
        includedLayouts.setIncludes(0, new String[]{"fragment_page_detail"}, new int[]{1}, new int[]{R.layout.fragment_page_detail});
    }

    public PdfPageDetailBindingImpl(DataBindingComponent bindingComponent, View root, PageDetailBinding2 included, ConstraintLayout clRoot) {
        super(bindingComponent, root, included, clRoot);
    }

    @Override
    public final void setPage(Page page) {
        this.page = page;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PdfPageDetailFragment pdfPageDetailFragment = this.fragment;
        Page page = this.page;
        // Mask 10 is fragment (2) or invalidate (8), and mask 12 is page (4) or invalidate (8).
        // Example: flags of 8 forward both variables, while flags of 4 forward only the page.
        long j = dirtyFlags & 10;
        PdfPageDetailFragment fragment = null;
        if (j != 0) {
            if (pdfPageDetailFragment != null) {
                fragment = pdfPageDetailFragment;
            }
        }
        long j2 = dirtyFlags & 12;
        if (j != 0) {
            // The included setter takes a PageDetailFragment, so PdfPageDetailFragment has to be a
            // subtype of it for this call to compile.
            this.includedBinding.setFragment(fragment);
        }
        if (j2 != 0) {
            this.includedBinding.setPage(page);
        }
        // The child's setters only schedule its pass, so running it here applies the forwarded
        // values now rather than on a later pass.
        executeBindingsOn(this.includedBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone passes both masks, so the next pass forwards both variables.
            this.dirtyFlags = 8;
        }
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 28 and 58 match the ids the setters notify; any other id returns false.
            case 28:
                setFragment((PdfPageDetailFragment) variable);
                return true;
            case 58:
                setPage((Page) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setFragment(PdfPageDetailFragment pdfPageDetailFragment) {
        this.fragment = pdfPageDetailFragment;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
