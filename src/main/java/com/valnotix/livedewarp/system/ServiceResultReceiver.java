/*
 * Turns result codes 100 to 500 into status updates on every registered observer's view model.
 * Each code loops over ListenerRegistry.listeners, and each entry is a ProcessingObserver whose
 * kind decides how its target is cast. Unknown codes are ignored, and so is the Bundle. The
 * receiver is built on a main-looper Handler, so these view model calls run on the main thread.
 * With no listeners registered, every code does nothing.
 */
package com.valnotix.livedewarp.system;

import actions.ViewModelAction;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService;

import java.util.Iterator;

import app.bookshelf.BookListViewModel2;
import app.bookshelf.BookshelfViewModel;
import app.bookshelf.ProcessingObserver;

import app.dialog.SnackbarMessage;
import app.dialog.SnackbarStateWithCount;

public final class ServiceResultReceiver extends ResultReceiver {

    public ServiceResultReceiver(Handler handler) {
        super(handler);
    }

    // Forwards the service's result codes to every registered observer.
    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            // Code 100 starts a run: each target shows the processing snackbar and is flagged busy
            // with setProcessing(true). Only code 500 clears that flag again.
            case 100:
                Iterator it = ListenerRegistry.listeners.iterator();
                while (it.hasNext()) {
                    ProcessingObserver observer = (ProcessingObserver) it.next();
                    int kind = observer.kind;
                    Object target = observer.target;
                    // Kind 0 means a BookshelfViewModel target; any other kind is cast to
                    // BookListViewModel2 and throws ClassCastException if it is not one.
                    switch (kind) {
                        case 0:
                            BookshelfViewModel bookPageListViewModel = (BookshelfViewModel) target;
                            bookPageListViewModel.showStatus(new SnackbarMessage(R.string.extreme_dialog_processing));
                            bookPageListViewModel.setProcessing(true);
                            break;
                        default:
                            BookListViewModel2 pageDetailViewModel = (BookListViewModel2) target;
                            pageDetailViewModel.showStatus(new SnackbarMessage(R.string.extreme_dialog_processing));
                            pageDetailViewModel.setProcessing(true);
                            break;
                    }
                }
                return;
            case 200:
                Iterator it2 = ListenerRegistry.listeners.iterator();
                while (it2.hasNext()) {
                    ProcessingObserver observer2 = (ProcessingObserver) it2.next();
                    // The counts come from the service's static fields at the moment the result is
                    // handled, not from the Bundle. For example, completed 3 and total 10 give
                    // SnackbarStateWithCount(3, 10).
                    int completed = HandwritingRemovalForegroundService.completedCount;
                    int total = HandwritingRemovalForegroundService.totalCount;
                    int kind2 = observer2.kind;
                    Object target2 = observer2.target;
                    switch (kind2) {
                        case 0:
                            ((BookshelfViewModel) target2).showStatus(new SnackbarStateWithCount(completed, total));
                            break;
                        default:
                            BookListViewModel2 pageDetailViewModel2 = (BookListViewModel2) target2;
                            pageDetailViewModel2.showStatus(new SnackbarStateWithCount(completed, total));
                            break;
                    }
                }
                return;
            case 300:
                Iterator it3 = ListenerRegistry.listeners.iterator();
                while (it3.hasNext()) {
                    ProcessingObserver observer3 = (ProcessingObserver) it3.next();
                    int kind3 = observer3.kind;
                    Object target3 = observer3.target;
                    switch (kind3) {
                        case 0:
                            BookshelfViewModel bookPageListViewModel2 = (BookshelfViewModel) target3;
                            // Code 300 does no UI work inline. It launches a ViewModelAction in
                            // the view model's own scope, with mode 7 for a BookshelfViewModel and
                            // 8 for the other kind, so the work is cancelled along with that
                            // scope.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(bookPageListViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelAction(bookPageListViewModel2, null, 7));
                            break;
                        default:
                            BookListViewModel2 pageDetailViewModel3 = (BookListViewModel2) target3;
                            BuildersKt.launch(ViewModelKt.getViewModelScope(pageDetailViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewModelAction(pageDetailViewModel3, null, 8));
                            break;
                    }
                }
                return;
            case 400:
                Iterator it4 = ListenerRegistry.listeners.iterator();
                while (it4.hasNext()) {
                    ProcessingObserver observer4 = (ProcessingObserver) it4.next();
                    int kind4 = observer4.kind;
                    Object target4 = observer4.target;
                    switch (kind4) {
                        case 0:
                            ((BookshelfViewModel) target4).showStatus(new SnackbarMessage(R.string.extreme_dialog_failed));
                            break;
                        default:
                            BookListViewModel2 pageDetailViewModel4 = (BookListViewModel2) target4;
                            pageDetailViewModel4.showStatus(new SnackbarMessage(R.string.extreme_dialog_failed));
                            break;
                    }
                }
                return;
            case 500:
                Iterator it5 = ListenerRegistry.listeners.iterator();
                while (it5.hasNext()) {
                    ProcessingObserver observer5 = (ProcessingObserver) it5.next();
                    int kind5 = observer5.kind;
                    Object target5 = observer5.target;
                    switch (kind5) {
                        case 0:
                            ((BookshelfViewModel) target5).setProcessing(false);
                            break;
                        default:
                            ((BookListViewModel2) target5).setProcessing(false);
                            break;
                    }
                }
                return;
            // Any other result code is dropped silently.
            default:
                return;
        }
    }
}
