/*
 * Abstract data binding for the onboarding action panel layout: it holds the seven views of that
 * layout and the OnboardingFragment item that click handling reads. Setting the item and applying
 * bindings are left to a subclass. The constructor passes the root and component to
 * ViewDataBinding and then stores the views it is given. The static helpers inflate or bind the
 * layout through DataBindingUtil, which returns the binding subclass generated for that layout.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.ui.OnboardingFragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * 온보딩 액션 패널 뷰 Binding
 */
public abstract class ActionPanelBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageFilterView imageView;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final LottieAnimationView progressAnimation;
    // variables
    public OnboardingFragment mItem;

    public ActionPanelBinding(DataBindingComponent component, View root, @NonNull LottieAnimationView animationView, @NonNull MotionLayout motionLayout, @NonNull MaterialButton actionButton, @NonNull ImageFilterView imageView, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull LottieAnimationView progressAnimation) {
        // The 0 registers no observable local fields with ViewDataBinding, so no field-change
        // callbacks are set up for this binding.
        super(component, root, 0);
        this.animationView = animationView;
        this.motionLayout = motionLayout;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressAnimation = progressAnimation;
    }

    public abstract void setItem(@Nullable OnboardingFragment item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ActionPanelBinding inflate(android.view.LayoutInflater inflater) {
        // With no parent and attachToRoot false, the inflated view is returned unattached and gets
        // no layout params from a parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.wg_fragment_window_1, null, false);
    }

    public static ActionPanelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.wg_fragment_window_1, root, attachToRoot);
    }

    public static ActionPanelBinding bind(android.view.View view) {
        // Returns the binding already attached to this view if there is one, otherwise creates it.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
