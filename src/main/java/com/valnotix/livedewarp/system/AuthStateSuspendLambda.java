/*
 * Coroutine body, called as a Function2 with a boolean and a continuation, that reacts to that
 * boolean in one of three ways chosen by mode. invoke unboxes the value and goes through create,
 * which builds a fresh instance that carries the mode and keeps the boolean in enabled.
 * invokeSuspend then runs the reaction on that copy. No branch ever suspends, so each call
 * finishes synchronously and returns Unit.
 */
package com.valnotix.livedewarp.system;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.compose2.LorleFenManager;

/**
 * One class for three reactions to a boolean: mode 0 feeds SupportChat.isLoggedIn, mode 1 logs an
 * auth event, and any other mode drives LorleFenManager.
 */
public final class AuthStateSuspendLambda extends SuspendLambda implements Function2 {
    public final int mode;

    /**
     * Only create sets this, on the fresh copy. The instance that invoke is called on keeps its
     * default of false.
     */
    public boolean enabled;

    public AuthStateSuspendLambda(int arity, Continuation continuation, int mode) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Modes 0 and 1 are kept as they are. Any other mode becomes 2, which still lands in the
        // default branches below.
        switch (this.mode) {
            case 1:
                AuthStateSuspendLambda authStateSuspendLambda = new AuthStateSuspendLambda(2, continuation, 1);
                authStateSuspendLambda.enabled = ((Boolean) value).booleanValue();
                return authStateSuspendLambda;
            default:
                AuthStateSuspendLambda authStateSuspendLambda2 = new AuthStateSuspendLambda(2, continuation, 2);
                authStateSuspendLambda2.enabled = ((Boolean) value).booleanValue();
                return authStateSuspendLambda2;
            case 0:
                AuthStateSuspendLambda authStateSuspendLambda3 = new AuthStateSuspendLambda(2, continuation, 0);
                authStateSuspendLambda3.enabled = ((Boolean) value).booleanValue();
                return authStateSuspendLambda3;
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (this.mode) {
            case 1:
                // All three branches are identical. Each call gets its own copy, so concurrent
                // calls never share one enabled field.
                return ((AuthStateSuspendLambda) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((AuthStateSuspendLambda) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 0:
                return ((AuthStateSuspendLambda) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 1:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure. On success the value is
                // Unit and is ignored.
                kotlin.ResultKt.throwOnFailure(result);
                boolean enabled = this.enabled;
                FirebaseAnalytics firebaseAnalytics = EventLogger.analytics;
                Bundle bundle = new Bundle();
                // The boolean is logged as the string "true" or "false" under "login". For
                // example, enabled = true gives login=true on the "auth" event.
                bundle.putString("login", Boolean.toString(enabled));
                EventLogger.logEvent(bundle, "auth");
                Unit unit = Unit.INSTANCE;
                break;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // On true the manager is started. On false it is stopped only if it is running,
                // then cleared in either case, so clear also runs when it never started.
                if (this.enabled) {
                    LorleFenManager.start();
                } else {
                    if (LorleFenManager.isRunning()) {
                        LorleFenManager.stop();
                    }
                    LorleFenManager.clear();
                }
                Unit unit2 = Unit.INSTANCE;
                break;
            case 0:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                boolean enabled2 = this.enabled;
                Tg.t0_2 loggedInState = SupportChat.isLoggedIn;
                Boolean boolValueOf = Boolean.valueOf(enabled2);
                loggedInState.getClass();
                loggedInState.l(null, boolValueOf);
                Unit unit3 = Unit.INSTANCE;
                break;
        }
        return Unit.INSTANCE;
    }
}
