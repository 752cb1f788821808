/*
 * Serves as one OnSuccessListener for many unrelated tasks, with mode deciding how target and the
 * success result are cast and used. Some modes just forward the result to a callback or complete a
 * TaskCompletionSource, and one starts a messaging queue. Three build sign-in response objects
 * from a SignInResult. One scans decoded page results for a prefixed identifier and opens a server
 * activity with it. A mismatch between mode and the actual target or result types ends in a
 * ClassCastException.
 */
package app.messaging;

import app.actions.Dispatcher;
import app.animation.LegacyBarcodeScanner;
import app.compose2.TaskContinuation;
import app.listeners2.MultiActionCallback;
import app.scan.model.PageCorners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.valnotix.elvedex.elmetor.ElmeTorMainActivity;
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import authflow.ProfileHandler;
import authflow.SignInCallback;
import emaillink.EmailLinkSource;
import authui.ProfileSource;
import authui.SignInSource;
import authmodel.Factory;
import authmodel.Params;
import account.Profile;
import account.Session;
import account.SignInResult;

import camera.PropertyReference;

public final class SuccessListener implements OnSuccessListener {
    public final int mode;
    public final Object target;
    public SuccessListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        Object target = this.target;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                MessagingTaskQueue messagingTaskQueue = (MessagingTaskQueue) result;
                // The queue starts only when messaging.f.q() is true; otherwise the result is
                // dropped.
                if (messaging.f.q()) {
                    MessagingTaskQueue registry = messagingTaskQueue;
                    registry.startProcessing();
                }
                return;
            }
            case 1: {
                RemoteConfigManager target_ = (RemoteConfigManager) target;
                RemoteConfigManager.b(target_, (Boolean) result);
                return;
            }
            case 2: {
                SignInCallback callback = (SignInSource) target;
                SignInResult signIn = (SignInResult) result;
                boolean flag = signIn.info.flag;
                // Builds the response with the fixed provider "anonymous" and no email, name or
                // URI, copying only signIn.info.flag into scanner.closed.
                Params params = new Params("anonymous", null, null, null, null);
                LegacyBarcodeScanner scanner = new LegacyBarcodeScanner(params);
                scanner.closed = flag;
                callback.deliver(Factory.wrap(scanner.build()));
                return;
            }
            case 3: {
                ProfileHandler handler = (ProfileSource) target;
                SignInResult signIn = (SignInResult) result;
                // getClass() throws NullPointerException on a null handler before any work is
                // done.
                handler.getClass();
                String providerId = signIn.provider.id;
                String email = signIn.session.profile.email;
                // Unlike the anonymous case, uses the provider id and email from the result,
                // leaving name and URI null.
                Params params = new Params(providerId, email, null, null, null);
                LegacyBarcodeScanner scanner = new LegacyBarcodeScanner(params);
                handler.handle(scanner.build(), signIn);
                return;
            }
            case 4: {
                @SuppressWarnings("unchecked")
                TaskCompletionSource<Object> taskCompletionSource =
                        (TaskCompletionSource<Object>) target;
                // Completes the source with the unchanged result; setResult throws
                // IllegalStateException if the source was already completed.
                taskCompletionSource.setResult(result);
                return;
            }
            case 5: {
                MultiActionCallback callback = (MultiActionCallback) target;
                Object object = result;
                callback.invoke(object);
                return;
            }
            case 6: {
                ProfileHandler handler = (EmailLinkSource) target;
                SignInResult signIn = (SignInResult) result;
                Session session = signIn.session;
                Profile profile = session.profile;
                String email = profile.email;
                String name = profile.name;
                Uri uri = session.getUri();
                // Fills email, name and session URI, unlike the other two sign-in cases.
                Params params = new Params("emailLink", email, null, name, uri);
                LegacyBarcodeScanner scanner = new LegacyBarcodeScanner(params);
                handler.handle(scanner.build(), signIn);
                return;
            }
            case 7: {
                PropertyReference reference = (PropertyReference) target;
                List pages = (List)result;
                reference.getClass();
                Iterator iterator = ((Iterable)pages).iterator();
                // Scans pages in order and acts on the first entry that passes every check below;
                // entries failing any check are skipped, and an exhausted list returns without
                // doing anything.
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    PageCorners corners = (PageCorners) iterator.next();
                    // Only type-7 analyses with a non-null value and a non-null callback holding
                    // the activity go on; the callback is re-read for each page.
                    if (corners.analysis.getType() == 7) {
                        String qrData = corners.analysis.getValue();
                        if (qrData == null) continue;
                        com.google.gson.internal.f_2 activityRef =
                                (com.google.gson.internal.f_2) reference.callback;
                        if (activityRef == null) continue;
                        ElmeTorMainActivity activity = (ElmeTorMainActivity) activityRef.b;
                        // Only identifiers in the elvedex:uuid: form trigger the launch; any other
                        // decoded value moves on to the next page.
                        if (!qrData.startsWith("elvedex:uuid:")) continue;
                        // Drops the 13-character "elvedex:uuid:" prefix, so "elvedex:uuid:abc" gives
                        // "abc".
                        String uuid = qrData.substring(13);
                        // Read the files to send and the source from the intent
                        ArrayList uris = activity.getIntent().getParcelableArrayListExtra("KEY_SEND_FILES");
                        String source = activity.getIntent().getStringExtra("KEY_SOURCE");
                        // Launch the server activity
                        int i = ElmeTorServerActivity.initFlag;
                        Context context = activity.getApplicationContext();
                        // The new intent forwards the extracted uuid plus the file list and source
                        // copied unchanged from the scanning activity's own intent, under the same
                        // keys.
                        Intent intent = new Intent(context, ElmeTorServerActivity.class);
                        intent.putExtra("KEY_UUID", uuid);
                        intent.putParcelableArrayListExtra("KEY_SEND_FILES", uris);
                        intent.putExtra("KEY_SOURCE", source);
                        activity.startActivity(intent);
                        // Returns after the first launch so later matching pages cannot start a
                        // second activity.
                        return;
                    }
                }
            }
            case 8: {
                Dispatcher dispatcher = (Dispatcher) target;
                Object object = result;
                dispatcher.invoke(object);
                return;
            }
            // Every mode not listed above, including negative values, lands here and casts target
            // to TaskContinuation.
            default: {
                TaskContinuation callback = (TaskContinuation) target;
                Object object = result;
                callback.invoke(object);
                return;
            }
        }
    }
}
