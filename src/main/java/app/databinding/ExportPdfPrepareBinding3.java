/*
 * Binds one page item, a single ImageFilterView, for the PDF export preparation list. No values
 * are bound to views here: the only work in executeBindings() is to attach the click listener on a
 * full rebind. A click is dispatched back through onAction(). There, the adapter held in mItem is
 * used to reach its enclosing ExportPdfPrepareActivity, and an ExportPdfPrepareAction is handed to
 * DelayedRunOnce under the key "pdf_item".
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity;
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity$adapter$1;

import app.listener.DispatchingClickListener;
import app.listeners2.ExportPdfPrepareAction;
import app.ui.adapter.PageListAdapter;
import app.ui.listeners.DelayedRunOnce;
import listeners.ViewActionHandler;

public final class ExportPdfPrepareBinding3 extends ImageFilterBinding implements ViewActionHandler {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // These views are mapped by id into slots 2 to 4 of the five slots, and only slot 1, the
        // image, is kept.
        viewIdMap.put(2131362981, 2);
        viewIdMap.put(2131362983, 3);
        viewIdMap.put(2131362984, 4);
    }

    /**
     * Bit 0x1 marks setItem, 0x2 a full rebind from invalidateAll().
     */
    public long mDirtyFlags;
    public final DispatchingClickListener mCallback1;

    public ExportPdfPrepareBinding3(
             final View root) {
        this(root, mapBindings(null, root, 5, null, ExportPdfPrepareBinding3.viewIdMap));
    }

    // Receives the views mapped once from the layout.
    private ExportPdfPrepareBinding3(final View root, final Object[] bindings) {
        super(null, root
                , (ImageFilterView) bindings[1]
        );
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Id 1 is the only action id, and onAction() ignores the id.
        this.mCallback1 = new DispatchingClickListener(this, 1, 4);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 from setItem() is never tested here, so replacing the item changes no view; the
        // click handler reads the current item instead.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This replaces the constructor's all-ones value with just the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 28 is the only one accepted, and it must be a PageListAdapter.
        if (28 == variableId) {
            setItem((PageListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(PageListAdapter Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public final void onAction(final int viewId, final View view) {
        final PageListAdapter item = mItem;
        // A click made before setItem(), or after setting null, does nothing.
        if ((item) != (null)) {
            // The cast requires the item to be that adapter subclass, whose this$0 field is its
            // enclosing activity.
            final ExportPdfPrepareActivity activity = ((ExportPdfPrepareActivity$adapter$1) item).this$0;
            // "pdf_item" is the key, 500L the delay argument, and 2 the action selector passed to
            // ExportPdfPrepareAction.
            DelayedRunOnce.runOnce("pdf_item", 500L, new ExportPdfPrepareAction(activity, 2));
        }
    }
}
