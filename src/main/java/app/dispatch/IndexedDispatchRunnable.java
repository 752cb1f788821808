package app.dispatch;

import app.onboarding.ui.OnboardingFragment;

/**
 * A runnable with an int argument; kind picks the body. Kind 5 (OnboardingFragment.showPage,
 * posted with the page offset): the page change plays on the motion layout, from its start (the
 * title with the old page's text) to its end (the subtitle with the new page's text).
 */
public final class IndexedDispatchRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final int kind;

    public IndexedDispatchRunnable(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        OnboardingFragment fragment = (OnboardingFragment) this.target;
        fragment.binding.motionLayout.setProgress(0.0f);
        fragment.binding.motionLayout.transitionToEnd();
    }
}
