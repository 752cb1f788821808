/*
 * Runs one of three follow-up steps for a PageDragTouchListener, chosen by the kind given at
 * construction. Kind 0 ends a drag: it resets the host's state to IDLE, redraws the list, notifies
 * the long-click callback if there is one, then schedules kind 1 on the list view after 150 ms.
 * Kind 1 launches background work on the host's view model, clears the selection and drops the
 * pending long press. Any other kind starts finger tracking on the host.
 */
package app.camera.ui;

import android.view.View;

import app.bookshelf.BookshelfViewModel;
import app.coroutines2.AppDispatchers;
import app.coroutines2.ApplicationScope;
import kotlinx.coroutines.BuildersKt;
import app.coroutines2.scheduling.BackgroundDispatcher;
import app.coroutines2.scheduling.BaseDispatcher;
import app.dialog.MultiSuspendLambda;
import com.valnotix.livedewarp.fragment.BookPageListFragment$onLongClickPage$1;
import kotlinx.coroutines.CoroutineStart;

public final class DelayedAction implements Runnable {

    public final int kind;
    public final PageDragTouchListener host;

    public DelayedAction(PageDragTouchListener host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DragPhase phase = DragPhase.IDLE;
                host.state = phase;
                View recyclerView = host.recyclerView;
                recyclerView.invalidate();
                BookPageListFragment$onLongClickPage$1 callback = host.longClickCallback;
                if (callback != null) {
                    callback.onDragFinished();
                }
                Runnable runnable = new DelayedAction(host, 1);
                recyclerView.postDelayed(runnable, 150L);
                return;
            case 1:
                BookshelfViewModel viewModel = host.viewModel;
                BaseDispatcher dispatcher = AppDispatchers.DEFAULT;
                // launch returns at once, so the selection is cleared without waiting for the
                // background work to finish.
                BuildersKt.launch(ApplicationScope.INSTANCE, BackgroundDispatcher.INSTANCE, CoroutineStart.DEFAULT, new MultiSuspendLambda(viewModel, null, 5));
                host.viewModel.clearSelection();
                host.longPressPending = false;
                return;
            default:
                PageDragTouchListener.beginFingerTracking(host);
                return;
        }

    }
}
