/*
 * Abstract data-binding base for the pr_inc_my_tickets_content layout. It keeps nine views and
 * exposes eight of them again under a second name, so each alias pair refers to one object;
 * infoLayout has no alias. Subclasses implement the activity, selected-tab and tab-count setters,
 * while the getters read the m-prefixed fields. restoreState() routes a Bundle through
 * setSavedInstanceState(), and the static inflate and bind helpers resolve the concrete binding
 * through DataBindingUtil.
 */
package app.premium.ui;

import android.os.Bundle;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.premium.PremiumMyTicketsActivity;

public abstract class MyTicketsBinding extends ViewDataBinding {
    public PremiumMyTicketsActivity mActivity;
    public int mSelectedTab;
    public int mTabCount;
    public Bundle mSavedState;
    public final MaterialTextView dateText;
    public final MaterialDivider divider;
    public final MaterialTextView footerText;
    public final MaterialTextView noteText;
    public final LinearLayoutCompat infoLayout;
    public final MaterialButton actionButton;
    public final MaterialTextView seatText;
    public final ScrollView scrollView;
    public final MaterialTextView titleText;

    /** The same views and variables under the names the tablet implementation uses. */
    public final MaterialTextView remainingText;
    public final MaterialTextView signText;
    public final MaterialTextView ticketLabel;
    public final MaterialTextView ticketDescription;
    public final MaterialTextView ticketCountText;
    public final MaterialDivider ticketDivider;
    public final MaterialButton purchaseButton;
    public final ScrollView ticketScroll;
    public PremiumMyTicketsActivity activity;
    public int selectedTab;
    public int tabCount;
    public Bundle savedInstanceState;

    public MyTicketsBinding(DataBindingComponent bindingComponent, View view, MaterialTextView dateText, MaterialDivider divider,
            MaterialTextView footerText, MaterialTextView noteText, LinearLayoutCompat infoLayout,
            MaterialButton actionButton, MaterialTextView seatText, ScrollView scrollView, MaterialTextView titleText) {
        super(bindingComponent, view, 0);
        this.dateText = dateText;
        this.divider = divider;
        this.footerText = footerText;
        this.noteText = noteText;
        this.infoLayout = infoLayout;
        this.actionButton = actionButton;
        this.seatText = seatText;
        this.scrollView = scrollView;
        this.titleText = titleText;
        // Each alias takes the same argument as its partner above (titleText here), so changing
        // one assignment needs the matching change in its alias to keep both names on the same
        // view.
        this.remainingText = titleText;
        this.signText = seatText;
        this.ticketLabel = noteText;
        this.ticketDescription = footerText;
        this.ticketCountText = dateText;
        this.ticketDivider = divider;
        this.purchaseButton = actionButton;
        this.ticketScroll = scrollView;
    }

    public abstract void setActivity(PremiumMyTicketsActivity premiumMyTicketsActivity);

    public abstract void setSelectedTab(int i);

    public abstract void setTabCount(int i);

    /**
     * Goes through setSavedInstanceState() rather than writing the field directly, so a subclass
     * override of that setter also receives restored state.
     */
    public void restoreState(Bundle bundle) {
        setSavedInstanceState(bundle);
    }

    /** The saved state under the tablet implementation's name; that implementation overrides it. */
    public void setSavedInstanceState(Bundle savedInstanceState) {
        // Only stores the Bundle and does not request a rebind; getSavedInstanceState() reads the
        // same field, so storing null makes it return null.
        this.savedInstanceState = savedInstanceState;
    }

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public PremiumMyTicketsActivity getActivity() {
        return mActivity;
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * Inflates with no parent, so the root view gets no parent-supplied layout params.
     */
    public static MyTicketsBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_my_tickets_content, null, false);
    }

    /**
     * With attachToRoot true, the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    public static MyTicketsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.pr_inc_my_tickets_content, root, attachToRoot);
    }

    public static MyTicketsBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
