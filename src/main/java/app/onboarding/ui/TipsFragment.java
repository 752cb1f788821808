/*
 * Plays a Lottie tips animation starting at a randomly chosen tip. onViewCreated sets one fade as
 * enter and exit transition, binds the layout and gives the animation the default-font delegate.
 * It fills text layers TIP1 to TIP4 from string resources, tints every layer with a theme color
 * and adds an update listener, then jumps to the chosen tip's start frame and plays. Two
 * TipRunnables follow: one starts the postponed enter transition after 50 ms, the other runs the
 * motion layout after the fade duration plus 100 ms.
 */
package app.onboarding.ui;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.TextDelegate;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.camera.ui.AnimatorUpdateHandler;
import androidx.databinding.DataBindingUtil;
import app.ui.binding.ImageEditBinding;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;
import java.util.Random;

public final class TipsFragment extends Fragment {
    /**
     * Start frame of each tip, 170 frames apart; its four entries must match the random range in
     * onViewCreated and the four TIP keys.
     */
    public static final int[] frameOffsets = {0, 170, 340, 510};
    public final FontAssetDelegateImpl fontDelegate = new FontAssetDelegateImpl(0);
    public ImageEditBinding binding;
    public int tipIndex = 0;

    public TipsFragment() {
        super(2131558921);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Context context = requireContext();
        Transition hideableView = TransitionInflater.from(context).inflateTransition(2132213760);
        setEnterTransition(hideableView);
        setExitTransition(hideableView);
        new Handler().postDelayed(new TipRunnable(this, 1), hideableView.getDuration() + 100L);
        if (bundle == null) {
            postponeEnterTransition();
        }
        ImageEditBinding imageEditBinding = (ImageEditBinding) DataBindingUtil.bind(view);
        Objects.requireNonNull(imageEditBinding);
        this.binding = imageEditBinding;
        imageEditBinding.setItem(this);
        // Set before the text delegate, so the TIP text layers are laid out with Typeface.DEFAULT.
        this.binding.animationView.setFontAssetDelegate(this.fontDelegate);
        int[] iArr = {2132019128, 2132019129, 2132019130, 2132019131};
        TextDelegate textDelegate = new TextDelegate(this.binding.animationView);
        // Key i + 1 gets the i-th resource; for example i = 2 sets TIP3 to the third string.
        for (int i = 0; i < 4; i++) {
            String key = "TIP" + (i + 1);
            String text = requireContext().getString(iArr[i]);
            textDelegate.setText(key, text);
        }
        this.binding.animationView.setTextDelegate(textDelegate);
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true a reference attribute is followed to its final value, and
        // typedValue.data is then used as an ARGB color.
        requireActivity().getTheme().resolveAttribute(2130969067, typedValue, true);
        LottieAnimationView animationView = this.binding.animationView;
        // The ** key path matches every layer, so the whole animation is drawn in that single
        // color.
        KeyPath keyPath = new KeyPath("**");
        PointF pointF = LottieProperty.TRANSFORM_ANCHOR_POINT;
        Integer colorProperty = LottieProperty.COLOR;
        LottieValueCallback<Integer> colorValueCallback = new LottieValueCallback<>(Integer.valueOf(typedValue.data));
        animationView.addValueCallback(keyPath, colorProperty, colorValueCallback);
        this.binding.animationView.addAnimatorUpdateListener(new AnimatorUpdateHandler(this, 2));
        // nextInt(4) yields 0 to 3; a result of 2 starts playback at frame 340.
        this.tipIndex = new Random().nextInt(4);
        this.binding.animationView.setFrame(frameOffsets[this.tipIndex]);
        this.binding.animationView.playAnimation();
        new Handler().postDelayed(new TipRunnable(this, 0), 50L);
    }
}
