/*
 * Base set of phone verification callbacks. Subclasses must handle a sent code, a completed
 * verification and a failure, while the auto-retrieval timeout by default only logs an info line
 * under the PhoneAuthProvider tag.
 */
package auth;

import android.util.Log;

import app.logging.TagLogger;

import com.google.firebase.FirebaseException;

public abstract class PhoneAuthCallbacks {
    private static final TagLogger LOGGER = new TagLogger("PhoneAuthProvider");

    public void onCodeAutoRetrievalTimeOut(String str) {
        Log.i(LOGGER.tag, LOGGER.format("Sms auto retrieval timed-out.", new Object[0]));
    }

    public abstract void onCodeSent(String str, BillingReflector forceResendingToken);

    public abstract void onVerificationCompleted(LongPressRunnable phoneAuthCredential);

    public abstract void onVerificationFailed(FirebaseException firebaseException);
}
