/*
 * One callback class with three behaviours chosen by mode, each ending by resuming a
 * CancellableContinuation. Mode 0 turns an HTTP Result holding a ResponseBody into a
 * CurrencyFormat with Gson. Mode 1 resumes with Unit. Any other mode turns a JSON body's time
 * field into a server-minus-local clock offset. Failures from the request or from parsing reach
 * the continuation as failure values instead of being thrown.
 */
package app.billing2;

import app.coroutines2.CancellableContinuation;
import app.coroutines2.CoroutineScope;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valnotix.livedewarp.billing.CurrencyFormat;
import app.functions.Function1;
import http.ResponseBody;
import json.JsonUtils;
import lang.Failure;
import lang.Result;
import lang.Unit;
import app.auth.view.AppLog;
import support.ResultUtils;

public final class CurrencyFormatCallback implements Function1 {

    // 0: currency format response, 1: resume on completion, otherwise: server time offset response
    public final int mode;

    public final CancellableContinuation continuation;

    /**
     * The scope argument is not stored; this constructor always selects mode 0.
     */
    public CurrencyFormatCallback(final CoroutineScope coroutineScope1, final CancellableContinuation cancellableContinuation2) {
        mode = 0;
        continuation = cancellableContinuation2;
    }

    public CurrencyFormatCallback(final CancellableContinuation cancellableContinuation1, final int mode) {
        this.mode = mode;
        continuation = cancellableContinuation1;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (this.mode) {
            case 0:
                {
                    Object value = ((Result) p1).value;
                    boolean failed = value instanceof Failure;
                    Unit unit = Unit.INSTANCE;
                    CancellableContinuation continuation = this.continuation;
                    // Only a successful response is parsed; a failed one goes straight to the
                    // check below.
                    if (!failed) {
                        ResponseBody body = (ResponseBody) value;
                        Object outcome;
                        try {
                            CurrencyFormat format = (CurrencyFormat) new Gson()
                                    .fromJson(body != null ? body.string() : null, CurrencyFormat.class);
                            AppLog.log("[CurrencyFormat]: " + format);
                            continuation.resumeWith(format);
                            outcome = unit;
                        } catch (Throwable e) {
                            outcome = ResultUtils.createFailure(e);
                        }
                        // outcome is Unit when parsing and resuming both succeeded, or a failure
                        // when either threw, so a parse error resumes the continuation with that
                        // failure.
                        Throwable error = Result.exceptionOrNull(outcome);
                        if (error != null) {
                            AppLog.log("[CurrencyFormat]: onFail serialization " + error);
                            AppLog.logException(error);
                            continuation.resumeWith(ResultUtils.createFailure(error));
                        }
                    }
                    // For a successful response, value holds no exception, so this branch runs
                    // only when the request itself failed.
                    Throwable error = Result.exceptionOrNull(value);
                    if (error != null) {
                        AppLog.log("[CurrencyFormat]: loadCurrencyFormat: onFail api " + error.getMessage());
                        AppLog.logException(error);
                        continuation.resumeWith(ResultUtils.createFailure(error));
                    }
                    return unit;
                }
            case 1:
                {
                    CancellableContinuation continuation = this.continuation;
                    Unit unit = Unit.INSTANCE;
                    continuation.resumeWith(unit);
                    return unit;
                }
            default:
                {
                    Object value = ((Result) p1).value;
                    // Each step below runs only if the previous one produced no Failure, so the
                    // first error is the one passed on.
                    final long nowMs = System.currentTimeMillis();
                    if (!(value instanceof Failure)) {
                        try {
                            ResponseBody body = (ResponseBody) value;
                            // A null body is treated as "{}", an empty object. It then fails at
                            // the time lookup below, because get returns null and getAsLong
                            // throws.
                            value = JsonUtils.parse(body != null ? body.string() : "{}");
                        } catch (Throwable e) {
                            value = ResultUtils.createFailure(e);
                        }
                    }
                    if (!(value instanceof Failure)) {
                        try {
                            // Reads the top-level time field as a long. A missing or non-numeric
                            // field throws and becomes a failure.
                            value = ((JsonElement) value).getAsJsonObject().get("time").getAsLong();
                        } catch (Throwable e) {
                            value = ResultUtils.createFailure(e);
                        }
                    }
                    if (!(value instanceof Failure)) {
                        try {
                            // Offset is the server time minus the local time: a time of 5000 with
                            // nowMs 4200 gives 800, which is positive when the server's value is
                            // ahead.
                            value = ((Number) value).longValue() - nowMs;
                        } catch (Throwable e) {
                            value = ResultUtils.createFailure(e);
                        }
                    }
                    // Resumes with either the Long offset or the Failure from whichever step
                    // threw.
                    this.continuation.resumeWith(value);
                    return Unit.INSTANCE;
                }
        }
    }
}
