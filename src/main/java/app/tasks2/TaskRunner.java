/*
 * Runs one of many small jobs, picked by the kind number, each reading its two operands from the
 * first and second slots. The constructors fill those slots, and they differ in which argument
 * goes where. run switches on kind, either doing the work inline or calling a private helper. The
 * jobs include applying a list diff to an adapter, retrying a drag recover step, stopping an
 * activity through reflection, the long measurement start-up, consent updates, completing ML Kit
 * and Play services tasks, draining a reference queue and running a runnable under a single-thread
 * guard. toString differs from the default only for kind 21.
 */
package app.tasks2;

import D8.r_2;

import N3.y_2;

import Pe.m0_2;

import Yg.c_2;
import Yg.f_2;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.E0_2;
import androidx.recyclerview.widget.K_2;
import androidx.recyclerview.widget.N0;
import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.u_2;
import androidx.recyclerview.widget.w_2;

import c5.t;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzby;
import com.google.android.gms.internal.measurement.zzcv;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zznp;
import com.google.android.gms.internal.measurement.zznv;
import com.google.android.gms.internal.measurement.zzpg;
import com.google.android.gms.internal.measurement.zzpr;
import com.google.android.gms.internal.mlkit_common.zzrr;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.o_2;
import com.google.mlkit.common.MlKitException;

import g7.B_2;
import g7.F_2;
import g7.G_2;
import g7.I_2;
import g7.M0_2;
import g7.O0_2;
import g7.T0_2;
import g7.T_2;
import g7.V_2;
import g7.W_2;
import g7.Y0_2;
import g7.c0_2;
import g7.e1_2;
import g7.h0_2;
import g7.i0_2;
import g7.j0;
import g7.l1_2;
import g7.o1_2;
import g7.p_2;
import g7.r0_2;
import g7.r1_2;
import g7.s0_2;
import g7.t0_2;
import g7.v0_2;
import g7.x0_2;
import g7.x_2;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import p5.m_2;

import app.bridge.l;

import auth.s_2;

public final class TaskRunner implements Runnable {
    /**
     * Chooses the branch in run and toString. It is final, so one instance always performs the
     * same job, though the slots it reads are public and can change.
     */
    public final int kind;
    /**
     * Operand slots whose types depend on kind. Each branch casts them to what it expects, so a
     * mismatched object fails with ClassCastException when the job runs, not when it is built.
     */
    public Object first, second;

    /**
     * Leaves both slots null. Every branch in run reads at least one slot, so callers must assign
     * first and second before the runnable executes.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the arguments swapped, and the boolean is never read. For example, new TaskRunner(15,
     * measurement, dmaSettings, false) puts dmaSettings in first and measurement in second, which
     * is the layout applyConsentSettings reads.
     */
    public TaskRunner(int kind, Object first, Object second, boolean b) {
        this.kind = kind;
        this.first = second;
        this.second = first;
    }

    /**
     * Builds a kind 8 job with the task object in second and the service in first. The third
     * argument is never read.
     */
    public TaskRunner(J5.b_2 referrerTask, zzby referrerService, J5.b_2 unused) {
        this.kind = 8;
        this.second = referrerTask;
        this.first = referrerService;
    }

    /**
     * Builds a kind 2 job with the helper in second and the recover animation in first. The int
     * argument is never read.
     */
    public TaskRunner(O_2 helper, K_2 recoverAnimation, int unused) {
        this.kind = 2;
        this.second = helper;
        this.first = recoverAnimation;
    }

    @Override
    public final void run() {
        // Any kind outside the listed cases falls to the default branch, which treats first as a
        // listener and second as a FirebaseAuth.
        switch (kind) {
            case 0: {
                // Passes the c_2 from second and the shared constant hf.x_2.a to f.h.
                f_2 f = (f_2) first;
                c_2 c = (c_2) second;
                hf.x_2 res = hf.x_2.a;
                f.h(c, res);
                break;
            }
            case 1: {
                // Applies a diff computed elsewhere, but only if the adapter's generation counter
                // g still equals the one captured in runnable.b. A newer list submitted since then
                // changes the counter, and this result is dropped.
                E0_2 runnable = (E0_2) second;
                androidx.recyclerview.widget.g_2 adapter = (androidx.recyclerview.widget.g_2) runnable.f;
                if (adapter.g == runnable.b) {
                    List newList = (List) runnable.d;
                    u_2 diffResult = (u_2) first;
                    Runnable commitCallback = (Runnable) runnable.e;
                    List oldList = adapter.f;
                    // Swaps in the new list before dispatching updates, so observers reading the
                    // adapter during the callbacks see the new contents. Callers get an
                    // unmodifiable view of the list.
                    adapter.e = newList;
                    adapter.f = Collections.unmodifiableList(newList);

                    androidx.recyclerview.widget.c_2 mUpdateCallback = adapter.a;
                    int[] mOldItemStatuses = diffResult.b;
                    ArrayList mDiagonals = diffResult.a;
                    int mOldListSize = diffResult.e;
                    androidx.recyclerview.widget.c_2 mCallback = diffResult.d;
                    // Wraps the update callback so that adjacent updates of the same type can be
                    // merged before they reach the adapter. They are only flushed by the a() call
                    // after the loop.
                    androidx.recyclerview.widget.h_2 batchingCallback = new androidx.recyclerview.widget.h_2(mUpdateCallback);

                    // These are add/remove ops that are converted to moves. We track their positions until
                    // their respective update operations are processed.
                    ArrayDeque postponedUpdates = new ArrayDeque<>();
                    // Both cursors start at the list ends and move backwards. Applying changes
                    // from the end first keeps every lower index valid in the list being edited.
                    int posNew = diffResult.f;
                    int posOld = mOldListSize;
                    // Walks the matched diagonals from last to first. For each one, it dispatches
                    // the removals and additions that lie after the diagonal, then the in-place
                    // changes inside it.
                    for (int diagonalIndex = mDiagonals.size() - 1; diagonalIndex >= 0; diagonalIndex--) {
                        app.sort.DiffUtilDiagonal snake = (app.sort.DiffUtilDiagonal) mDiagonals.get(diagonalIndex);
                        int endX = snake.a + snake.c;
                        int endY = snake.b + snake.c;
                        // Each old position past the end of this diagonal was either removed or
                        // moved elsewhere.
                        while (posOld > endX) {
                            // this is a removal. Check remaining snakes to see if this was added before
                            posOld--;
                            // The low four bits of a status word are flags, and status >> 4 is the
                            // position of the partner item in the other list. Any bit in 0xc marks
                            // the item as moved, and bit 4 marks it as also changed.
                            int status = mOldItemStatuses[posOld];
                            if ((status & 0xc) != 0) {
                                int newPos = status >> 4;
                                // Looks for an addition already postponed for this item's new
                                // position. A match means both halves of the move are known, so it
                                // can be sent as one onMoved.
                                w_2 pair = u_2.a(postponedUpdates, newPos, false);
                                if (pair != null) {
                                    // this is an add and there is a move.
                                    int pos = mOldListSize - pair.b - 1;
                                    batchingCallback.onMoved(posOld, pos);
                                    if ((status & 4) != 0) {
                                        batchingCallback.onChanged(pos, 1, mCallback.f(posOld, newPos));
                                    }
                                } else {
                                    // first time we are seeing this, we'll see matching add
                                    postponedUpdates.add(new w_2(posOld, mOldListSize - posOld - 1, true));
                                }
                            } else {
                                // simple removal
                                batchingCallback.onRemoved(posOld, 1);
                                // Keeps the running size equal to the list as edited so far, which
                                // the stored distances are measured against.
                                mOldListSize--;
                            }
                        }
                        // Each new position past the end of this diagonal was either inserted or
                        // moved in from elsewhere.
                        while (posNew > endY) {
                            // this is an addition. Check remaining snakes to see if this was removed
                            // before
                            posNew--;
                            // Reads the status for new positions from the new-list status array in
                            // diffResult.c, using the same flag layout as the old-list array.
                            int status = diffResult.c[posNew];
                            if ((status & 0xc) != 0) {
                                int oldPos = status >> 4;
                                w_2 pair = u_2.a(postponedUpdates, oldPos, true);
                                if (pair == null) {
                                    // first time we are seeing this, we'll see matching removal
                                    postponedUpdates.add(new w_2(posNew, mOldListSize - posOld, false));
                                } else {
                                    // this is a removal with a matching addition somewhere else
                                    batchingCallback.onMoved(mOldListSize - pair.b - 1, posOld);
                                    if ((status & 4) != 0) {
                                        batchingCallback.onChanged(posOld, 1, mCallback.f(oldPos, posNew));
                                    }
                                }
                            } else {
                                // simple addition
                                batchingCallback.onInserted(posOld, 1);
                                mOldListSize++;
                            }
                        }
                        int startX = snake.a;
                        int startY = snake.b;
                        // Items on a diagonal sit in both lists. Only those whose low four bits
                        // equal 2 (changed in place) get an onChanged with a payload from
                        // mCallback.f.
                        for (int i = 0; i < snake.c; i++) {
                            if ((mOldItemStatuses[startX + i] & 0xf) == 2) {
                                batchingCallback.onChanged(startX + i, 1, mCallback.f(startX + i, startY + i));
                            }
                        }
                        // Moves both cursors to the start of this diagonal, so the next, earlier
                        // diagonal handles the gap before it.
                        posOld = snake.a;
                        posNew = snake.b;
                    }
                    // Flushes any update still held by the batching wrapper. Without this, the
                    // last merged run of updates would never reach the adapter before the commit
                    // step.
                    batchingCallback.a();
                    // Passes the previous list and the commit callback to adapter.a only after
                    // every update has been dispatched.
                    adapter.a(oldList, commitCallback);
                }
                break;
            }
            case 2: {
                // The recover animation in first is checked against the helper in second. The job
                // re-posts itself until it can finish or is no longer needed.
                K_2 Khandler = (K_2) first;
                N0 expectedHolder = Khandler.e;
                O_2 O = (O_2) second;
                // Gives up without action if the view is gone or detached, if the animation's k
                // flag is set, or if the holder has no adapter position (-1).
                if (O.r != null && O.r.isAttachedToWindow()
                        && !Khandler.k && expectedHolder.getAbsoluteAdapterPosition() != -1) {
                    p0_2 animator = O.r.getItemAnimator();
                    // While the item animator reports running animations through e(), the job
                    // posts itself again to try on a later frame.
                    if (animator == null || !animator.e()) {
                        // Any tracked recover animation whose l flag is still false also defers
                        // the job. Only when all have finished is the holder handed to O.m.j.
                        for (int i = 0; i < O.p.size(); i++) {
                            if (!((K_2) O.p.get(i)).l) {
                                O.r.post(this);
                                return;
                            }
                        }
                        O.m.j(expectedHolder);
                        return;
                    }
                    O.r.post(this);
                }
                break;
            }
            case 3: {
                // Formats request.o with y_2.p and request.p with y_2.o. It calls status.b()
                // before reading status.a, then passes all three to the listener's m method.
                ea.b_2 listener = (ea.e_2) first;
                o_2 request = (o_2) second;
                String safePhone = y_2.p(request.o);
                String escapedMsg = y_2.o(request.p);
                j8.h_2 status = request.k.b.a;
                status.b();
                listener.m(status.a, safePhone, escapedMsg);
                break;
            }
            case 4:
                ((g2.d_2) first).a = second;
                break;
            case 5:
                ((Application) first).unregisterActivityLifecycleCallbacks((g2.d_2) second);
                break;
            case 6: {
                // Calls the activity-stop method through reflection on the token in first, with
                // the activity in second. It prefers the method in g2.e_2.d, which takes an extra
                // reason string, and falls back to g2.e_2.e without one.
                Object thisActivity = second;
                Object token = first;
                try {
                    Method method = g2.e_2.d;
                    if (method != null) {
                        method.invoke(token, thisActivity, false, "AppCompat recreation");
                    } else {
                        g2.e_2.e.invoke(token, thisActivity, false);
                    }
                } catch (RuntimeException e) {

                    // Only a plain RuntimeException, with that exact class and a message starting
                    // with "Unable to stop", is rethrown. Subclasses and other messages are
                    // silently dropped.
                    if (e.getClass() == RuntimeException.class
                            && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }

                } catch (Throwable throwable) {
                    // Every other failure, including reflection errors, is logged, and the branch
                    // then completes normally.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }
                break;
            }
            case 7: {
                g7.p0_2 analytics = (g7.p0_2) first;
                // When B_2.a() is true, the job reschedules itself through the scheduler returned
                // by zzl() and returns, so the counter is handled on that later run.
                analytics.zzd();
                if (B_2.a()) {
                    analytics.zzl().P0(this);
                    return;
                }
                // Reads and clears the counter c before acting. c() is only called when the
                // counter was non-zero, so a second run with the counter at zero does nothing.
                boolean unscheduleUpload = ((g7.o_2) second).c != 0;
                ((g7.o_2) second).c = 0;
                if (unscheduleUpload) {
                    ((g7.o_2) second).c();
                }
                break;
            }
            case 8: {
                J5.b_2 referrerTask = (J5.b_2) second;
                W_2 W = (W_2) referrerTask.c;
                String appId = (String) referrerTask.b;
                zzby referrerService = (zzby) first;
                i0_2 app = W.a;
                c0_2 scheduler = app.n;
                g7.K_2 logger = app.i;
                // Both d checks and the G0 call run before the service is contacted.
                i0_2.d(scheduler);
                scheduler.G0();
                // The request carries only the package name under the key "package_name".
                Bundle request = new Bundle();
                request.putString("package_name", appId);
                try {
                    // A null response and any Exception are only logged, so both fall through to
                    // the same ending.
                    if (referrerService.zza(request) == null) {
                        i0_2.d(logger);
                        logger.g.b("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    i0_2.d(logger);
                    logger.g.c("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                c0_2 clientScheduler = app.n;
                i0_2.d(clientScheduler);
                clientScheduler.G0();
                // Every path that reaches the end of the try ends here with an
                // IllegalStateException, so this branch never completes normally.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 9: {
                // The start-up sequence first builds and attaches the version, identity, storage
                // and service-client components. It then initializes utils, prefs and identity,
                // each of which refuses a second run and adds one to the shared A1 counter.
                // Consent, stored ids and collection are set up last.
                i0_2 app = (i0_2) second;
                T_2 prefs = app.h;
                P0.u_2 initParams = (P0.u_2) first;
                c0_2 scheduler = app.n;
                AtomicInteger initializedComponents = app.A1;
                g7.K_2 logger = app.i;
                i0_2.d(scheduler);
                scheduler.G0();

                g7.s_2 versionComponent = new g7.s_2(app);
                versionComponent.I0();
                app.R = versionComponent;

                // The identity component gets the id from initParams.a, with its x field zeroed
                // and its y field cleared before L0 runs.
                long appId = initParams.a;
                G_2 identity = new G_2(app);
                identity.x = 0L;
                identity.y = null;
                identity.i = appId;
                identity.L0();
                app.S = identity;

                I_2 storage = new I_2(app);
                storage.L0();
                app.L = storage;

                O0_2 serviceClient = new O0_2(app);
                serviceClient.L0();
                app.M = serviceClient;

                // seed the random id source of the utilities component
                o1_2 utils = app.r;
                // The c flag makes each of these components single-use. A second start-up on the
                // same instance throws IllegalStateException("Can't initialize twice") here.
                boolean utilsInitialized = utils.c;
                i0_2 utilsApp = (i0_2) utils.b;
                if (utilsInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.G0();
                // Seeds the random id source from SecureRandom. A zero draw is retried once, and a
                // second zero is only logged before being stored.
                Random random = new SecureRandom();
                long nextLong = random.nextLong();
                if (nextLong == 0L) {
                    nextLong = random.nextLong();
                    if (nextLong == 0L) {
                        utils.zzj().n.b("Utils falling back to Random for random id");
                    }
                }
                utils.e.set(nextLong);
                // Each component that finishes initializing adds one to the app's A1 counter. This
                // count is compared with y1 further down.
                utilsApp.A1.incrementAndGet();
                utils.c = true;

                // open the measurement preferences
                if (prefs.c) {
                    // Prefs uses the same c guard as utils and identity.
                    throw new IllegalStateException("Can't initialize twice");
                }
                // Opens the preferences file with mode 0 and records whether it had been opened
                // before. The first run writes has_been_opened = true, so A is false only on that
                // first run.
                prefs.d = ((i0_2) prefs.b).a.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                prefs.A = prefs.d.getBoolean("has_been_opened", false);
                if (!prefs.A) {
                    SharedPreferences.Editor editor = prefs.d.edit();
                    editor.putBoolean("has_been_opened", true);
                    editor.apply();
                }
                // Math.max clamps a negative configured value to zero before it is passed to the
                // O3.d_2 helper.
                prefs.e = new O3.d_2(prefs, Math.max(0L, ((Long) x_2.d.a(null)).longValue()));
                ((i0_2) prefs.b).A1.incrementAndGet();
                prefs.c = true;

                // collect the app identity
                G_2 appIdentity = app.S;
                // Collects the package name, installer, version and app ids into the identity
                // component. Lookups that fail are logged and leave their defaults.
                boolean identityInitialized = appIdentity.c;
                i0_2 identityApp = (i0_2) appIdentity.b;
                if (identityInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                String customPackage = identityApp.B;
                String origin = identityApp.b;
                String packageName = identityApp.a.getPackageName();
                Context context = identityApp.a;
                PackageManager packageManager = context.getPackageManager();
                String installerPackage = "unknown";
                String versionName = "Unknown";
                // These defaults survive if PackageManager is null or package info cannot be read.
                // In that case versionCode stays Integer.MIN_VALUE and versionName stays
                // "Unknown".
                int versionCode = Integer.MIN_VALUE;
                if (packageManager == null) {
                    appIdentity.zzj().g
                            .c("PackageManager is null, app identity information might be inaccurate. appId",
                            g7.K_2.K0(packageName));
                } else {
                    try {
                        installerPackage = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException ex) {
                        appIdentity.zzj().g.c("Error retrieving app installer package name. appId", g7.K_2.K0(packageName));
                    }
                    // A null installer is recorded as "manual_install", and the installer package
                    // com.android.vending is recorded as an empty string. Any other installer name
                    // is kept as returned.
                    if (installerPackage == null) {
                        installerPackage = "manual_install";
                    } else if ("com.android.vending".equals(installerPackage)) {
                        installerPackage = "";
                    }
                    String appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        if (packageInfo != null) {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            appName = !TextUtils.isEmpty(applicationLabel) ? applicationLabel.toString() : "Unknown";
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException ex) {
                        appIdentity.zzj().g.d("Error retrieving package info. appId, appName", g7.K_2.K0(packageName), appName);
                    }
                }
                appIdentity.d = packageName;
                appIdentity.g = installerPackage;
                appIdentity.e = versionName;
                appIdentity.f = versionCode;
                appIdentity.h = 0L;
                // The origin string is copied into t only when it is non-empty and identityApp.c
                // equals "am".
                boolean useOrigin = !TextUtils.isEmpty(origin) && "am".equals(identityApp.c);
                int collectionState = identityApp.h();
                // State 0 is the only value that means collection is enabled. States 1 to 8 each
                // log their reason, and any other value also logs an invalid-state error.
                switch (collectionState) {
                    case 0:
                        appIdentity.zzj().w.b("App measurement collection enabled");
                        break;
                    case 1:
                        appIdentity.zzj().s.b("App measurement deactivated via the manifest");
                        break;
                    case 2:
                        appIdentity.zzj().w.b("App measurement deactivated via the init parameters");
                        break;
                    case 3:
                        appIdentity.zzj().s.b("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        appIdentity.zzj().s.b("App measurement disabled via the manifest");
                        break;
                    case 5:
                        appIdentity.zzj().w.b("App measurement disabled via the init parameters");
                        break;
                    case 6:
                        appIdentity.zzj().r
                                .b("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        appIdentity.zzj().s.b("App measurement disabled via the global data collection setting");
                        break;
                    case 8:
                        appIdentity.zzj().s.b("App measurement disabled due to denied storage consent");
                        break;
                    default:
                        appIdentity.zzj().s.b("App measurement disabled");
                        appIdentity.zzj().h.b("Invalid scion state in identity");
                        break;
                }
                boolean measurementEnabled = collectionState == 0;
                appIdentity.s = "";
                appIdentity.t = "";
                if (useOrigin) {
                    appIdentity.t = origin;
                }
                try {
                    Resources resources = context.getResources();
                    // Resource lookup uses customPackage when set, otherwise the package from
                    // t0_2.b(context). An identifier of 0 means no such resource, and the id is
                    // then treated as null.
                    int identifier = resources.getIdentifier("google_app_id", "string",
                            !TextUtils.isEmpty(customPackage) ? customPackage : t0_2.b(context));
                    String googleAppId;
                    if (identifier != 0) {
                        try {
                            googleAppId = resources.getString(identifier);
                        } catch (Resources.NotFoundException ex) {
                            googleAppId = null;
                        }
                    } else {
                        googleAppId = null;
                    }
                    // s always ends as a string, empty when no google_app_id is found. t is
                    // replaced with the admob_app_id lookup only when google_app_id exists, so
                    // otherwise it keeps the origin or the empty string.
                    appIdentity.s = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                    if (!TextUtils.isEmpty(googleAppId)) {
                        Resources admobResources = context.getResources();
                        int admobIdentifier = admobResources.getIdentifier("admob_app_id", "string",
                                !TextUtils.isEmpty(customPackage) ? customPackage : t0_2.b(context));
                        String admobAppId;
                        if (admobIdentifier != 0) {
                            try {
                                admobAppId = admobResources.getString(admobIdentifier);
                            } catch (Resources.NotFoundException ex) {
                                admobAppId = null;
                            }
                        } else {
                            admobAppId = null;
                        }
                        appIdentity.t = admobAppId;
                    }
                    // The log shows s, or t when s is empty.
                    if (measurementEnabled) {
                        appIdentity.zzj().w
                                .d("App measurement enabled for app package, google app id", appIdentity.d,
                                TextUtils.isEmpty(appIdentity.s) ? appIdentity.t : appIdentity.s);
                    }
                } catch (IllegalStateException ex) {
                    appIdentity.zzj().g.d("Fetching Google App Id failed with exception. appId", g7.K_2.K0(packageName), ex);
                }

                // load the safelisted events from the manifest metadata
                appIdentity.n = null;
                // Reads an optional string-array resource id from manifest metadata under
                // analytics.safelisted_events. A missing bundle, missing key or missing resource
                // all give a null list.
                g7.f_2 identityConfig = identityApp.g;
                Preconditions.checkNotEmpty("analytics.safelisted_events");
                BaseBundle metadata = identityConfig.U0();
                Integer safelistResource;
                if (metadata == null) {
                    identityConfig.zzj().g.b("Failed to load metadata: Metadata bundle is null");
                    safelistResource = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    safelistResource = metadata.getInt("analytics.safelisted_events");
                } else {
                    safelistResource = null;
                }
                List safelistedEvents;
                if (safelistResource != null) {
                    try {
                        String[] stringArray = ((i0_2) identityConfig.b).a.getResources().getStringArray(safelistResource);
                        if (stringArray != null) {
                            safelistedEvents = Arrays.asList(stringArray);
                        } else {
                            safelistedEvents = null;
                        }
                    } catch (Resources.NotFoundException ex) {
                        identityConfig.zzj().g.c("Failed to load string array from metadata: resource not found", ex);
                        safelistedEvents = null;
                    }
                } else {
                    safelistedEvents = null;
                }
                // The list is adopted only if every entry passes D1. An empty list, or a single
                // invalid name, leaves n null, so no safelist applies, which is the same result as
                // having no list.
                boolean useSafelist = true;
                if (safelistedEvents != null) {
                    if (safelistedEvents.isEmpty()) {
                        appIdentity.zzj().r.b("Safelisted event list is empty. Ignoring");
                        useSafelist = false;
                    } else {
                        for (Object event : safelistedEvents) {
                            if (!appIdentity.F0().D1("safelisted event", (String) event)) {
                                useSafelist = false;
                                break;
                            }
                        }
                    }
                }
                if (useSafelist) {
                    appIdentity.n = safelistedEvents;
                }
                if (packageManager != null) {
                    // r is 1 only when PackageManager exists and X6.a_2.q(context) is true.
                    appIdentity.r = X6.a_2.q(context) ? 1 : 0;
                } else {
                    appIdentity.r = 0;
                }
                identityApp.A1.incrementAndGet();
                appIdentity.c = true;

                i0_2.d(logger);
                g7.M_2 infoLog = logger.s;
                infoLog.c("App measurement initialized, version", 82001L);
                i0_2.d(logger);
                infoLog.b("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugPackage = identity.N0();
                // The debug-mode hints are printed only when app.b is empty. Which hint appears
                // depends on whether the debug.firebase.analytics.app property equals the package
                // returned by N0.
                if (TextUtils.isEmpty(app.b)) {
                    if (TextUtils.isEmpty(debugPackage) ? false : utilsApp.g.I0("debug.firebase.analytics.app").equals(debugPackage)) {
                        i0_2.d(logger);
                        infoLog.b("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        i0_2.d(logger);
                        infoLog.b("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                + debugPackage);
                    }
                }
                i0_2.d(logger);
                logger.t.b("Debug-level message logging enabled");
                // Each of the initialization steps above adds one to A1. A mismatch with the
                // expected y1 is logged, but start-up continues.
                if (app.y1 != initializedComponents.get()) {
                    i0_2.d(logger);
                    logger.g.d("Not all components initialized", app.y1, initializedComponents.get());
                }
                // Y is set even when the component count did not match.
                app.Y = true;

                zzdd initArgs = (zzdd) initParams.h;
                Context appContext = app.a;
                long now = app.B1;
                g7.f_2 config = app.g;
                x0_2 measurement = app.x;
                i0_2.d(scheduler);
                scheduler.G0();
                // The trigger receiver is registered only when both feature checks pass and
                // utils.L1() returns 1.
                if (zzpg.zza() && config.O0(null, x_2.D0)) {
                    i0_2.b(utils);
                    utils.G0();
                    if (utils.L1() == 1L) {
                        i0_2 receiverApp = (i0_2) utils.b;
                        utils.G0();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        J5.d_2 receiver = new J5.d_2(receiverApp);
                        androidx.core.content.ContextCompat.registerReceiver(receiverApp.a, receiver, filter, 2);
                        utils.zzj().t.b("Registered app receiver");
                    }
                }

                // apply the default storage consent
                i0_2.b(prefs);
                r_2 rolloutsPref = prefs.R;
                r_2 instanceIdPref = prefs.g;
                V_2 firstOpenTime = prefs.f;
                s0_2 storedConsent = prefs.P0();
                int storedSource = storedConsent.b;
                Boolean defaultAdStorage = config.P0("google_analytics_default_allow_ad_storage");
                Boolean defaultAnalyticsStorage = config.P0("google_analytics_default_allow_analytics_storage");
                s0_2 consent = null;
                // Manifest defaults at source -10 win when at least one is present and
                // prefs.K0(-10) allows it. Otherwise, with a google app id and a stored source of
                // 0, 10, 30 or 40, an all-null consent at -10 is written. Without an app id,
                // consent from the init arguments at source 30 is used if K0(30) allows it and at
                // least one value is non-null.
                if (defaultAdStorage == null && defaultAnalyticsStorage == null || !prefs.K0(-10)) {
                    if (!TextUtils.isEmpty(app.k().O0())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30
                            || storedSource == 30 || storedSource == 40)) {
                        i0_2.c(measurement);
                        measurement.S0(new s0_2(null, null, -10), now);
                    } else if (TextUtils.isEmpty(app.k().O0()) && initArgs != null && initArgs.zzg != null && prefs.K0(30)) {
                        s0_2 argsConsent = s0_2.a(30, initArgs.zzg);
                        for (Object value : argsConsent.a.values()) {
                            if (value != null) {
                                consent = argsConsent;
                                break;
                            }
                        }
                    }
                } else {
                    consent = new s0_2(defaultAdStorage, defaultAnalyticsStorage, -10);
                }
                // When no new consent was chosen, the stored consent is applied as it is, so R0
                // always receives a value.
                if (consent != null) {
                    i0_2.c(measurement);
                    measurement.S0(consent, now);
                } else {
                    consent = storedConsent;
                }
                i0_2.c(measurement);
                measurement.R0(consent);

                // apply the default DMA consent
                if (zznp.zza() && config.O0(null, x_2.I0)) {
                    prefs.G0();
                    int dmaSource = p_2.b(prefs.N0().getString("dma_consent_settings", null)).a;
                    Boolean defaultAdUserData = config.P0("google_analytics_default_allow_ad_user_data");
                    if (defaultAdUserData != null && -10 <= dmaSource) {
                        i0_2.c(measurement);
                        p_2 dmaSettings = new p_2(defaultAdUserData, -10, null, null);
                        // The DMA update is queued as a kind 15 job through the scheduler, not
                        // applied inline. The four-argument constructor puts dmaSettings in first
                        // and measurement in second, as applyConsentSettings expects.
                        measurement.zzl().P0(new TaskRunner(15, measurement, dmaSettings, false));
                    } else if (!TextUtils.isEmpty(app.k().O0()) && (dmaSource == 0 || dmaSource == 30)) {
                        i0_2.c(measurement);
                        p_2 dmaSettings = new p_2((Boolean) null, -10, (Boolean) null, (String) null);
                        measurement.zzl().P0(new TaskRunner(15, measurement, dmaSettings, false));
                    } else {
                        if (TextUtils.isEmpty(app.k().O0()) && initArgs != null) {
                            Bundle argsBundle = initArgs.zzg;
                            // DMA settings from the init arguments are queued only when the stored
                            // source is 30 or higher and at least one parsed value is non-null.
                            if (argsBundle != null && 30 <= dmaSource) {
                                p_2 dmaSettings = p_2.a(30, argsBundle);
                                for (Object value : dmaSettings.e.values()) {
                                    if (value != null) {
                                        i0_2.c(measurement);
                                        measurement.zzl().P0(new TaskRunner(15, measurement, dmaSettings, false));
                                        break;
                                    }
                                }
                            }
                        }
                        // The ad personalization value from the init arguments is written as a
                        // user property only when there is no google app id and prefs.s holds no
                        // value yet.
                        if (TextUtils.isEmpty(app.k().O0()) && initArgs != null && initArgs.zzg != null && prefs.s.y() == null) {
                            BaseBundle argsBundle = initArgs.zzg;
                            Boolean adPersonalization;
                            if (argsBundle == null) {
                                adPersonalization = null;
                            } else {
                                adPersonalization = s0_2.g(argsBundle.getString("ad_personalization"));
                            }
                            if (adPersonalization != null) {
                                i0_2.c(measurement);
                                measurement.b1(initArgs.zze, "allow_personalized_ads", adPersonalization.toString(), false);
                            }
                        }
                    }
                }
                // The first-open time is written only while it is still zero, so later start-ups
                // keep the original value.
                if (firstOpenTime.a() == 0L) {
                    i0_2.d(logger);
                    logger.w.c("Persisting first open", now);
                    firstOpenTime.b(now);
                }
                i0_2.c(measurement);
                W_2 referrer = measurement.w;
                // The referrer preference is cleared only when both c() and d() return true.
                if (referrer.c() && referrer.d()) {
                    T_2 referrerPrefs = referrer.a.h;
                    i0_2.b(referrerPrefs);
                    referrerPrefs.S.z(null);
                }
                // When f() is false but e() is true, start-up only reports setup problems,
                // checking the permissions, the receiver and the job service. It always ends with
                // the "Uploading is not possible" log.
                if (!app.f()) {
                    if (app.e()) {
                        i0_2.b(utils);
                        if (!utils.I1("android.permission.INTERNET")) {
                            i0_2.d(logger);
                            logger.g.b("App is missing INTERNET permission");
                        }
                        if (!utils.I1("android.permission.ACCESS_NETWORK_STATE")) {
                            i0_2.d(logger);
                            logger.g.b("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        if (!X6.c_2.a(appContext).c() && !config.T0()) {
                            if (!o1_2.m1(appContext)) {
                                i0_2.d(logger);
                                logger.g.b("AppMeasurementReceiver not registered/enabled");
                            }
                            boolean serviceEnabled;
                            try {
                                PackageManager servicePackageManager = appContext.getPackageManager();
                                if (servicePackageManager != null) {
                                    // A missing or disabled job service, including a
                                    // NameNotFoundException, counts as not enabled.
                                    ServiceInfo serviceInfo = servicePackageManager.getServiceInfo(new ComponentName(appContext,
                                            "com.google.android.gms.measurement.AppMeasurementJobService"), 0);
                                    serviceEnabled = serviceInfo != null && serviceInfo.enabled;
                                } else {
                                    serviceEnabled = false;
                                }
                            } catch (PackageManager.NameNotFoundException ex) {
                                serviceEnabled = false;
                            }
                            if (!serviceEnabled) {
                                i0_2.d(logger);
                                logger.g.b("AppMeasurementService not registered/enabled");
                            }
                        }
                        i0_2.d(logger);
                        logger.g.b("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // Needs either a google app id or a value in t. Without both, the stored-id
                    // comparison is skipped, but the consent checks below it still run.
                    boolean hasAppId = true;
                    if (TextUtils.isEmpty(app.k().O0())) {
                        G_2 currentIdentity = app.k();
                        currentIdentity.K0();
                        if (TextUtils.isEmpty(currentIdentity.t)) {
                            hasAppId = false;
                        }
                    }
                    if (hasAppId) {
                        app.o();
                        String gmpAppId = app.k().O0();
                        prefs.G0();
                        String storedGmpAppId = prefs.N0().getString("gmp_app_id", null);
                        G_2 currentIdentity = app.k();
                        currentIdentity.K0();
                        String admobAppId = currentIdentity.t;
                        prefs.G0();
                        // When o1_2.s1 reports a change between the current and stored app ids,
                        // every preference is cleared except measurement_enabled, which is read
                        // first and written back. Data is then reset through P0, T0 and S0, the
                        // first-open time restarts at now, and the instance id is dropped.
                        if (o1_2.s1(gmpAppId, storedGmpAppId, admobAppId, prefs.N0().getString("admob_app_id", null))) {
                            i0_2.d(logger);
                            logger.s.b("Rechecking which service to use due to a GMP App Id change");
                            prefs.G0();
                            prefs.G0();
                            Boolean measurementEnabledPref;
                            if (prefs.N0().contains("measurement_enabled")) {
                                measurementEnabledPref = prefs.N0().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabledPref = null;
                            }
                            SharedPreferences.Editor editor = prefs.N0().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabledPref != null) {
                                prefs.G0();
                                SharedPreferences.Editor editor2 = prefs.N0().edit();
                                editor2.putBoolean("measurement_enabled", measurementEnabledPref);
                                editor2.apply();
                            }
                            app.l().P0();
                            app.M.T0();
                            app.M.S0();
                            firstOpenTime.b(now);
                            instanceIdPref.z(null);
                        }
                        // Stores the current ids after the comparison, so the next start-up
                        // compares against this run's values.
                        String newGmpAppId = app.k().O0();
                        prefs.G0();
                        SharedPreferences.Editor editor = prefs.N0().edit();
                        editor.putString("gmp_app_id", newGmpAppId);
                        editor.apply();
                        G_2 updatedIdentity = app.k();
                        updatedIdentity.K0();
                        String newAdmobAppId = updatedIdentity.t;
                        prefs.G0();
                        SharedPreferences.Editor editor2 = prefs.N0().edit();
                        editor2.putString("admob_app_id", newAdmobAppId);
                        editor2.apply();
                    }
                    // Without analytics-storage consent, the instance id is cleared before it is
                    // passed to W0.
                    if (!prefs.P0().e(r0_2.ANALYTICS_STORAGE)) {
                        instanceIdPref.z(null);
                    }
                    i0_2.c(measurement);
                    measurement.W0(instanceIdPref.y());
                    // If the remote-config class cannot be loaded but the rollouts preference
                    // still holds a value, that value is logged and cleared.
                    if (zznv.zza() && config.O0(null, x_2.l0)) {
                        i0_2.b(utils);
                        try {
                            ((i0_2) utils.b).a.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException ex) {
                            if (!TextUtils.isEmpty(rolloutsPref.y())) {
                                i0_2.d(logger);
                                logger.n.b("Remote config removed with active feature rollouts");
                                rolloutsPref.z(null);
                            }
                        }
                    }
                    boolean canCollect = true;
                    if (TextUtils.isEmpty(app.k().O0())) {
                        G_2 currentIdentity = app.k();
                        currentIdentity.K0();
                        if (TextUtils.isEmpty(currentIdentity.t)) {
                            canCollect = false;
                        }
                    }
                    if (canCollect) {
                        boolean collectionEnabled = app.e();
                        SharedPreferences preferences = prefs.d;
                        // The deferred-collection flag is written only when the preferences are
                        // missing or lack the key, and the manifest does not deactivate
                        // collection. Its value is the opposite of e().
                        if (preferences == null ? true : !preferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.P0("firebase_analytics_collection_deactivated");
                            if (!(deactivated != null && deactivated.booleanValue())) {
                                prefs.M0(!collectionEnabled);
                            }
                        }
                        if (collectionEnabled) {
                            i0_2.c(measurement);
                            measurement.e1();
                        }
                        Y0_2 sessionManager = app.o;
                        i0_2.c(sessionManager);
                        sessionManager.f.N();
                        app.n().Q0(new AtomicReference<>());
                        O0_2 connection = app.n();
                        // Sends the saved bundle from prefs.Z to the service through an I8.c_2
                        // job, using the app info from Z0(false).
                        Bundle savedBundle = prefs.Z.T();
                        connection.G0();
                        connection.K0();
                        r1_2 appInfo = connection.Z0(false);
                        connection.P0(new I8.c_2(connection, appInfo, savedBundle, 21));
                    }
                }
                // Starts the trigger job on a new thread under the same feature checks as the
                // receiver registration.
                if (zzpg.zza() && config.O0(null, x_2.D0)) {
                    i0_2.b(utils);
                    utils.G0();
                    if (utils.L1() == 1L) {
                        i0_2.c(measurement);
                        h0_2 triggerTask = new h0_2(0);
                        triggerTask.b = measurement;
                        new Thread(triggerTask).start();
                    }
                }
                // Runs last, after every other start-up step, whichever branch was taken above.
                prefs.w.a(true);
                break;
            }
            case 10: {
                l1_2 l1r = ((j0) second).a;
                l1r.P();
                g7.e_2 eventBottle = (g7.e_2) first;
                // The null result from eventBottle.c.zza() decides between l1r.j and l1r.A. Both
                // need app info for the id in eventBottle.a, and when D returns null the event is
                // dropped.
                if (eventBottle.c.zza() == null) {
                    String str = eventBottle.a;
                    Preconditions.checkNotNull(str);
                    r1_2 appInfo = l1r.D(str);
                    if (appInfo != null) {
                        l1r.j(eventBottle, appInfo);
                    }
                } else {
                    String str = eventBottle.a;
                    Preconditions.checkNotNull(str);
                    r1_2 appInfo = l1r.D(str);
                    if (appInfo != null) {
                        l1r.A(eventBottle, appInfo);
                    }
                }
                break;
            }
            case 11:
                ((x0_2) first).d1((List) second);
                break;
            case 12: {
                x0_2 boolHolder = (x0_2) first;
                String str2 = (String) second;
                i0_2 app = (i0_2) boolHolder.b;
                G_2 k = app.k();
                // Stores the new value in y. P0 runs only when the old value was non-null and
                // different: null to "x" skips it, "x" to "y" calls it.
                String str3 = k.y;
                boolean z = str3 != null && !str3.equals(str2);
                k.y = str2;
                if (z) {

                    ((i0_2) boolHolder.b).k().P0();
                    break;
                }
                break;
            }
            case 13:
                sendSessionId();
                break;
            case 14:
                ((x0_2) second).V0((Boolean) first, true);
                break;
            case 15: {
                applyConsentSettings();
            }   break;
            case 16: {
                sendCurrentScreen();
            }    break;
            case 17: {

                onServiceDisconnected();
                break;
            }
            case 18:
            {
                queueRunnable();
            }break;
            case 19:
            {
                setEventInterceptor();
            }break;

            case 20:
                removeDrawListener();
                break;
            case 21:
                registerTriggerAsync();
                break;
            case 22: {
                // Delivers the typeface to the callback held in fontFamily.b. When no callback is
                // set, the typeface is dropped.
                com.google.gson.internal.f_2 fontFamily = (com.google.gson.internal.f_2) first;
                Typeface typeface = (Typeface) second;
                j2.b_2 callback = (j2.b_2) fontFamily.b;
                if (callback != null) {
                    callback.l(typeface);
                }
            }
            break;

            case 23: {
                R.d_2 adapter = (R.d_2) first;
                // Hands second to the consumer in first.
                adapter.accept(second);

            }
            break;

            case 24:
                cleanUpReferences();
                break;
            case 25: {

                // Completes the task source with the callable's result. An MlKitException is
                // passed through unchanged, and any other Exception is wrapped in a new
                // MlKitException. An Error propagates and leaves the task incomplete.
                Callable callable = (Callable) first;
                TaskCompletionSource completionSource = (TaskCompletionSource) second;
                Object callResult;
                try {
                    callResult = callable.call();
                } catch (MlKitException x) {
                    completionSource.setException(x);
                    return;
                } catch (Exception x) {
                    completionSource.setException(
                            new MlKitException(
                                    "Internal error has occurred when executing ML Kit tasks",
                                    x));
                    return;
                }
                completionSource.setResult(callResult);

            }
            break;
            case 26:
                finishTask();
                break;
            case 27:
                runGuarded();
                break;
            case 28:
                notifyVerificationFailed();
                break;
            default:
                ((u8.h_2) first).a((FirebaseAuth) second);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 21: {
                // Builds the description through a chained helper. It creates a Q.b_2 holder,
                // links it after helper.e, makes it the new tail and gives it the trigger from
                // second as its value.
                r_2 helper = dk.y_2.i(this);
                R8.M_2 trigger = (R8.M_2) second;
                Q.b_2 valueHolder = new Q.b_2(27);
                ((Q.b_2) helper.e).d = valueHolder;
                helper.e = valueHolder;
                valueHolder.c = trigger;
                return helper.toString();
            }
            default:
                return super.toString();
        }
    }

    private final void sendSessionId() {
        // Both sides of the conditional read first, so callback is always the zzcv in first.
        zzcv callback = (zzcv) second == null ? (zzcv) first : (zzcv) first;
        x0_2 service = (x0_2) second;
        I4.a_2 sessionHolder = service.J0();
        i0_2 serviceApp = (i0_2) service.b;
        i0_2 app = (i0_2) sessionHolder.b;

        Long aLong;
        // The session id is returned only when the feature check passes, analytics-storage consent
        // is granted, L0 reports false for the current time and the stored id is non-zero. Every
        // other case leaves the id null.
        if (zzpr.zza() && app.g.O0((String) null, x_2.v0)) {
            if (!sessionHolder.E0().P0().e(r0_2.ANALYTICS_STORAGE)) {
                sessionHolder.zzj().r.b("Analytics storage consent denied; will not get session id");
                aLong = null;
            } else {
                T_2 sessionPrefs = sessionHolder.E0();
                if (!sessionPrefs.L0(System.currentTimeMillis()) && sessionHolder.E0().y.a() != 0L) {
                    aLong = sessionHolder.E0().y.a();
                } else {
                    aLong = null;
                }
            }
        } else {
            sessionHolder.zzj().r.b("getSessionId has been disabled.");
            aLong = null;
        }
        // A found id goes through utils.b1. A null id is sent directly as a null bundle, and a
        // RemoteException from that call is only logged.
        if (aLong != null) {
            o1_2 utils = serviceApp.r;
            i0_2.b(utils);
            utils.b1(callback, aLong);
            return;
        }
        try {
            callback.zza((Bundle) null);
        } catch (RemoteException e) {
            g7.K_2 logger = serviceApp.i;
            i0_2.d(logger);
            logger.g.c("getSessionId failed with exception", e);

        }

    }

    private final void applyConsentSettings() {
        I4.a_2 a2 = (x0_2) second;
        T_2 prefs = a2.E0();
        p_2 proposed = (p_2) first;
        prefs.G0();
        prefs.G0();

        // Compares the proposed DMA source with the one stored in preferences. Lower numbers take
        // precedence and equal numbers are accepted. For example, proposed -10 against stored 30
        // is saved, while proposed 30 against stored -10 is only logged.
        p_2 stored = p_2.b(prefs.N0().getString("dma_consent_settings", (String) null));

        int i = proposed.a;
        int i2 = stored.a;

        s0_2 defaultConsent = s0_2.c;

        if (i <= i2) {
            SharedPreferences.Editor edit = prefs.N0().edit();
            // Saves the proposed settings string, then calls R0(false) on the service client so
            // the new consent takes effect.
            edit.putString("dma_consent_settings", proposed.b);
            edit.apply();
            ((i0_2) a2.b).n().R0(false);
            return;
        }
        a2.zzj().s.c("Lower precedence consent source ignored, proposed source", i);
    }

    private final void sendCurrentScreen() {
        O0_2 O = (O0_2) second;

        F_2 mconn = O.e;
        // Without a connection in e, the screen is not sent, and the failure is only logged.
        if (mconn == null) {
            O.zzj().g.b("Failed to send current screen to service");
            return;
        }
        try {
            M0_2 screen = (M0_2) first;
            // A null screen is sent as null names with timestamp 0. X0 runs only after a
            // successful send.
            if (screen == null) {
                i0_2 app = (i0_2) O.b;
                mconn.x((String) null, (String) null, 0L, app.a.getPackageName());
            } else {
                String str = screen.a;
                String str2 = screen.b;
                long j = screen.c;
                i0_2 app = (i0_2) O.b;
                mconn.x(str, str2, j, app.a.getPackageName());
            }
            O.X0();
        } catch (RemoteException e) {
            O.zzj().g.c("Failed to send current screen to the service", e);

        }

    }

    private final void onServiceDisconnected() {
        T0_2 t = (T0_2) second;
        O0_2 measurementService = t.c;
        ComponentName componentName = (ComponentName) first;
        measurementService.G0();
        // Acts only while the connection is still set, so a repeated disconnect for the same
        // service does nothing. Clearing e before S0 means S0 sees no connection.
        if (measurementService.e != null) {
            measurementService.e = null;
            measurementService.zzj().w.c("Disconnected from device MeasurementService", componentName);
            measurementService.G0();
            measurementService.S0();

        }
    }

    private final void queueRunnable() {
        l1_2 l12 = (l1_2) first;
        l12.P();
        Runnable runnable = (Runnable) second;
        // The runnable list x is created on first use and must be touched only from the scheduler
        // checked by G0. After appending, R() is called to process the queue.
        l12.zzl().G0();
        if (l12.x == null) {
            l12.x = new ArrayList<>();
        }
        l12.x.add(runnable);
        l12.R();
    }

    private final void setEventInterceptor() {
        x0_2 x = ((AppMeasurementDynamiteService) second).a.x;
        i0_2.c(x);
        m0_2 currServer = (m0_2) first;
        x.G0();
        x.K0();
        v0_2 prevServer = x.e;
        // Setting the same interceptor again, or setting one while none is set, is allowed.
        // Replacing a different interceptor throws IllegalStateException through checkState.
        if (currServer != prevServer) {
            Preconditions.checkState(prevServer == null, "EventInterceptor already set.");
        }
        x.e = currServer;
    }

    private final void removeDrawListener() {
        t tVar = t.a();
        m_2.a();
        // Sets the shared d flag and the b flag on the listener before detaching it, then clears
        // the listener's a collection.
        tVar.d.set(true);
        ((i5.d_2) second).b.b = true;
        i5.d_2 listener = (i5.d_2) first;
        ((i5.d_2) second).a.getViewTreeObserver().removeOnDrawListener(listener);
        ((i5.d_2) second).b.a.clear();
    }

    private final void registerTriggerAsync() {
        R8.M_2 craziness = (R8.M_2) second;
        x0_2 service = (x0_2) craziness.b;
        i8.d_2 future = (i8.d_2) first;
        try {
            // All three outcomes clear n and call h1 before logging. An ExecutionException is
            // logged by its cause, and the success log includes the uri from craziness.a.
            yf.a_2.e(future);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            service.G0();
            service.n = false;
            service.h1();
            service.zzj().g.c("registerTriggerAsync failed with throwable", cause);
            return;
        } catch (RuntimeException | Error th) {
            service.G0();
            service.n = false;
            service.h1();
            service.zzj().g.c("registerTriggerAsync failed with throwable", th);
            return;
        }
        service.G0();
        service.n = false;
        service.h1();
        service.zzj().t.c("registerTriggerAsync ran. uri", ((e1_2) craziness.a).a);
    }

    private final void cleanUpReferences() {
        ReferenceQueue referenceQueue = (ReferenceQueue) first;
        // Loops while the tracked set in second is non-empty, blocking in remove() for each queued
        // reference. An interrupt does not end the loop, so it keeps waiting while references
        // remain tracked.
        while (!((Set) second).isEmpty()) {
            try {
                l ref = (l) referenceQueue.remove();
                // A reference is cleared only when it was still present in its owning collection
                // ref.a, so one removed earlier is not cleared twice.
                boolean removed = ref.a.remove(ref);
                if (removed) {
                    ref.clear();
                }
            } catch (InterruptedException e) {
                // keep waiting while references are still tracked
            }
        }
    }

    private final void finishTask() {
        d6.a_2 taskQueue = (d6.a_2) first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
        // Decrements the pending-task count. A negative result fails checkState. Reaching zero
        // (for example, 1 becomes 0) calls h() and resets the d flag before the task source
        // completes with null.
        int decrementAndGet = ((AtomicInteger) taskQueue.c).decrementAndGet();
        Preconditions.checkState(decrementAndGet >= 0);
        if (decrementAndGet == 0) {
            taskQueue.h();
            ((AtomicBoolean) taskQueue.d).set(false);
        }
        zzrr.zza();
        taskCompletionSource.setResult(null);
    }

    private final void runGuarded() {
        r_2 guard = (r_2) first;
        // Claims the guard for this thread. If another thread already holds it, checkState throws
        // before the runnable starts.
        Preconditions.checkState((Thread) ((AtomicReference) guard.d).getAndSet(Thread.currentThread()) == null);
        Runnable runnable = (Runnable) second;
        try {
            // Whether the runnable fails or succeeds, the guard is released and A() is called. On
            // failure, an error raised during that cleanup is added as suppressed to the original
            // throwable, which is then rethrown.
            runnable.run();
        } catch (Throwable th) {
            try {
                ((AtomicReference) guard.d).set(null);
                guard.A();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        ((AtomicReference) guard.d).set(null);
        // The success path releases the guard before calling A(), in the same order as the failure
        // path.
        guard.A();
    }

    /**
     * Forwards the FirebaseException in second to the verification callback in first.
     */
    private final void notifyVerificationFailed() {
        ((s_2) first).onVerificationFailed((FirebaseException) second);
    }

}
