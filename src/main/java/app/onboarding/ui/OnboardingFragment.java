/*
 * Shows a paged onboarding screen: an icon, a title and subtitle, a progress Lottie animation and
 * a MotionLayout panel, all driven by the current page held in pageIndex. onViewCreated sets one
 * fade as both enter and exit transition, binds the layout, shows the current page and posts two
 * StepRunnables. The first, after 50 ms, starts the postponed enter transition; the other, after
 * the fade duration plus 100 ms, runs the motion layout to its end. showPage moves pageIndex by an
 * offset and plays the main animation once on arriving at page 3.
 */
package app.onboarding.ui;

import app.text.StringUtils;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;

import app.camera3.UiHelpers;
import androidx.databinding.DataBindingUtil;
import app.dialogs.BackPressHandler;
import app.dispatch.IndexedDispatchRunnable;
import app.ui.binding.ActionPanelBinding;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

public final class OnboardingFragment extends Fragment {
    /**
     * Handed to Html.fromHtml by setPageText so the page 3 text can carry an inline image.
     */
    public final HtmlImageGetter imageGetter = new HtmlImageGetter(this);
    public ActionPanelBinding binding;
    /**
     * Current page; starts at 0 and changes only in showPage, by a nonzero offset.
     */
    public int pageIndex;

    public OnboardingFragment() {
        super(2131558920);
    }

    /**
     * Pages 1, 2 and 3 get their own icons; any other value, including 0 and negative numbers,
     * falls through to one shared icon.
     */
    public static int getPageIcon(int i) {
        if (i == 1) {
            return 2131231786;
        }
        if (i == 2) {
            return 2131231784;
        }
        if (i != 3) {
            return 2131231787;
        }
        return 2131231785;
    }

    /**
     * Rewinds the animation view to frame 0 and stops it; binding must already have been set by
     * onViewCreated.
     */
    public final void resetAnimation() {
        this.binding.animationView.setFrame(0);
        LottieAnimationView animationView = this.binding.animationView;
        animationView.cancelAnimation();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registered with the fragment as lifecycle owner, so the callback is only active while
        // the fragment is started and is dropped when it is destroyed.
        BackPressHandler backPressHandler = new BackPressHandler(this, 2);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressHandler);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Context context = requireContext();
        // The delay of the motion step below is derived from this transition's duration.
        Transition hideableView = TransitionInflater.from(context).inflateTransition(2132213760);
        setEnterTransition(hideableView);
        setExitTransition(hideableView);
        // Waits for the fade plus 100 ms so the panel moves once the screen is visible; a 300 ms
        // fade gives a 400 ms delay.
        new Handler().postDelayed(new StepRunnable(this, 1), hideableView.getDuration() + 100L);
        // Only a fresh creation postpones; after a restore from saved state the transition is not
        // held back.
        if (bundle == null) {
            postponeEnterTransition();
        }
        ActionPanelBinding actionPanelBinding = (ActionPanelBinding) DataBindingUtil.bind(view);
        Objects.requireNonNull(actionPanelBinding);
        this.binding = actionPanelBinding;
        actionPanelBinding.setItem(this);
        // With offset 0 nothing advances: icon and texts for page 0, progress frames 0 to 0,
        // pageIndex unchanged.
        showPage(0);
        // Releases the postponed enter transition 50 ms later, once the first page has been bound.
        new Handler().postDelayed(new StepRunnable(this, 0), 50L);
    }

    /**
     * True only when the motion layout sits exactly at its start (0) or end (1), not part way
     * through a transition.
     */
    public final boolean isAnimationAtEdge() {
        return this.binding.motionLayout.getProgress() == 0.0f || this.binding.motionLayout.getProgress() == 1.0f;
    }

    /**
     * Shows the page at pageIndex + offset and, for a nonzero offset, moves pageIndex there; the
     * title is set from the old pageIndex and the subtitle from the new page.
     */
    public final void showPage(int offset) {
        ImageFilterView imageFilterView = this.binding.imageView;
        int pageIcon = getPageIcon(this.pageIndex + offset);
        // The first call sets the icon directly; later calls cross-fade from the current drawable
        // to the new one over 300 ms.
        if (imageFilterView.getDrawable() == null) {
            imageFilterView.setImageResource(pageIcon);
        } else {
            Drawable loadDrawable = UiHelpers.loadDrawable(imageFilterView.getContext(), pageIcon);
            Objects.requireNonNull(loadDrawable);
            Drawable drawable = imageFilterView.getDrawable();
            Drawable[] drawables = {drawable, loadDrawable};
            TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
            // Layer 0, the old drawable, is given the new icon's width so both layers are laid out
            // alike during the fade.
            transitionDrawable.setLayerWidth(0, loadDrawable.getIntrinsicWidth());
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(300);
            imageFilterView.setImageDrawable(transitionDrawable);
        }
        // Progress frames are 16 per page: forward from page 1 (offset 1) gives frames 16 to 31;
        // back from page 2 (offset -1) gives 16 to 16, a jump with no playback.
        int min = (Math.min(offset, 0) + this.pageIndex) * 16;
        int max = Math.max(offset, 0) * 15 + min;
        this.binding.progressAnimation.setMinAndMaxFrame(min, max);
        this.binding.progressAnimation.setRepeatCount(0);
        this.binding.progressAnimation.playAnimation();
        setPageText(this.binding.titleText, this.pageIndex);
        setPageText(this.binding.subtitleText, this.pageIndex + offset);
        if (offset != 0) {
            // The post runs after this method returns, so by then pageIndex already holds the new
            // page.
            new Handler().post(new IndexedDispatchRunnable(this, offset, 5));
            int i = this.pageIndex + offset;
            this.pageIndex = i;
            // Arriving at page 3 plays the main animation once, with no repeats.
            if (i == 3) {
                this.binding.animationView.setRepeatCount(0);
                this.binding.animationView.playAnimation();
            }
        }
    }

    /**
     * Page 0 and any unknown page share the first string; page 3 gets an img tag appended, which
     * imageGetter turns into the inline icon.
     */
    public final void setPageText(TextView textView, int i) {
        String str;
        switch (i) {
            case 0:
            default:
                str = getString(2132019126);
                break;
            case 1:
                str = getString(2132019125);
                break;
            case 2:
                str = getString(2132019123);
                break;
            case 3:
                str = getString(2132019124);
                break;
        }
        if (i == 3) {
            // Flags 0 is the legacy HTML mode; no tag handler is needed because img is handled by
            // the image getter.
            textView.setText(Html.fromHtml(StringUtils.append(str, " <img src='beta'/>"), 0, this.imageGetter, null));
        } else {
            textView.setText(str);
        }
    }
}
