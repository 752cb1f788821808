/*
 * Routes a click to one of two TrashFragment handlers, chosen by the action number given at
 * construction.
 */
package app.actions2;

import android.view.View;

import com.valnotix.livedewarp.fragment.TrashFragment;

public final class TrashClickListener implements android.view.View.OnClickListener {
    /**
     * 0 calls onPrimaryActionClick. Any other value calls onSecondaryActionClick, so every click
     * reaches one of the two handlers.
     */
    public final int action;
    public final TrashFragment fragment;

    public TrashClickListener(TrashFragment trashFragment, int i) {
        this.action = i;
        this.fragment = trashFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored. Only the stored action decides what runs.
        TrashFragment trashFragment;
        switch (this.action) {
            case 0:
                trashFragment = this.fragment;
                TrashFragment.Companion companion = TrashFragment.Companion;
                trashFragment.onPrimaryActionClick();
                return;
            default:
                trashFragment = this.fragment;
                TrashFragment.Companion companion2 = TrashFragment.Companion;
                trashFragment.onSecondaryActionClick();
                return;
        }
    }
}
