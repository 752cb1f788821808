/*
 * Implements several unrelated callbacks in one class, and taskId picks the behaviour inside each
 * one. createShaderProgram compiles and links OpenGL ES programs, and then adapts Task results for
 * Firestore or for auth tokens. onCompleted turns on one of many feature flags once it is called
 * with true, and apply and the static helpers handle a string conversion and input-gesture
 * classes. Each method checks its own ids (18 in createShaderProgram, 17 in then, 1 to 15 in
 * onCompleted), and any other id falls to that method's default branch.
 */
package task;

import app.billing.CancelLogContinuation;
import app.billing.TaskRunnable;

import app.helpers.AppHelpers;

import app.share.ShareUiKt;

import app.util.SettingsBackupOrRestoreAmplitudeLogger;

import app.util4.ThrowableUtils;

import app.firestore.FirestoreCode;

import app.crash.CrashTracker;

import auth.AuthResult;

import features.AppEventsFlag;
import features.AutoLogFlag;
import features.DocumentInfo;
import features.DragUpdateListener;
import features.IdentityFlag;
import features.PiiFlag;
import features.SettingsLockFolderAmplitudeLogger;

import settings.AnalyticsHolder;
import settings.BillingReflector;
import settings.CloudBridgeContinuation;
import settings.JsonUtils;
import settings.LoggingSettings;

import sdk.AppContextProvider;
import sdk.GraphCallback;
import sdk.GraphRequest;
import sdk.HttpMethod;
import sdk.LoggingBehavior;

import status.LongPressRunnable;

import tracking.ActivityTracker;

import trigger.TriggerRegistrar;
import triggerclient.TriggerClient;

import serverside.ServerSideFlag;
import consent.ConsentFlag;
import config.ConfigFlag;
import session.SessionFlag;
import pending.PendingFlag;

import results.ResultData;
import listeners.ResultListener;

import android.opengl.GLES20;
import android.opengl.GLES31;
import android.view.inputmethod.SelectGesture;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.dordavel.channel.plugin.android.view.media_thumbnail.FileAttachmentView;
import com.dordavel.com.annimon.stream.function.Function;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public final class BackgroundTask implements Function,
        AnalyticsHolder, Continuation, ResultListener {
    // Selects which of the behaviours below this instance performs.
    public final int taskId;

    public BackgroundTask(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Reads the shader sources from the array: indices 0 and 1 (vertex and fragment) by default,
     * or only index 0 (compute) for id 18. A shorter array throws ArrayIndexOutOfBoundsException.
     * Returns the linked program handle, or throws with the GL info log.
     */
    public int createShaderProgram(String[] sources) throws Exception {
        switch (taskId) {
            // default is written before case 18 but still runs only for ids other than 18, because
            // Java matches cases by value, not by position.
            default: {
                String vertexShaderSource = sources[0];
                String fragmentShaderSource = sources[1];

                // Handles start at 0 so the finally block only deletes shaders that compileShader
                // returned. Example: if the fragment compile throws, only the vertex shader is
                // deleted.
                int vertexShader = 0;
                int fragmentShader = 0;
                try {
                    vertexShader = ShareUiKt.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
                    fragmentShader = ShareUiKt.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

                    int program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertexShader);
                        GLES20.glAttachShader(program, fragmentShader);
                        GLES20.glLinkProgram(program);

                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        // On a failed link the program is deleted before throwing, so the caller
                        // never gets a handle that it would need to free; the message is the
                        // driver's info log.
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            String error = GLES20.glGetProgramInfoLog(program);
                            GLES20.glDeleteProgram(program);
                            throw new Exception(error);
                        }
                    } else {
                        throw new RuntimeException("Could not create a program");
                    }

                    return program;

                } finally {
                    // Shaders are deleted on every exit. After a successful link, GL only flags
                    // attached shaders for deletion and frees them with the program, so the
                    // returned program keeps working.
                    if (vertexShader != 0) {
                        GLES20.glDeleteShader(vertexShader);
                    }
                    if (fragmentShader != 0) {
                        GLES20.glDeleteShader(fragmentShader);
                    }
                }
            }
            case 18: {
                String shaderSource = sources[0];

                int shader = 0;
                try {
                    // Same flow as the default branch but with a single compute shader;
                    // GL_COMPUTE_SHADER comes from GLES31, so this path needs an OpenGL ES 3.1
                    // context.
                    shader = ShareUiKt.compileShader(GLES31.GL_COMPUTE_SHADER, shaderSource);

                    int program = GLES20.glCreateProgram();
                    if (program != 0) {
                        GLES20.glAttachShader(program, shader);
                        GLES20.glLinkProgram(program);

                        int[] linkStatus = new int[1];
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            String error = GLES20.glGetProgramInfoLog(program);
                            GLES20.glDeleteProgram(program);
                            throw new Exception(error);
                        }
                    } else {
                        throw new RuntimeException("Could not create a program");
                    }

                    return program;

                } finally {
                    if (shader != 0) {
                        GLES20.glDeleteShader(shader);
                    }
                }
            }
        }

    }

    @Override
    public Object then(Task task) throws Exception {
        switch (taskId) {
            // Id 17 passes a successful Void result through. On failure, a gRPC status exception
            // is first converted with LongPressRunnable.toException. The result is rethrown as a
            // FirebaseFirestoreException, and any other exception type is wrapped with code
            // UNKNOWN and kept as the cause.
            case 17: {
                if (task.isSuccessful()) {
                    return (Void) task.getResult();
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof StatusException) {
                        exception = LongPressRunnable.toException(((StatusException) exception).a);
                    } else if (exception instanceof StatusRuntimeException) {
                        exception = LongPressRunnable.toException(((StatusRuntimeException) exception).a);
                    }

                    if (exception instanceof FirebaseFirestoreException) {
                        throw exception;
                    } else {
                        throw new FirebaseFirestoreException(exception.getMessage(), FirestoreCode.UNKNOWN, exception);
                    }
                }
            }
            // Every other id reads the token from an AuthResult. A missing signed-in user gives a
            // null token instead of a failure, and any other exception is rethrown, so the
            // continuation's task fails with it.
            default: {
                if (task.isSuccessful()) {
                    return ((AuthResult) task.getResult()).token;
                } else {
                    Exception exception = task.getException();
                    if (!(exception instanceof FirebaseNoSignedInUserException)) {
                        throw exception;
                    }
                    return null;
                }
            }
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Every case except 10 and 12 follows one pattern. It skips when the argument is false or
        // when CrashTracker has marked the feature crashed, does the work in a try, and marks the
        // feature crashed on any Throwable so later calls skip it. return and break have the same
        // effect here because nothing follows the switch.
        switch (taskId) {
            case 1: {
                if (!enabled || CrashTracker.isCrashed(ActivityTracker.class)) {
                    break;
                }

                try {
                    // Only an Exception from the executor is dropped here; an Error or any other
                    // Throwable marks ActivityTracker crashed.
                    AppContextProvider.getExecutor().execute(new TaskRunnable(24));
                } catch (Exception e) {
                    AppContextProvider provider = AppContextProvider.INSTANCE;
                } catch (Throwable e) {
                    CrashTracker.markCrashed(ActivityTracker.class, e);
                }
                break;
            }
            case 2: {
                if (!enabled || CrashTracker.isCrashed(AppEventsFlag.class)) {
                    break;
                }

                try {
                    // Loading happens only while the flag is off. An empty result leaves it off,
                    // so the next call with true queries the settings again; a non-empty result
                    // turns it on and stops further loads.
                    if (!AppEventsFlag.enabled) {
                        AppEventsFlag flag = AppEventsFlag.INSTANCE;
                        // Crash marks are kept separately for the INSTANCE object and for the
                        // class. A failure while loading only stops later reloads, while a failure
                        // outside the loading step disables the whole case.
                        if (!CrashTracker.isCrashed(flag)) {
                            try {
                                CloudBridgeContinuation settings = BillingReflector.querySettings(AppContextProvider.getApplicationId(), false);
                                if (settings != null) {
                                    JSONArray config = settings.appEventsConfig;
                                    HashSet entries = null;
                                    if (!CrashTracker.isCrashed(flag)) {
                                        try {
                                            HashSet parsed;
                                            try {
                                                // A null or unparsable config becomes an empty set,
                                                // so entries is non-null whenever this parse runs.
                                                parsed = JsonUtils.toHashSet(config);
                                                if (parsed == null) {
                                                    parsed = new HashSet();
                                                }
                                            } catch (Exception e) {
                                                parsed = new HashSet();
                                            }

                                            entries = parsed;
                                        } catch (Throwable e) {
                                            CrashTracker.markCrashed(flag, e);
                                        }
                                    }

                                    AppEventsFlag.entries = entries;
                                }
                            } catch (Throwable e) {
                                CrashTracker.markCrashed(flag, e);
                            }
                        }

                        AppEventsFlag.enabled = !AppEventsFlag.entries.isEmpty();
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(AppEventsFlag.class, e);
                }
                break;
            }
            case 3: {
                if (!enabled || CrashTracker.isCrashed(app.billing.AdvertisingIdsContinuation.class)) {
                    return;
                }

                try {
                    // When SettingsBackupOrRestoreAmplitudeLogger.isEnabled() is false, the
                    // feature is stopped through CancelLogContinuation instead of started;
                    // otherwise the shared enabled flag is set before start() runs.
                    if (!SettingsBackupOrRestoreAmplitudeLogger.isEnabled()) {
                        CancelLogContinuation.stop();
                        break;
                    }

                    app.billing.AdvertisingIdsContinuation.enabled.set(true);
                    app.billing.AdvertisingIdsContinuation.start();
                } catch (Throwable e) {
                    CrashTracker.markCrashed(app.billing.AdvertisingIdsContinuation.class, e);
                }
                break;
            }
            case 4: {
                if (!enabled || CrashTracker.isCrashed(PiiFlag.class)) {
                    return;
                }

                try {
                    if (!PiiFlag.enabled) {
                        PiiFlag flag = PiiFlag.INSTANCE;
                        if (!CrashTracker.isCrashed(flag)) {
                            try {
                                CloudBridgeContinuation settings = BillingReflector.querySettings(AppContextProvider.getApplicationId(), false);
                                if (settings != null) {
                                    // Loading is delegated to load(). Like case 2, this case only
                                    // reloads while the flag is off, and the flag turns on when
                                    // either the main set or the extra entry set ends up
                                    // non-empty.
                                    flag.load(settings.piiConfig);
                                }
                            } catch (Throwable e) {
                                CrashTracker.markCrashed(flag, e);
                            }
                        }

                        PiiFlag.enabled = !PiiFlag.entries.isEmpty() || !PiiFlag.extraEntries.isEmpty();
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(PiiFlag.class, e);
                }
                break;
            }
            case 5: {
                if (!enabled || CrashTracker.isCrashed(AutoLogFlag.class)) {
                    break;
                }

                try {
                    // enabled is set before initialize(), so it stays true even when initialize
                    // throws and the class is marked crashed.
                    AutoLogFlag.enabled = true;
                    AutoLogFlag.INSTANCE.initialize();
                } catch (Throwable e) {
                    CrashTracker.markCrashed(AutoLogFlag.class, e);
                }
                break;
            }
            case 6: {
                if (!enabled || CrashTracker.isCrashed(SettingsLockFolderAmplitudeLogger.class)) {
                    break;
                }

                try {
                    SettingsLockFolderAmplitudeLogger logger = SettingsLockFolderAmplitudeLogger.INSTANCE;
                    if (!CrashTracker.isCrashed(logger)) {
                        try {
                            CloudBridgeContinuation settings = BillingReflector.querySettings(AppContextProvider.getApplicationId(), false);
                            if (settings != null) {
                                // lockFolderConfig replaces the stored config only when settings
                                // were returned. enabled then follows from a non-null config and
                                // is never switched back off here.
                                SettingsLockFolderAmplitudeLogger.config = settings.lockFolderConfig;
                            }
                        } catch (Throwable e) {
                            CrashTracker.markCrashed(logger, e);
                        }
                    }

                    if (SettingsLockFolderAmplitudeLogger.config != null) {
                        SettingsLockFolderAmplitudeLogger.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(SettingsLockFolderAmplitudeLogger.class, e);
                }
                break;
            }
            case 7: {
                if (!enabled || CrashTracker.isCrashed(IdentityFlag.class)) {
                    break;
                }

                try {
                    IdentityFlag flag = IdentityFlag.INSTANCE;
                    if (!CrashTracker.isCrashed(flag)) {
                        try {
                            CloudBridgeContinuation settings = BillingReflector.querySettings(AppContextProvider.getApplicationId(), false);
                            if (settings != null) {
                                // Unlike case 2, a null set keeps the previous entries, and a
                                // parse exception is not caught locally but marks the instance
                                // crashed.
                                HashSet entries = JsonUtils.toHashSet(settings.identityConfig);
                                if (entries != null) {
                                    IdentityFlag.entries = entries;
                                }
                            }
                        } catch (Throwable e) {
                            CrashTracker.markCrashed(flag, e);
                        }
                    }

                    if (IdentityFlag.entries != null && !IdentityFlag.entries.isEmpty()) {
                        IdentityFlag.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(IdentityFlag.class, e);
                }
                break;
            }
            case 8: {
                if (!enabled || CrashTracker.isCrashed(DocumentInfo.class)) {
                    break;
                }

                try {
                    // initialize() runs on every call with true because there is no instance-level
                    // guard; enabled only turns on when entries is non-empty.
                    DocumentInfo.INSTANCE.initialize();
                    if (!DocumentInfo.entries.isEmpty()) {
                        DocumentInfo.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(DocumentInfo.class, e);
                }
                break;
            }
            case 9: {
                if (!enabled || CrashTracker.isCrashed(DragUpdateListener.class)) {
                    return;
                }

                try {
                    DragUpdateListener.INSTANCE.initialize();
                    // Unlike the other cases, this one can turn the flag off again when both entry
                    // sets are empty after initialize().
                    if (DragUpdateListener.entries.isEmpty() && DragUpdateListener.extraEntries.isEmpty()) {
                        DragUpdateListener.enabled = false;
                    } else {
                        DragUpdateListener.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(DragUpdateListener.class, e);
                }
                break;
            }
            case 10: {
                // Has no crash-tracking guard. It issues a GET for the application's
                // cloudbridge_settings path, so an application id "123" gives
                // "123/cloudbridge_settings", handled by GraphCallback(1). The request is logged
                // under APP_EVENTS before it runs. A JSONException from the try is logged with its
                // stack trace, and other exceptions propagate.
                if (!enabled) {
                    return;
                }

                LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
                try {
                    GraphRequest request = new GraphRequest(null, AppContextProvider.getApplicationId().concat("/cloudbridge_settings"),
                            null, HttpMethod.GET, new GraphCallback(1));
                    AppHelpers helpers = LoggingSettings.logger;
                    Object[] args = new Object[]{request};
                    AppHelpers.logFormatted(behavior, "u5.b", " \n\nCreating Graph Request: \n=============\n%s\n\n ", args);
                    request.execute();
                } catch (JSONException e) {
                    AppHelpers helpers = LoggingSettings.logger;
                    Object[] args = new Object[]{ThrowableUtils.getStackTrace(e)};
                    AppHelpers.logFormatted(behavior, "u5.b", " \n\nGraph Request Exception: \n=============\n%s\n\n ", args);
                }
                break;
            }
            case 11: {
                if (!enabled || CrashTracker.isCrashed(TriggerRegistrar.class)) {
                    break;
                }

                try {
                    // Sets enabled first, then creates the TriggerClient from the application
                    // context and builds the trigger registration URL from
                    // AppContextProvider.domain.
                    TriggerRegistrar.enabled = true;
                    TriggerRegistrar.client = new TriggerClient(AppContextProvider.getContext());
                    TriggerRegistrar.triggerUrl = "https://www." + AppContextProvider.domain + "/privacy_sandbox/mobile/register/trigger";
                } catch (Throwable e) {
                    CrashTracker.markCrashed(TriggerRegistrar.class, e);
                }
                break;
            }
            case 12: {
                if (!enabled) {
                    break;
                }

                // No crash guard and no try here, so any failure inside SessionFlag.enable()
                // propagates to the caller.
                SessionFlag.enable();
                break;
            }
            case 13: {
                if (!enabled || CrashTracker.isCrashed(PendingFlag.class)) {
                    break;
                }

                try {
                    PendingFlag.enabled.set(true);
                } catch (Throwable e) {
                    CrashTracker.markCrashed(PendingFlag.class, e);
                }
                break;
            }
            case 14: {
                if (!enabled || CrashTracker.isCrashed(ConsentFlag.class)) {
                    break;
                }

                try {
                    // Same order as case 5: the flag stays true even if initialize() throws.
                    ConsentFlag.enabled = true;
                    ConsentFlag.INSTANCE.initialize();
                } catch (Throwable e) {
                    CrashTracker.markCrashed(ConsentFlag.class, e);
                }
                break;
            }
            case 15: {
                if (!enabled || CrashTracker.isCrashed(ServerSideFlag.class)) {
                    break;
                }

                try {
                    // The work goes to the executor as TaskRunnable(4). An Exception from execute
                    // is ignored, so ServerSideFlag is only marked crashed by other Throwables.
                    TaskRunnable worker = new TaskRunnable(4);

                    try {
                        AppContextProvider.getExecutor().execute(worker);
                    } catch (Exception e) {
                    }
                } catch (Throwable e) {
                    CrashTracker.markCrashed(ServerSideFlag.class, e);
                }
                break;
            }
            default: {
                // Reached by every id outside 1 to 15, including 0; uses the same
                // enable-then-initialize order as cases 5 and 14.
                if (!enabled || CrashTracker.isCrashed(ConfigFlag.class)) {
                    break;
                }

                try {
                    ConfigFlag.enabled = true;
                    ConfigFlag.INSTANCE.initialize();
                } catch (Throwable e) {
                    CrashTracker.markCrashed(ConfigFlag.class, e);
                }
            }
        }
    }

    @Override
    public void onResult(ResultData result) {
    }

    @Override
    public Object apply(Object value) {
        // Casts the input to String, so any other non-null type throws ClassCastException, and
        // returns what FileAttachmentView.b gives for it.
        return FileAttachmentView.b((String) value);
    }

    /**
     * Each of these getters returns a class literal from android.view.inputmethod.
     */
    public static Class getSelectGestureClass() {
        return android.view.inputmethod.SelectGesture.class;
    }
    public static boolean isSelectGesture(Object value) {
        // instanceof is false for null, so a null value yields false.
        if (value instanceof SelectGesture) {
            return true;
        }
        return false;
    }
    public static Class getDeleteRangeGestureClass() {
        return android.view.inputmethod.DeleteRangeGesture.class;
    }
    public static Class getDeleteGestureClass() {
        return android.view.inputmethod.DeleteGesture.class;
    }
    public static Class getSelectRangeGestureClass() {
        return android.view.inputmethod.SelectRangeGesture.class;
    }
}
