/*
 * A coroutine body that adds or removes one PurchaseCallback in the manager's pendingRequests
 * collection, depending on mode. invoke builds a fresh copy through create and runs its
 * invokeSuspend directly. It never suspends and returns Unit.
 */
package app.billing2;

import app.coroutines2.CoroutineScope;
import continuation.Continuation;
import coroutines.SuspendLambda;
import app.functions.Function2;
import lang.Unit;
import support.ResultUtils;

public final class AddRemoveListenerContinuation extends SuspendLambda implements Function2 {

    // 0: add the listener, otherwise: remove it
    public final int mode;

    public final BillingManager manager;

    public final PurchaseCallback listener;

    /**
     * The 2 passed to super is the arity, matching invoke's two arguments: the scope and the
     * continuation.
     */
    public AddRemoveListenerContinuation(final BillingManager billingManager1, final PurchaseCallback purchaseCallback2, final Continuation continuation3, final int mode) {
        super(2, continuation3);
        this.mode = mode;
        manager = billingManager1;
        listener = purchaseCallback2;
    }

    /**
     * Copies this lambda for a new continuation. Any mode other than 0 becomes 1, which still
     * removes. The first argument is not used.
     */
    @Override
    public final Continuation create(final Object p1, final Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    PurchaseCallback listener = this.listener;
                    return new AddRemoveListenerContinuation(manager, listener, continuation, 0);
                }
            default:
                {
                    PurchaseCallback listener = this.listener;
                    return new AddRemoveListenerContinuation(manager, listener, continuation, 1);
                }
        }
    }

    /**
     * Each call runs on a new instance from create, so no run changes this object's fields.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation continuation = (Continuation) p2;
        switch (mode) {
            case 0:
                {
                    AddRemoveListenerContinuation lambda = (AddRemoveListenerContinuation) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    AddRemoveListenerContinuation lambda = (AddRemoveListenerContinuation) create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(final Object p1) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        PurchaseCallback listener = this.listener;
        BillingManager manager = this.manager;
        switch (mode) {
            case 0:
                {
                    // Rethrows if the resumption value is a failure, before the collection is
                    // touched.
                    ResultUtils.throwOnFailure(p1);
                    // Nothing here checks whether the listener is already present; how duplicates
                    // are handled depends on pendingRequests' own type.
                    manager.pendingRequests.add(listener);
                    return unit;
                }
            default:
                {
                    ResultUtils.throwOnFailure(p1);
                    manager.pendingRequests.remove(listener);
                    return unit;
                }
        }
    }
}
