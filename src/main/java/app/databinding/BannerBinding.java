/*
 * Binds a banner layout to a BannerModel item held by the superclass. Taps on the banner container
 * and the back button go through two DispatchingClickListener instances into onAction(), which
 * either forwards a banner click to the model or closes the banner once. executeBindings()
 * attaches those listeners only after invalidateAll(), and then runs any pending bindings of the
 * header stub's inflated binding. Dirty flags are read and cleared under the object's lock, and
 * both setItem() and invalidateAll() schedule a pass through requestRebind().
 */
package app.databinding;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import app.listener.DispatchingClickListener;
import app.ui.adapter.BannerModel;
import app.ui.adapter.BannerType;
import com.valnotix.livedewarp.R;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import listeners.ViewActionHandler;

public final class BannerBinding extends ImageToolbarBinding implements ViewActionHandler {
    /**
     * Maps the banner view id to slot 3 of the array that mapBindings() fills. Slots 0 to 2 are
     * found without this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll() replaces it with 2 before any
     * pass runs.
     */
    public long mDirtyFlags = -1L;
    public final View mBannerContainer;
    public final DispatchingClickListener mCallback2;
    public final DispatchingClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.banner, 3);
    }

    public BannerBinding(View view) {
        // Uses four slots: 0 is the root container, 1 the banner container, 2 the back button and
        // 3 the banner view stub, as the private constructor casts them.
        this(view, mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private BannerBinding(View view, Object[] mapBindings) {
        super(null, view, new androidx.databinding.ViewStubProxy((ViewStub) mapBindings[3]), (ImageButton) mapBindings[2], (RoundedConstraintLayout) mapBindings[0]);
        // Links the stub proxy to this binding before any inflation can happen, so
        // executeBindings() can later reach the header's binding through getBinding().
        this.header.setContainingBinding(this);
        // Binding tags were only needed while mapBindings() located the views, so they are cleared
        // on every view that carries bindings.
        this.backButton.setTag((Object) null);
        this.mBannerContainer = (View) mapBindings[1];
        this.mBannerContainer.setTag((Object) null);
        this.container.setTag((Object) null);
        setRootTag(view);
        // Ids 2 and 1 are the two action ids that onAction() handles: 2 closes the banner and 1
        // forwards a click.
        this.mCallback2 = new DispatchingClickListener(this, 2, 4);
        this.mCallback1 = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    /**
     * Action 2 closes the banner at most once, because isClosed is set before onClosed() runs and
     * a second tap finds it already closed. Removal at adapter position 0 is announced only when
     * the type is not NO_BANNER. Action 1 reaches the model only when an item is set, and any
     * other id is ignored.
     */
    @Override
    public final void onAction(int actionId, View view) {
        if (actionId != 1) {
            if (actionId == 2) {
                BannerModel bannerModel = this.mItem;
                if (bannerModel != null && !bannerModel.isClosed) {
                    bannerModel.isClosed = true;
                    bannerModel.onClosed();
                    if (bannerModel.bannerType != BannerType.NO_BANNER) {
                        bannerModel.notifyItemRemoved(0);
                        return;
                    }
                }
            }
            return;
        }
        BannerModel bannerModel = this.mItem;
        if (bannerModel != null) {
            bannerModel.onBannerClicked();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only invalidateAll() sets bit 2, so listeners are set on full rebinds only.
        if ((dirtyFlags & 2) != 0L) {
            this.backButton.setOnClickListener(this.mCallback2);
            this.mBannerContainer.setOnClickListener(this.mCallback1);
        }
        // The header stub yields a binding only after it has been inflated. Before that
        // getBinding() returns null and nothing runs on it.
        ViewDataBinding viewDataBinding = (ViewDataBinding) this.header.getBinding();
        if (viewDataBinding != null) {
            executeBindingsOn(viewDataBinding);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits. Bit 2 is what makes executeBindings() attach
            // the click listeners.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 28 is accepted. Any other id returns false so the caller can tell it
        // was not consumed, and a value for 28 that is not a BannerModel throws
        // ClassCastException.
        if (28 != variableId) {
            return false;
        }
        setItem((BannerModel) variable);
        return true;
    }

    @Override
    public final void setItem(BannerModel item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 1 records the item change, and executeBindings() has no step that tests it.
            this.mDirtyFlags |= 1L;
        }
        // Uses the same id 28 that setVariable() accepts for the item.
        notifyPropertyChanged(28);
        requestRebind();
    }
}
