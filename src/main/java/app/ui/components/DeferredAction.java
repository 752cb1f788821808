/*
 * One no-argument action whose behavior is picked by kind. Kind 0 launches a coroutine; kind 1
 * moves a WorkManager item to the foreground and notifies SystemForegroundService; kind 2 reacts
 * to two strings; any other kind runs a step chosen by a snapshot boolean, then a callback. The
 * three constructors fill the same four fields in different orders. Each case casts the fields
 * back by the positions its constructor used, so a constructor and its case must change together.
 */
package app.ui.components;

import app.actions.SuspendTaskRunner;

import E0.Z;

import M3.v_2;

import N3.G_2;

import Qg.A_2;
import kotlinx.coroutines.BuildersKt;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.work.impl.foreground.SystemForegroundService;

import app.util4.O_2;

import hf.x_2;

import java.util.UUID;

import r1.G0_2;
import r1.i0_2;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DeferredAction implements wf.a_2 {
    public final int kind;
    public final Object primary;
    public final Object callback;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Sets kind 3, which the default case handles. The callback goes into callback, and the other
     * three values go into primary, secondary and tertiary.
     */
    public DeferredAction(Z snapshotState, W0.q_2 focusHelper, G0_2 trashViewModel, wf.a_2 function0) {
        this.kind = 3;
        this.primary = snapshotState;
        this.secondary = focusHelper;
        this.tertiary = trashViewModel;
        this.callback = function0;
    }

    /**
     * Fields are filled in argument order. Kind 1 expects a runner, a UUID, foreground info and a
     * Context. Kind 2 expects a String, a W0.q_2, a String and a one-argument callback.
     */
    public DeferredAction(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.primary = obj;
        this.callback = obj2;
        this.secondary = obj3;
        this.tertiary = obj4;
    }

    /**
     * The long-click callback goes into secondary and the two-argument function into tertiary;
     * case 0 reads them back from those same fields.
     */
    public DeferredAction(A_2 coroutineScope, wf.a_2 function0, wf.n_2 function2, wf.a_2 function02) {
        this.kind = 0;
        this.primary = coroutineScope;
        this.callback = function0;
        this.tertiary = function2;
        this.secondary = function02;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                A_2 coroutineScope = (A_2) this.primary;
                wf.a_2 function0 = (wf.a_2) this.callback;
                wf.n_2 function2 = (wf.n_2) this.tertiary;
                wf.a_2 function02 = (wf.a_2) this.secondary;
                // launch returns at once and the callbacks run inside the coroutine, so invoke
                // returns before they finish.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(function0, function2, function02, null));
                break;
            case 1:
                V3.p_2 workRunner = (V3.p_2) this.primary;
                UUID uuid = (UUID) this.callback;
                M3.n_2 foregroundInfo = (M3.n_2) this.secondary;
                Context context = (Context) this.tertiary;
                String uuid2 = uuid.toString();
                androidx.work.impl.model.WorkSpec workSpec = workRunner.c.d(uuid2);
                // A missing spec fails at once, as does one where workSpec.b.a() is true. The
                // error text says such calls must finish before the worker returns a Result.
                if (workSpec == null || workSpec.b.a()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                N3.e_2 workForegroundProcessor = (N3.e_2) workRunner.b;
                // Under the processor's lock k, the item is removed from g and stored in f in one
                // step. The wake lock is also created inside this lock.
                synchronized (workForegroundProcessor.k) {
                    v_2.e().f(N3.e_2.l, "Moving WorkSpec (" + uuid2 + ") to the foreground");
                    G_2 workItem = (G_2) workForegroundProcessor.g.remove(uuid2);
                    // If g has no entry for this id, nothing is moved or started here, but the
                    // notify intent below is still sent.
                    if (workItem != null) {
                        // The wake lock is created and acquired only while field a is null, so
                        // later moves reuse it.
                        if (workForegroundProcessor.a == null) {
                            PowerManager.WakeLock newWakeLock = V3.m_2.a(workForegroundProcessor.b);
                            workForegroundProcessor.a = newWakeLock;
                            newWakeLock.acquire();
                        }
                        workForegroundProcessor.f.put(uuid2, workItem);
                        Intent createNotifyIntent = T3.b_2.b(workForegroundProcessor.b, O_2.d(workItem.a), foregroundInfo);
                        androidx.core.content.ContextCompat.startForegroundService(workForegroundProcessor.b, createNotifyIntent);
                    }
                }
                U3.j_2 generationalId = O_2.d(workSpec);
                String str = T3.b_2.n;
                // Apart from the move, this intent carries the notification id, service type,
                // notification and the spec's generational id, and goes out through startService.
                Intent intent = new Intent(context, SystemForegroundService.class);
                intent.setAction("ACTION_NOTIFY");
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a);
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b);
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c);
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a);
                intent.putExtra("KEY_GENERATION", generationalId.b);
                context.startService(intent);
                // Unlike the other cases, kind 1 returns null instead of x_2.a.
                return null;
            case 2:
                String str2 = (String) this.primary;
                W0.q_2 focusHelper = (W0.q_2) this.callback;
                String str3 = (String) this.secondary;
                wf.k function1 = (wf.k) this.tertiary;
                // Nothing happens unless the first string is empty. In that case W0.q_2.b runs,
                // and a second string of exactly 4 characters is passed through Ng.l.C to the
                // callback. For example, "" with "1234" does both, and "" with "12" only runs
                // W0.q_2.b.
                if (str2.length() == 0) {
                    W0.q_2.b(focusHelper);
                    if (str3.length() == 4) {
                        function1.invoke(Ng.l.C(str3));
                        break;
                    }
                }
                break;
            default:
                Z snapshotState = (Z) this.primary;
                W0.q_2 focusHelper2 = (W0.q_2) this.secondary;
                G0_2 trashViewModel = (G0_2) this.tertiary;
                wf.a_2 function03 = (wf.a_2) this.callback;
                // A false snapshot value runs W0.q_2.b. A true value runs i0_2.b, but only when
                // the G0_2 is non-null. The callback runs after either branch.
                if (!((Boolean) snapshotState.getValue()).booleanValue()) {
                    W0.q_2.b(focusHelper2);
                } else if (trashViewModel != null) {
                    ((i0_2) trashViewModel).b();
                }
                function03.invoke();
                break;
        }
        return x_2.a;
    }
}
