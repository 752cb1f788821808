/*
 * Runs one of two TrashFragment tasks chosen by the action number. 0 redraws the adapter and
 * records that a load has happened. Any other value sends a back press to the fragment's activity.
 */
package app.actions2;

import app.backpress.BackPressActivity;
import com.valnotix.livedewarp.fragment.TrashFragment;

public final class TrashRunnable implements Runnable {
    public final int action;
    public final TrashFragment fragment;

    public TrashRunnable(TrashFragment trashFragment, int i) {
        this.action = i;
        this.fragment = trashFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        TrashFragment trashFragment = this.fragment;
        switch (i) {
            case 0:
                trashFragment.adapter.notifyDataSetChanged();
                // This is the only place that sets hasLoaded, and it only sets it to true. After
                // the first run of case 0 the flag stays set.
                if (!trashFragment.hasLoaded) {
                    trashFragment.hasLoaded = true;
                    return;
                }
                return;
            default:
                TrashFragment.Companion companion = TrashFragment.Companion;
                BackPressActivity backPressActivity = trashFragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then nothing
                // happens.
                if (backPressActivity != null) {
                    backPressActivity.onBackPressed();
                    return;
                }
                return;
        }
    }
}
