package app.premium3;

import app.auth.view.AppLog;
import app.billing2.BillingStateListener;
import base.Result;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import compose.input.InputUtils;
import coroutine.context.SafeContinuation;

/** Resumes a continuation with the outcome of a restore or with the Google advertising id. */
public final class RestoreCallback implements BillingStateListener, OnGoogleAdIdReadListener {

    public final SafeContinuation continuation;

    public RestoreCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    /** Restore succeeded. */
    @Override
    public void onConnected() {
        AppLog.log("restore success");
        // Success resumes with true and not-found resumes with false, so callers can tell the two
        // apart without an exception.
        continuation.resumeWith(new Result(Boolean.TRUE));
    }

    /** Nothing was found to restore. */
    @Override
    public void onDisconnected() {
        AppLog.log("restore not found");
        continuation.resumeWith(new Result(Boolean.FALSE));
    }

    /** Resumes with the advertising id. */
    @Override
    public void onGoogleAdIdRead(String credential) {
        // The id is passed as it is, not wrapped in a Result like the other outcomes.
        continuation.resumeWith(credential);
    }

    /** Restore failed; resumes with the failure. */
    @Override
    public void onError(Exception e) {
        AppLog.log("restore failed");
        AppLog.logException(e);
        // Wrapped as a failure so the waiting side gets the exception instead of a Boolean.
        continuation.resumeWith(new Result(InputUtils.createFailure(e)));
    }
}
