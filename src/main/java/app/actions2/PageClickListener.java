/*
 * Click listener that hands the clicked view to SocketErrorToast.b whenever the action number is
 * neither 0 nor 1.
 */
package app.actions2;

import com.valnotix.livedewarp.fragment.BookPageListFragment;
import com.valnotix.livedewarp.fragment.TrashFragment;
import com.dordavel.channel.plugin.android.view.toast.SocketErrorToast;

public final class PageClickListener implements android.view.View.OnClickListener {
    /**
     * Set at construction. The listener holds no fragment, so the clicked view passed to onClick
     * is its only input.
     */
    public final int action;

    public PageClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(android.view.View view) {
        int i = this.action;
        if (i == 0) {
            BookPageListFragment.Companion companion = BookPageListFragment.Companion;
        } else if (i == 1) {
            TrashFragment.Companion companion2 = TrashFragment.Companion;
        } else {
            SocketErrorToast.b(view);
        }
    }
}
