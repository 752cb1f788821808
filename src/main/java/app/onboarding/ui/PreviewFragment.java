/*
 * Shows a single preview image whose drawable resource id comes from the KEY_PREVIEW argument.
 * onViewCreated inflates an enter transition and a separate shared-element transition, attaches
 * TransitionCallback and postpones the enter transition on first creation. It then binds the
 * layout, sets the image and posts a DispatchRunnable 50 ms later.
 */
package app.onboarding.ui;

import androidx.databinding.DataBindingUtil;
import androidx.transition.TransitionInflater;
import app.ui.binding.PhotoViewBinding;
import app.ui4.DispatchRunnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class PreviewFragment extends Fragment {
    public PhotoViewBinding binding;

    public PreviewFragment() {
        super(2131558919);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Context context = requireContext();
        TransitionInflater transitionFactory = TransitionInflater.from(context);
        setEnterTransition(transitionFactory.inflateTransition(2132213760));
        setSharedElementEnterTransition(transitionFactory.inflateTransition(2132213761));
        setEnterSharedElementCallback(new TransitionCallback(this));
        if (bundle == null) {
            postponeEnterTransition();
        }
        PhotoViewBinding photoViewBinding = (PhotoViewBinding) DataBindingUtil.bind(view);
        Objects.requireNonNull(photoViewBinding);
        this.binding = photoViewBinding;
        photoViewBinding.setItem(this);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments; a missing key reads as 0.
        this.binding.photoView.setImageResource(requireArguments().getInt("KEY_PREVIEW"));
        new Handler().postDelayed(new DispatchRunnable(this, 4), 50L);
    }
}
