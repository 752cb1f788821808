/*
 * Declares the view binding for the feedback screen. It holds the layout's views as final fields
 * and three bound variables (activity, expanded, selectedTab), whose setters are abstract. The
 * implementing class stores each value, marks it dirty and requests a rebind, and the getters read
 * the stored fields back. The static inflate and bind methods obtain an instance through
 * DataBindingUtil, either from the feedback_activity_main layout or from an existing view. Some
 * views are reachable under two field names because the constructor stores one argument in two
 * fields.
 */
package app.feedback.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.valnotix.elvedex.common.widget.RoundedConstraintLayout;
import com.valnotix.elvedex.common.widget.RoundedEditText;
import com.valnotix.elvedex.common.widget.RoundedNestedScrollView;
import com.valnotix.elvedex.common.widget.RoundedTextView;
import com.valnotix.elvedex.feedback.FeedbackMainActivity;

public abstract class FeedbackMainBinding extends ViewDataBinding {
    public FeedbackMainActivity activity;
    public final AppCompatEditText emailEdit;
    /**
     * Written by setExpanded; executeBindings reads it to show or hide the content section and to
     * rotate the arrow.
     */
    public boolean expanded;
    public final MaterialCheckBox checkBox;
    public final ScrollView scrollView;
    public final RoundedEditText messageEdit;
    public final MaterialButton sendButton;
    public final RoundedNestedScrollView nestedScroll;
    public final RoundedTextView summaryText;
    /**
     * Tab 0 gets a fixed summary string. Any other value is formatted into a summary string by the
     * implementing class.
     */
    public int selectedTab;
    public final ImageFilterView imageFirst;
    public final ImageFilterView imageSecond;
    public final ImageFilterView imageThird;
    public final MaterialButton submitButton;
    public final RoundedTextView footerText;
    public final RoundedConstraintLayout contentLayout;
    public final MaterialToolbar toolbar;
    /** The names app.listener.DispatchingClickListener (kind 1, submit) reads the same views by. */
    public final RoundedEditText contentInput;
    /**
     * Same object as emailEdit.
     */
    public final AppCompatEditText emailInput;
    /**
     * Same object as checkBox.
     */
    public final MaterialCheckBox systemInfoCheckBox;
    /**
     * Same object as footerText, which is shown while the checkbox is checked.
     */
    public final RoundedTextView systemInfoText;
    /** Whether the system-info section is open (kept equal to expanded by setExpanded). */
    public boolean isExpanded;

    public FeedbackMainBinding(DataBindingComponent dataBindingComponent, View view, ImageFilterView imageFilterView, ImageFilterView imageFilterView2, ImageFilterView imageFilterView3, RoundedTextView roundedTextView, RoundedConstraintLayout roundedConstraintLayout, MaterialCheckBox materialCheckBox, ScrollView scrollView, RoundedEditText roundedEditText, MaterialButton materialButton, AppCompatEditText appCompatEditText, RoundedNestedScrollView roundedNestedScrollView, MaterialButton materialButton2, RoundedTextView roundedTextView2, MaterialToolbar materialToolbar) {
        // The trailing 0 is the number of observable local fields; this binding tracks none.
        super(dataBindingComponent, view, 0);
        this.imageFirst = imageFilterView;
        this.imageSecond = imageFilterView2;
        this.imageThird = imageFilterView3;
        this.summaryText = roundedTextView;
        this.contentLayout = roundedConstraintLayout;
        this.checkBox = materialCheckBox;
        this.scrollView = scrollView;
        this.messageEdit = roundedEditText;
        this.sendButton = materialButton;
        this.emailEdit = appCompatEditText;
        this.nestedScroll = roundedNestedScrollView;
        this.submitButton = materialButton2;
        this.footerText = roundedTextView2;
        this.toolbar = materialToolbar;
        // These four assignments reuse arguments already stored above. So contentInput is
        // messageEdit, emailInput is emailEdit, systemInfoCheckBox is checkBox and systemInfoText
        // is footerText, and code using either name sees the same view.
        this.contentInput = roundedEditText;
        this.emailInput = appCompatEditText;
        this.systemInfoCheckBox = materialCheckBox;
        this.systemInfoText = roundedTextView2;
    }

    /**
     * Implementations store the activity, mark it dirty and request a rebind.
     */
    public abstract void setActivity(FeedbackMainActivity feedbackMainActivity);

    /**
     * Implementations must keep both expanded fields equal and schedule the visibility and
     * rotation update.
     */
    public abstract void setExpanded(boolean expanded);

    /**
     * Implementations store the tab and schedule the summary text update.
     */
    public abstract void setSelectedTab(int tab);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public FeedbackMainActivity getActivity() {
        return activity;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public static FeedbackMainBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.feedback_activity_main, null, false);
    }

    public static FeedbackMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root immediately.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.feedback_activity_main, root, attachToRoot);
    }

    public static FeedbackMainBinding bind(android.view.View view) {
        // Binds a view already inflated from this layout; DataBindingUtil picks the implementing
        // class for it.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
