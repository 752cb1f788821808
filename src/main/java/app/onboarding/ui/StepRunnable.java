/*
 * Deferred step for OnboardingFragment, posted on a Handler from onViewCreated and run after it
 * returns, when binding is set. Action 0 starts the postponed enter transition; any other action
 * selects a fixed transition on the motion layout and runs it to the end.
 */
package app.onboarding.ui;

public final class StepRunnable implements Runnable {
    public final int action;
    public final OnboardingFragment fragment;

    public StepRunnable(OnboardingFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        OnboardingFragment onboardingFragment = this.fragment;
        switch (i) {
            case 0:
                onboardingFragment.startPostponedEnterTransition();
                return;
            default:
                onboardingFragment.binding.motionLayout.setTransition(2131363802);
                onboardingFragment.binding.motionLayout.transitionToEnd();
                return;
        }
    }
}
