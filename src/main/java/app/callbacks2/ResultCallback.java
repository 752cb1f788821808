/*
 * Success listener for three unrelated Task chains, with kind choosing how primary, secondary and
 * tertiary are cast. Kind 0 publishes rollouts: it turns the result of the task in secondary into
 * a logger through the holder's component factory and posts a DispatchRunnable to the holder's
 * executor. Kind 1 chains a SuccessContinuation and relays the resulting task's success, failure
 * and cancellation into a TaskCompletionSource and a CancellationTokenSource. Any other kind picks
 * a sign-in path from the returned list of providers.
 */
package app.callbacks2;

import config.FailureDispatcher;

import remote.SuggestionTask;

import state.SettingsLockFolderAmplitudeLogger;

import rollouts.RolloutsHolder;
import provider.ProviderCandidate;
import data.Resource;
import app.messaging.SuccessListener;
import app.support.ComponentFactory;
import auth.AuthCredentialHolder;
import signin.ProviderSignInHandler;
import subscriber.RolloutsSubscriber;

import android.util.Log;

import com.firebase.ui.auth.FirebaseUiException;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.storage.n_2;

import java.util.List;
import java.util.concurrent.Executor;

public final class ResultCallback implements OnSuccessListener {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ResultCallback(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onSuccess(Object result) {
        int type = this.kind;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (type) {
            case 0:
                RolloutsHolder rolloutsHolder = (RolloutsHolder) primary;
                Task task = (Task) secondary;
                RolloutsSubscriber rolloutsSubscriber = (RolloutsSubscriber) tertiary;
                SuggestionTask suggestionTask = (SuggestionTask) result;
                try {
                    // The value comes from the task in secondary rather than from the success
                    // argument; a null value publishes nothing.
                    SuggestionTask suggestionTask2 = (SuggestionTask) task.getResult();
                    if (suggestionTask2 != null) {
                        SettingsLockFolderAmplitudeLogger logger = ((ComponentFactory) rolloutsHolder.componentFactory).create(suggestionTask2);
                        ((Executor) rolloutsHolder.executor).execute(new DispatchRunnable(rolloutsSubscriber, logger, 0));
                        return;
                    }
                    return;
                } catch (FirebaseRemoteConfigException e) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
                    return;
                }
            case 1:
                SuccessContinuation successContinuation = (SuccessContinuation) primary;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondary;
                final CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) tertiary;
                n_2 snapshot = (n_2) result;
                Task then;
                try {
                    // A continuation that throws fails the completion source instead of letting
                    // the exception escape from the listener.
                    then = successContinuation.then(snapshot);
                } catch (RuntimeExecutionException e) {
                    // Unwraps a RuntimeExecutionException so the completion source fails with the
                    // underlying exception. A cause that is not an Exception, such as an Error or
                    // null, leaves the wrapper itself as the failure.
                    if (e.getCause() instanceof Exception) {
                        taskCompletionSource.setException((Exception) e.getCause());
                        return;
                    } else {
                        taskCompletionSource.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
                then.addOnSuccessListener(new SuccessListener(taskCompletionSource, 4));
                then.addOnFailureListener(new FailureDispatcher(taskCompletionSource, 5));
                // Cancelling the continuation's task cancels the token source, covering the
                // outcome the two listeners above do not handle.
                then.addOnCanceledListener(() -> cancellationTokenSource.cancel());
                return;
            default:
                ProviderSignInHandler providerSignInHandler = (ProviderSignInHandler) primary;
                ProviderCandidate providerCandidate = (ProviderCandidate) secondary;
                AuthCredentialHolder authCredentialHolder = (AuthCredentialHolder) tertiary;
                List list = (List) result;
                // Fails fast with a NullPointerException when the handler is null.
                providerSignInHandler.getClass();
                // Example: with returned providers [A, B], a candidate id of B signs in directly,
                // while a candidate id of C starts the flow for A, the first entry.
                if (list.contains(providerCandidate.getProviderId())) {
                    providerSignInHandler.signIn(authCredentialHolder);
                    return;
                } else if (list.isEmpty()) {
                    // An empty list leaves no provider to try, so the result is a failure carrying
                    // FirebaseUiException code 3.
                    providerSignInHandler.setResult(Resource.failure(new FirebaseUiException(3, "No supported providers.")));
                    return;
                } else {
                    providerSignInHandler.startFlow((String) list.get(0), providerCandidate);
                    return;
                }
        }
    }
}
