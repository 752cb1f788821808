// Binding of pr_inc_purchase_content (the purchase screen's content: the rounded purchase panel with
// the price text and the button row). The activity variable is only stored; the panel's buttons are
// added by the activity.
package app.premium.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;
import com.valnotix.livedewarp.R;

public final class PurchaseBindingImpl extends PurchaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.purchase_layout, 1);
        sViewsWithIds.put(R.id.price_text, 2);
        sViewsWithIds.put(R.id.button_layout, 3);
    }

    /** Bits: 1 activity, 2 full rebind. */
    public long mDirtyFlags = -1L;

    public PurchaseBindingImpl(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private PurchaseBindingImpl(View root, Object[] bindings) {
        super(null, root, (RoundedLinearLayout) bindings[1], (MaterialTextView) bindings[2],
                (LinearLayoutCompat) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setActivity(PremiumPurchaseActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable == null || variable instanceof PremiumPurchaseActivity) {
            setActivity((PremiumPurchaseActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
