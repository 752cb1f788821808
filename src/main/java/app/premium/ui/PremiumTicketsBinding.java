/*
 * Abstract data-binding base holding four ProgressBinding includes, a FrameLayout container, a
 * root ConstraintLayout and an ImageFilterView, plus a StudentAuthStates and a
 * SettingsPreferenceBinder variable with abstract setters and plain getters. The constructor
 * stores the container, root layout and image view twice each.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.flow.StudentAuthStates;
import app.premium3.SettingsPreferenceBinder;

public abstract class PremiumTicketsBinding extends ViewDataBinding {
    public final ProgressBinding includedTickets;

    public final FrameLayout container;

    public final ProgressBinding includedTicketList;

    public final ProgressBinding includedFooter;

    public final ProgressBinding includedHeader;

    public final ConstraintLayout rootLayout;

    public final ImageFilterView imageView;

    public StudentAuthStates ticketData;
    public SettingsPreferenceBinder errorData;

    /** The same views and variables under the implementation's names. */
    public final FrameLayout mContainer;
    public final ConstraintLayout mRootLayout;
    public final ImageFilterView mboundView2;
    /**
     * mState and settingsBinder are separate fields from ticketData and errorData; assigning one
     * pair leaves the other unchanged.
     */
    public StudentAuthStates mState;
    public SettingsPreferenceBinder settingsBinder;

    public PremiumTicketsBinding(final DataBindingComponent bindingComponent, final View root_, final ProgressBinding includedTickets, final FrameLayout container, final ProgressBinding includedTicketList, final ProgressBinding includedFooter, final ProgressBinding includedHeader, final ConstraintLayout rootLayout, final ImageFilterView imageView) {
        // Local field count 10 gives a subclass ten observable field slots.
        super(bindingComponent, root_, 10);
        this.includedTickets = includedTickets;
        this.container = container;
        this.includedTicketList = includedTicketList;
        this.includedFooter = includedFooter;
        this.includedHeader = includedHeader;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        // The aliases hold the same objects, so either name reaches the same view.
        this.mContainer = container;
        this.mRootLayout = rootLayout;
        this.mboundView2 = imageView;
    }

    public abstract void setErrorData(SettingsPreferenceBinder errorData);

    public abstract void setTicketData(StudentAuthStates ticketData);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SettingsPreferenceBinder getErrorData() {
        // Returns the field as last written, whether by setErrorData or directly.
        return errorData;
    }

    public StudentAuthStates getTicketData() {
        return ticketData;
    }
}
