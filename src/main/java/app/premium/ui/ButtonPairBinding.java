/*
 * Abstract data-binding base for the dialog_guide_premium layout: it holds two buttons and a
 * HiltBottomSheetFragment model variable, with static inflate and bind helpers that go through
 * DataBindingUtil. Each button is stored under two names that refer to the same object, so
 * subclasses may use either pair.
 */
package app.premium.ui;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog3.HiltBottomSheetFragment;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonPairBinding extends ViewDataBinding {
    public static final int ZERO;
    public HiltBottomSheetFragment mModel;
    public final MaterialButton buttonPrimary;
    public final MaterialButton buttonSecondary;
    /** The same buttons under the plan-info implementation's names. */
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    static {
        ZERO = 0;
    }

    public ButtonPairBinding(DataBindingComponent bindingComponent, View view, MaterialButton buttonPrimary,
            MaterialButton buttonSecondary) {
        // The third argument is ViewDataBinding's count of observed local fields; 0 means this
        // binding registers none of its own.
        super(bindingComponent, view, 0);
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.primaryButton = buttonPrimary;
        this.secondaryButton = buttonSecondary;
    }

    /**
     * Implemented by subclasses; getModel() reads mModel, so an implementation has to store the
     * model in mModel for the getter to return it.
     */
    public abstract void setModel(HiltBottomSheetFragment hiltBottomSheetFragment);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public HiltBottomSheetFragment getModel() {
        return mModel;
    }

    /**
     * With a null parent and attachToRoot false, the inflated root gets no layout params from a
     * parent; the three-argument overload lets the caller supply one.
     */
    public static ButtonPairBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_premium, null, false);
    }

    public static ButtonPairBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.dialog_guide_premium, root, attachToRoot);
    }

    public static ButtonPairBinding bind(android.view.View view) {
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
