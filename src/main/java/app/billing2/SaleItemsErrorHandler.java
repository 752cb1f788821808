/*
 * Suspend lambdas, selected by mode, that react to sale-item loading problems. Modes 0 to 3 take a
 * Throwable as invoke's first argument and log it to AppLog. Modes 0, 1 and 3 wrap its message
 * under a prefix naming the failed load (loadSaleItemsV2, loadSaleItems, loadPromotions), while
 * mode 2 logs it unchanged. Mode 4 holds a SaleItemsStore and resets its state to an empty list.
 * Each invoke builds a new handler and runs its body at once without suspending, returning Unit.
 */
package app.billing2;

import collections.EmptyList;
import continuation.Continuation;
import coroutines.SuspendLambda;
import flow.MutableStateFlow;
import app.functions.Function3;
import lang.Unit;
import app.auth.view.AppLog;
import sales.SaleItemsStore;
import support.ResultUtils;
import text.Strings;

public final class SaleItemsErrorHandler extends SuspendLambda implements Function3 {

    // 0-3: log a load failure, 4: reset the store's state to an empty list
    public final int mode;

    /**
     * For modes 0 to 3 this holds the Throwable that invoke sets on the new handler; for mode 4 it
     * holds the SaleItemsStore set by the constructor.
     */
    public Object captured;

    /**
     * Used for modes 0 to 3; captured stays null until invoke fills it in.
     */
    public SaleItemsErrorHandler(final int arity, final Continuation continuation2, final int mode) {
        super(arity, continuation2);
        this.mode = mode;
    }

    /**
     * Fixes the arity at 3 to match invoke's three parameters and selects mode 4.
     */
    public SaleItemsErrorHandler(final SaleItemsStore store1, final Continuation continuation2) {
        super(3, continuation2);
        mode = 4;
        captured = store1;
    }

    /**
     * The second argument is never read, and the third is the continuation. Each call gets its own
     * handler, so invoke never overwrites this object's captured field.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        switch (mode) {
            case 0:
                {
                    Throwable throwable = (Throwable) p1;
                    Continuation continuation = (Continuation) p3;
                    SaleItemsErrorHandler handler = new SaleItemsErrorHandler(3, continuation, 0);
                    handler.captured = throwable;
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    Throwable throwable = (Throwable) p1;
                    Continuation continuation = (Continuation) p3;
                    SaleItemsErrorHandler handler = new SaleItemsErrorHandler(3, continuation, 1);
                    handler.captured = throwable;
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            case 2:
                {
                    Throwable throwable = (Throwable) p1;
                    Continuation continuation = (Continuation) p3;
                    SaleItemsErrorHandler handler = new SaleItemsErrorHandler(3, continuation, 2);
                    handler.captured = throwable;
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    Throwable throwable = (Throwable) p1;
                    Continuation continuation = (Continuation) p3;
                    SaleItemsErrorHandler handler = new SaleItemsErrorHandler(3, continuation, 3);
                    handler.captured = throwable;
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    // The store held by this instance is passed on, so every run clears the same
                    // store.
                    Continuation continuation = (Continuation) p3;
                    SaleItemsErrorHandler handler = new SaleItemsErrorHandler((SaleItemsStore) captured, continuation);
                    Unit unit = Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(final Object p1) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                {
                    // Rethrows a failed resumption value before anything is logged.
                    ResultUtils.throwOnFailure(p1);
                    Throwable throwable = (Throwable) this.captured;
                    // Only the message is kept; the original throwable's type and stack trace are
                    // not part of the logged Exception.
                    AppLog.logException(new Exception(Strings.concat("loadSaleItemsV2 failed: ", throwable.getMessage())));
                    return unit;
                }
            case 1:
                {
                    ResultUtils.throwOnFailure(p1);
                    Throwable throwable = (Throwable) this.captured;
                    AppLog.logException(new Exception(Strings.concat("loadSaleItems failed: ", throwable.getMessage())));
                    return unit;
                }
            case 2:
                {
                    ResultUtils.throwOnFailure(p1);
                    // Unlike the other logging modes, the original throwable is logged as is,
                    // keeping its type and stack trace.
                    AppLog.logException((Throwable) this.captured);
                    return unit;
                }
            case 3:
                {
                    ResultUtils.throwOnFailure(p1);
                    Throwable throwable = (Throwable) this.captured;
                    AppLog.logException(new Exception(Strings.concat("loadPromotions failed: ", throwable.getMessage())));
                    return unit;
                }
            default:
                {
                    ResultUtils.throwOnFailure(p1);
                    MutableStateFlow state = ((SaleItemsStore) this.captured).state;
                    // Replaces the store's current value with the shared empty list, passing null
                    // as the first argument.
                    state.updateState(null, EmptyList.INSTANCE);
                    return unit;
                }
        }
    }
}
