/*
 * Turns a Page's briderio state into visibility for the detail views and forwards photo view
 * clicks to the fragment. The setters set one bit each in dirtyFlags (2 for the fragment, 4 for
 * the page) and invalidateAll sets 8. executeBindings snapshots and clears the bits, recomputes
 * visibility when 4 or 8 is present and attaches the click listener only for 8. It always runs the
 * nested error binding's pass, and pending state and lifecycle owner are passed down to that
 * binding too.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.DispatchingClickListener;
import listeners.ViewActionHandler;
import app.view.UiUtils;
import app.util.AppUtils;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.fragment.PageDetailFragment;
import com.valnotix.livedewarp.widget.ViewPagerPhotoView;
import com.valnotix.elvedex.data.db.bookshelf.entity.Page;
import com.valnotix.elvedex.data.type.BriderioState;

/**
 * Shows or hides the detail views from the page's briderio state, forwards photo taps to the
 * fragment and drives the nested error layout.
 */
public final class PageDetailBindingImpl extends PageDetailBinding2 implements ViewActionHandler {
    /**
     * There are eight slots. The static block marks slot 7 under root slot 0 as an included
     * inc_content_error layout, which mapBindings turns into a child binding.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
    public final ConstraintLayout footerLayout;
    public final DispatchingClickListener clickCallback;
    /**
     * Starts with every bit set, so work counts as pending before invalidateAll() runs. The constructor then
     * narrows it to bit 8.
     */
    public long dirtyFlags = -1;

    static {
        includedLayouts.setIncludes(0, new String[]{"inc_content_error"}, new int[]{7}, new int[]{R.layout.inc_content_error});
    }

    public PageDetailBindingImpl(View root) {
        // mapBindings returns an 8-element array indexed by slot: 0 root, 1 photo view, 2 footer,
        // 3 thumbnail, 4 status text, 5 progress bar, 6 page number and 7 error include.
        this(root, mapBindings(null, root, 8, includedLayouts, null));
    }

    // Receives the views already looked up from the layout.
    private PageDetailBindingImpl(View root, Object[] bindings) {
        super((DataBindingComponent) null, root, (ConstraintLayout) bindings[0], (ViewPagerPhotoView) bindings[1], (PlaceholderBinding) bindings[7], (ProgressBar) bindings[5], (TextView) bindings[6], (ImageView) bindings[3], (TextView) bindings[4]);
        this.rootLayout.setTag((Object) null);
        this.photoView.setTag((Object) null);
        ViewDataBinding errorInclude = this.errorInclude;
        if (errorInclude != null) {
            setContainedBinding(errorInclude);
        }
        this.footerLayout = (ConstraintLayout) bindings[2];
        this.footerLayout.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.pageNumber.setTag((Object) null);
        this.thumbnail.setTag((Object) null);
        this.statusText.setTag((Object) null);
        setRootTag(root);
        this.clickCallback = new DispatchingClickListener(this, 1, 4);
        // Narrows the all-ones start value to 8, so the first pass sets the listener and computes
        // every visibility.
        invalidateAll();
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
    public final void onAction(int event, View view) {
        // The fragment is read at click time, so a fragment set after the last pass is still
        // reached. With no fragment the click is dropped.
        PageDetailFragment pageDetailFragment = this.fragment;
        if (pageDetailFragment != null) {
            pageDetailFragment.onPhotoViewClick();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Page page = this.page;
        // Mask 12 is page (4) or invalidate (8). Example: setPage alone gives 4, so visibility is
        // recomputed but the listener is not reattached; setFragment alone gives 2, so nothing
        // here changes.
        long j = dirtyFlags & 12;
        boolean recordNotNull = false;
        boolean isVisibleRecordState = false;
        BriderioState briderioState = null;
        boolean isVisibleFlatAndOCR = false;
        boolean isVisibleNoneFlatNoneOCR = false;
        if (j != 0) {
            if (page != null) {
                recordNotNull = true;
            }
            if ((dirtyFlags & 12) != 0) {
                if (recordNotNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if (page != null) {
                briderioState = page.getBriderioState();
            }
            // Enqueued shows the thumbnail and status text, and InProcess shows the progress bar
            // and page number. Any other state, or a null page, hides both groups.
            isVisibleFlatAndOCR = briderioState == BriderioState.Enqueued;
            isVisibleNoneFlatNoneOCR = briderioState == BriderioState.InProcess;
        }
        boolean isVisibleFooter = false;
        // Bit 32 is set above only for a non-null page, so isBriderioFinished is not called when
        // the page is null.
        if ((dirtyFlags & 32) != 0) {
            // The footer shows only for a non-null page whose briderio is not finished. A null page
            // keeps it hidden.
            isVisibleRecordState = !AppUtils.isBriderioFinished(briderioState);
        }
        long j2 = dirtyFlags & 12;
        if (j2 != 0) {
            if (recordNotNull) {
                isVisibleFooter = isVisibleRecordState;
            }
        }
        if ((dirtyFlags & 8) != 0) {
            this.photoView.setOnClickListener(this.clickCallback);
        }
        if (j2 != 0) {
            UiUtils.setVisible(this.footerLayout, isVisibleFooter);
            UiUtils.setVisible(this.progressBar, isVisibleNoneFlatNoneOCR);
            UiUtils.setVisible(this.pageNumber, isVisibleNoneFlatNoneOCR);
            UiUtils.setVisible(this.thumbnail, isVisibleFlatAndOCR);
            UiUtils.setVisible(this.statusText, isVisibleFlatAndOCR);
        }
        // This runs on every pass whether or not a bit was set, so the nested binding's own
        // pending work is flushed together with this one.
        executeBindingsOn(this.errorInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts as pending here.
        if (errorInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 8 alone passes both mask 12 and mask 8.
            this.dirtyFlags = 8;
        }
        this.errorInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 on slot 0 is handled. It sets bit 1 and returns true; any other
                // id returns false.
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
        // Gives the nested binding the same lifecycle owner as this one.
        errorInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 28 and 58 are the same ids the setters pass to notifyPropertyChanged. A value of the
            // wrong type throws ClassCastException.
            case 28:
                setFragment((PageDetailFragment) variable);
                return true;
            case 58:
                setPage((Page) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setFragment(PageDetailFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
