package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;

/**
 * Abstract binding for the purchase screen with its layout, price text and button row. Concrete
 * classes implement setActivity.
 */
public abstract class PurchaseBinding extends C2.l {
    public PremiumPurchaseActivity mActivity;
    public final RoundedLinearLayout purchaseLayout;
    public final MaterialTextView priceText;
    public final LinearLayoutCompat buttonLayout;

    public PurchaseBinding(C2.d_2 bindingComponent, View view, RoundedLinearLayout purchaseLayout,
            MaterialTextView priceText, LinearLayoutCompat buttonLayout) {
        super(view, 0, bindingComponent);
        this.purchaseLayout = purchaseLayout;
        this.priceText = priceText;
        this.buttonLayout = buttonLayout;
    }

    public abstract void setActivity(PremiumPurchaseActivity premiumPurchaseActivity);
}
