/*
 * Abstract data binding for the onboarding tutorial layout. It holds the rotate, flip and done
 * buttons, the MotionLayout and the Lottie animation view, plus the TipsFragment item that click
 * handling reads. The constructor registers no observed fields with ViewDataBinding and keeps the
 * views it is given, and setItem is left to the subclass. The static methods create a binding for
 * that layout, or fetch an existing one, through DataBindingUtil.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.onboarding.ui.TipsFragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * 온보딩 튜토리얼 화면 View Binding
 */
public abstract class ImageEditBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageFilterView rotateButton;
    @NonNull
    public final ImageFilterView flipButton;
    @NonNull
    public final MaterialButton doneButton;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final LottieAnimationView animationView;
    // variables
    public TipsFragment mItem;

    public ImageEditBinding(DataBindingComponent component, View root, @NonNull ImageFilterView rotateButton, @NonNull ImageFilterView flipButton, @NonNull MaterialButton doneButton, @NonNull MotionLayout motionLayout, @NonNull LottieAnimationView animationView) {
        // Zero observed local fields, so ViewDataBinding sets up no field listeners for this
        // binding.
        super(component, root, 0);
        this.rotateButton = rotateButton;
        this.flipButton = flipButton;
        this.doneButton = doneButton;
        this.motionLayout = motionLayout;
        this.animationView = animationView;
    }

    public abstract void setItem(@Nullable TipsFragment item);

    // Getters (Kotlin property access) and the generated static inflate/bind.
    public static ImageEditBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.wg_fragment_window_2, null, false);
    }

    public static ImageEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout params.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.valnotix.livedewarp.R.layout.wg_fragment_window_2, root, attachToRoot);
    }

    public static ImageEditBinding bind(android.view.View view) {
        // Gives back the binding already attached to view if present, else creates one.
        return androidx.databinding.DataBindingUtil.bind(view);
    }
}
