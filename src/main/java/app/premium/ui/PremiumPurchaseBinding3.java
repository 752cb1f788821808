/*
 * Base binding for the premium purchase screen: it holds the purchase button and four text views,
 * plus the item and activity variables. Subclasses store those variables through setItem and
 * setActivity and read them when rebinding and when handling the button action. The getters just
 * return the stored fields.
 */
package app.premium.ui;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.model.PremiumItem;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.PremiumPurchaseActivity;

public abstract class PremiumPurchaseBinding3 extends ViewDataBinding {
    public final MaterialButton purchaseButton;
    public final MaterialTextView titleView, subtitleView, priceView, footerView;

    /**
     * Null until set; the implementation then leaves every text empty and the group hidden.
     */
    public PremiumItem item;
    public PremiumPurchaseActivity activity;

    /**
     * Receives views already looked up by the subclass and declares no observable fields to
     * ViewDataBinding.
     */
    public PremiumPurchaseBinding3(DataBindingComponent DataBindingComponent, View view, MaterialButton materialButton,
                                   MaterialTextView materialTextView,
                                   MaterialTextView materialTextView2,
                                   MaterialTextView materialTextView3,
                                   MaterialTextView materialTextView4) {
        super(DataBindingComponent, view, 0);
        this.purchaseButton = materialButton;
        this.titleView = materialTextView;
        this.subtitleView = materialTextView2;
        this.priceView = materialTextView3;
        this.footerView = materialTextView4;
    }

    public abstract void setItem(PremiumItem item);

    public abstract void setActivity(PremiumPurchaseActivity activity);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumItem getItem() {
        return item;
    }

    public PremiumPurchaseActivity getActivity() {
        return activity;
    }
}
