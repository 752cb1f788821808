/*
 * Abstract data-binding base for the pr_inc_purchase_content layout. It holds a rounded container,
 * a text view, a button row and a PremiumPurchaseActivity variable that subclasses set. The
 * container and the text are also exposed under alias names that refer to the same objects, while
 * buttonLayout has none. Static helpers inflate or bind the layout through DataBindingUtil.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;

public abstract class PurchaseBinding extends ViewDataBinding {
    public PremiumPurchaseActivity mActivity;
    public final RoundedLinearLayout purchaseLayout;
    public final MaterialTextView priceText;
    public final LinearLayoutCompat buttonLayout;
    /** The same views and variable under the names the notice/restore implementation uses. */
    public final RoundedLinearLayout noticeContainer;
    public final MaterialTextView restoreText;
    public PremiumPurchaseActivity activity;

    public PurchaseBinding(DataBindingComponent bindingComponent, View view, RoundedLinearLayout purchaseLayout,
            MaterialTextView priceText, LinearLayoutCompat buttonLayout) {
        // Passing 0 means this base registers no observed fields.
        super(bindingComponent, view, 0);
        this.purchaseLayout = purchaseLayout;
        this.priceText = priceText;
        this.buttonLayout = buttonLayout;
        this.noticeContainer = purchaseLayout;
        // Set from the same argument as priceText, so both names stay on one view; changing either
        // assignment needs the other changed too.
        this.restoreText = priceText;
    }

    public abstract void setActivity(PremiumPurchaseActivity premiumPurchaseActivity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumPurchaseActivity getActivity() {
        return mActivity;
    }

    /**
     * No parent is given, so the root gets no parent-supplied layout params.
     */
    public static PurchaseBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_purchase_content, null, false);
    }

    public static PurchaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_purchase_content, root, attachToRoot);
    }

    public static PurchaseBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
