/*
 * Routes a failed task's exception to one target chosen by kind. Most kinds wrap the exception in
 * Outcome.forFailure and pass it to the target's setResult. Kind 0 hands it to
 * RemoteConfigManager, kind 1 finishes a KickoffActivity with an error response, kind 5 fails a
 * TaskCompletionSource, and any kind above 8 goes to an IdpHandler.
 */
package config;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.perf.config.RemoteConfigManager;

import email.EmailFlowHandler;
import email.EmailHandler;
import errors.ErrorMessages;
import idp.IdpHandler;
import phone.PhoneHandler;
import response.AuthResponse;
import signin.SignInFlowHandler;
import signin.SignInHandler;
import signin.SignInResultHandler;
import state.Outcome;
import ui.HelperActivity;

public final class FailureDispatcher implements OnFailureListener {
    public final int kind;
    public final Object target;

    public FailureDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                RemoteConfigManager.a((RemoteConfigManager) obj, exc);
                return;
            case 1:
                HelperActivity helperActivity = (KickoffActivity) obj;
                int kickoffFlag = KickoffActivity.f;
                // Result code 0, with a FirebaseUiException whose code 2 also selects its message
                // from ErrorMessages, so the code and the text stay paired.
                helperActivity.finishWithResult(0, AuthResponse.fromError(new FirebaseUiException(2, ErrorMessages.forCode(2), exc)));
                return;
            case 2:
                ((SignInHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            case 3:
                ((SignInFlowHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            case 4:
                ((SignInResultHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            case 5:
                ((TaskCompletionSource) obj).setException(exc);
                return;
            case 6:
                ((EmailHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            case 7:
                ((EmailFlowHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            case 8:
                ((PhoneHandler) obj).setResult(Outcome.forFailure(exc));
                return;
            default:
                IdpHandler idpHandler = (IdpHandler) obj;
                // A collision is not reported as a failure; the exception's b value goes to
                // onCollision instead.
                if (exc instanceof FirebaseAuthUserCollisionException) {
                    idpHandler.onCollision(((FirebaseAuthUserCollisionException) exc).b);
                    return;
                } else {
                    idpHandler.setResult(Outcome.forFailure(exc));
                    return;
                }
        }
    }
}
