/*
 * Same two deferred steps for TipsFragment: action 0 starts its postponed enter transition, and
 * any other action selects a fixed transition on its motion layout and runs it to the end. Both
 * are posted from onViewCreated, so binding is set when they run.
 */
package app.onboarding.ui;

public final class TipRunnable implements Runnable {
    public final int action;
    public final TipsFragment fragment;

    public TipRunnable(TipsFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        TipsFragment tipsFragment = this.fragment;
        switch (i) {
            case 0:
                tipsFragment.startPostponedEnterTransition();
                return;
            default:
                tipsFragment.binding.motionLayout.setTransition(2131363802);
                tipsFragment.binding.motionLayout.transitionToEnd();
                return;
        }
    }
}
