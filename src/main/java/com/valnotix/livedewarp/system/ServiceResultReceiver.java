package com.valnotix.livedewarp.system;

import actions.ViewModelAction;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.valnotix.livedewarp.R;
import com.valnotix.livedewarp.service.HandwritingRemovalForegroundService;

import java.util.Iterator;

import pages.BookPageListViewModel;
import pages.PageDetailViewModel;
import pages.ProcessingObserver;

import status.MessageStatus;
import status.ProgressStatus;

/**
 * Fans service result codes out to ListenerRegistry.listeners; the Bundle is never read, and
 * unknown codes are dropped.
 */
public final class ServiceResultReceiver extends ResultReceiver {

    public ServiceResultReceiver(Handler handler) {
        super(handler);
    }

    // Forwards the service's result codes to every registered observer.
    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch (resultCode) {
            case 100:
                // The list is copy-on-write, so each loop walks a snapshot; observers added or
                // removed during dispatch are seen only by the next code.
                Iterator it = ListenerRegistry.listeners.iterator();
                while (it.hasNext()) {
                    ProcessingObserver observer = (ProcessingObserver) it.next();
                    int kind = observer.kind;
                    Object target = observer.target;
                    // Kind 0 means a BookPageListViewModel target; any other kind is cast to
                    // PageDetailViewModel and throws ClassCastException if it is not one.
                    switch (kind) {
                        case 0:
                            BookPageListViewModel bookPageListViewModel = (BookPageListViewModel) target;
                            bookPageListViewModel.showStatus(new MessageStatus(R.string.extreme_dialog_processing));
                            // Code 100 shows the processing message before marking the view model
                            // busy.
                            bookPageListViewModel.setProcessing(true);
                            break;
                        default:
                            PageDetailViewModel pageDetailViewModel = (PageDetailViewModel) target;
                            pageDetailViewModel.showStatus(new MessageStatus(R.string.extreme_dialog_processing));
                            pageDetailViewModel.setProcessing(true);
                            break;
                    }
                }
                return;
            case 200:
                Iterator it2 = ListenerRegistry.listeners.iterator();
                while (it2.hasNext()) {
                    ProcessingObserver observer2 = (ProcessingObserver) it2.next();
                    // The counts come from the service's static fields at delivery, not from the
                    // Bundle, and are reread for every observer.
                    int completed = HandwritingRemovalForegroundService.completedCount;
                    int total = HandwritingRemovalForegroundService.totalCount;
                    int kind2 = observer2.kind;
                    Object target2 = observer2.target;
                    switch (kind2) {
                        case 0:
                            ((BookPageListViewModel) target2).showStatus(new ProgressStatus(completed, total));
                            break;
                        default:
                            PageDetailViewModel pageDetailViewModel2 = (PageDetailViewModel) target2;
                            pageDetailViewModel2.showStatus(new ProgressStatus(completed, total));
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
                            BookPageListViewModel bookPageListViewModel2 = (BookPageListViewModel) target3;
                            // Code 300 hands each view model a ViewModelAction, with 7 for the
                            // list and 8 for the detail.
                            Qg.C_2.A(androidx.lifecycle.e0_2.m(bookPageListViewModel2), null, null, new ViewModelAction(bookPageListViewModel2, null, 7), 3);
                            break;
                        default:
                            PageDetailViewModel pageDetailViewModel3 = (PageDetailViewModel) target3;
                            Qg.C_2.A(androidx.lifecycle.e0_2.m(pageDetailViewModel3), null, null, new ViewModelAction(pageDetailViewModel3, null, 8), 3);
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
                            ((BookPageListViewModel) target4).showStatus(new MessageStatus(R.string.extreme_dialog_failed));
                            break;
                        default:
                            PageDetailViewModel pageDetailViewModel4 = (PageDetailViewModel) target4;
                            pageDetailViewModel4.showStatus(new MessageStatus(R.string.extreme_dialog_failed));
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
                            ((BookPageListViewModel) target5).setProcessing(false);
                            break;
                        default:
                            ((PageDetailViewModel) target5).setProcessing(false);
                            break;
                    }
                }
                return;
            default:
                return;
        }
    }
}
