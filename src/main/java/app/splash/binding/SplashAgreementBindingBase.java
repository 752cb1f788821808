/*
 * An abstract data-binding class for the splash agreement layout that holds the layout's views and
 * the activity and item variables. A subclass supplies the views and implements the setters that
 * schedule rebinds. The static inflate and bind methods go through DataBindingUtil with that
 * layout resource.
 */
package app.splash.binding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.activity.AgreementItem;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.splash.SplashAgreementActivity;

public abstract class SplashAgreementBindingBase extends ViewDataBinding {
    public final MaterialButton agreeButton;
    public final MaterialTextView bodyText;
    public final MaterialButton confirmButton;
    public final MaterialTextView dateText;
    public final MaterialButton declineButton;
    public final MaterialTextView nameText;
    public final MotionLayout motionLayout;
    public final MaterialTextView titleText;
    public SplashAgreementActivity activity;
    public AgreementItem item;

    /**
     * The views arrive in this parameter order, not in field order, and the subclass passes them
     * from its mapped bindings array in exactly this sequence.
     */
    public SplashAgreementBindingBase(DataBindingComponent component, View root, MaterialButton agreeButton, MaterialTextView titleText, MaterialTextView dateText, MaterialTextView nameText, MotionLayout motionLayout, MaterialButton declineButton, MaterialButton confirmButton, MaterialTextView bodyText) {
        // The 0 says there are no observable local fields to track, which matches the subclass
        // never reacting to field changes.
        super(component, root, 0);
        this.agreeButton = agreeButton;
        this.titleText = titleText;
        this.dateText = dateText;
        this.nameText = nameText;
        this.motionLayout = motionLayout;
        this.declineButton = declineButton;
        this.confirmButton = confirmButton;
        this.bodyText = bodyText;
    }

    public abstract void setActivity(SplashAgreementActivity splashAgreementActivity);

    public abstract void setItem(AgreementItem agreementItem);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public SplashAgreementActivity getActivity() {
        return activity;
    }

    public AgreementItem getItem() {
        return item;
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds the root view itself.
     */
    public static SplashAgreementBindingBase inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.splash_activity_agreement, null, false);
    }

    public static SplashAgreementBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.splash_activity_agreement, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from this layout.
     */
    public static SplashAgreementBindingBase bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
