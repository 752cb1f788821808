/*
 * Runs one of two Firebase Messaging startup jobs chosen by mode. Mode 0 is gated on
 * messaging.f.q(). It refreshes through an attached TokenWaiter, or, when none is attached, calls
 * messaging.g(0L) if messaging.h(messaging.e()) holds. Any other mode checks a one-time flag in
 * the messaging SharedPreferences. If that flag is unset, it reads the notification delegation
 * setting from manifest meta-data and, on API 29 and above, hands it to NotificationDelegate.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import iid.TokenListener;
import tokens.TokenWaiter;

public final class MessagingRunnable implements Runnable {

    public MessagingRunnable(FirebaseMessaging messaging, int mode) {
        this.mode = mode;
        this.messaging = messaging;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                FirebaseMessaging messaging = this.messaging;
                if (messaging.f.q()) {
                    TokenListener tokenListener = messaging.b;
                    // A registered listener takes priority; the h/g path runs only when no
                    // TokenListener is set.
                    if (tokenListener != null) {
                        TokenWaiter tokenWaiter = (TokenWaiter) tokenListener;
                        tokenWaiter.delegate.refresh();
                    } else if (messaging.h(messaging.e())) {
                        // The read of l and the call to g happen while holding the instance's
                        // monitor, so code synchronized on the same object cannot run between
                        // them.
                        synchronized (messaging) {
                            if (!messaging.l) {
                                messaging.g(0L);
                            }
                        }
                    }
                }
            break;
            }
        default: {
            Context context = this.messaging.c;
            // Defaults to true and stays true when the meta-data key is absent or the package
            // lookup fails; only an explicit manifest boolean overrides it.
            boolean initialized = true;
            Context applicationContext = context.getApplicationContext();
            SharedPreferences preferences =
                    (applicationContext == null ? context : applicationContext)
                            .getSharedPreferences("com.google.firebase.messaging", 0);
            if (!preferences.getBoolean("proxy_notification_initialized", false)) {
                try {
                    Context appContext = context.getApplicationContext();
                    PackageManager pm = appContext.getPackageManager();
                    if (pm != null) {
                        // Flag 128 is PackageManager.GET_META_DATA, without which info.metaData
                        // would not be filled in.
                        ApplicationInfo info = pm.getApplicationInfo(appContext.getPackageName(), 128);
                        if (info != null) {
                            BaseBundle extras = info.metaData;
                            if (extras != null
                                    && extras.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                initialized = info.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource();
                    NotificationDelegate.initialize(context, initialized, taskCompletionSource);
                    taskCompletionSource.getTask();
                } else {
                    Tasks.forResult((Void) null);
                }
            }
            return;
        }
        }
    }

    public final int mode;
    public final FirebaseMessaging messaging;
}
