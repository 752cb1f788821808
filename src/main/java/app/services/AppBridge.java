/*
 * Routes callbacks from many unrelated interfaces through one class whose single `target` field is
 * cast to a different type by nearly every method. What `target` holds is fixed by how the bridge
 * was made: `getInstance` stores a `CameraActions`, `setEventReceiver` stores a
 * `BillingReflector`, and the int constructor stores a constructor map, a set, a main-looper
 * `Handler`, an 8-byte array or a quirk. A method called on a bridge whose `target` has another
 * type fails with `ClassCastException`. `registerConstructor` and `createInstance` share the map
 * made by case 4, and `onAnalyticsEvent` only forwards once `setEventReceiver` has supplied a
 * reflector.
 */
package app.services;

import app.util.task.StreamUtils;
import app.util.task.CombinedFunction;
import app.util.task.LongPressRunnable;
import app.util.task.BillingReflector;
import app.util.task.TaskContext;

import app.misc.ComponentHolder;

import app.camera3.ClosableResource;

import config.CameraConfig;
import config.ConfigProvider;

import app.bridge.sync.ChangeSet;
import app.bridge.sync.ChoreographerExecutor;
import app.bridge.sync.SyncPath;
import app.bridge.sync.TaskRunner;

import toggle.ToggleCallback;
import toggle.ToggleOwner;

import jobs.JobListener;
import jobs.PromotionsContinuation;

import app.databinding.BooksFragmentBinding;

import loader.AdvertisingIdsContinuation;
import loader.AssetFetcherBuilder;
import loader.AssetLoader;
import loader.CancelLogContinuation;
import loader.TextFieldValue;

import helpers.StringUtils;

import menu.MenuCallback;
import menu.MenuModel;

import nodes.NodeEntry;
import nodes.NodeKey;

import sources.ItemSource;

import text.Strings;

import values.HeldValue;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import gestures.GestureListener;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ooxml.POIXMLException;
import org.apache.xmlbeans.XmlObject;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBridge implements

        breadcrumbs.BreadcrumbSource,

        analytics.AnalyticsEventReceiver,

        ConfigProvider,

        futures.ResultCallback,

        trees.TreeVisitor,

        ToggleCallback,

        pools.ObjectFactory,

        app.core.RebindCallback,
        AdvertisingIdsContinuation,
        AssetFetcherBuilder,

        MenuCallback
{

    /**
     * The bridge's only state; its runtime type decides which of the methods below can run without
     * a cast failure.
     */
    public Object target;

    public static AppBridge instance = null;

    /**
     * Synchronized so concurrent first calls build one bridge; the application context is passed
     * on instead of the caller's context.
     */
    public static synchronized AppBridge getInstance(final Context context) {

        final Context localContext = context.getApplicationContext();

        AppBridge bridge = instance;

        if (bridge == null) {

            bridge = new AppBridge();

            final CameraActions sharedPreferencesManager = CameraActions.getInstance(localContext);
            bridge.target = sharedPreferencesManager;

            // Loaded before any `get` so the account lookups below see stored values.
            sharedPreferencesManager.load();

            final String accountKey = sharedPreferencesManager.get("defaultGoogleSignInAccount");

            // A missing or empty default account skips the sign-in options lookup entirely.
            if (!TextUtils.isEmpty(accountKey)) {

                final String optionsKey = CameraActions.key("googleSignInOptions", accountKey);
                final String optionsString = sharedPreferencesManager.get(optionsKey);

                if (optionsString != null) {

                    try {

                        // The parsed result is discarded, and a malformed stored string is
                        // swallowed so it cannot stop the bridge from being created.
                        GoogleSignInOptions.c(optionsString);

                    } catch (final JSONException ignored) {
                    }
                }
            }

            // Published only after setup, so an exception thrown above leaves `instance` null and
            // the next call tries again.
            instance = bridge;
        }

        return bridge;
    }

    /**
     * Holds the `CameraActions` lock so the clear does not interleave with other code that takes
     * the same lock.
     */
    public synchronized void clearPreferences() {

        final CameraActions actions = (CameraActions) target;

        actions.lock.lock();

        try {

            actions.preferences.edit().clear().apply();

        } finally {

            actions.lock.unlock();
        }
    }

    /**
     * The throwable is ignored; the resource is closed regardless of why the call was made.
     */
    @Override
    public void closeResource(final Throwable th) {

        final ClosableResource resource = (ClosableResource) target;

        resource.close();
    }

    /**
     * The text field value is unused; the loader gets the asset manager and this bridge, which
     * also implements `AssetFetcherBuilder` through `buildFetcher`.
     */
    @Override
    public CancelLogContinuation createLoader(TextFieldValue textFieldValue) {

        final AssetManager assetManager = (AssetManager) target;

        return new AssetLoader(0, assetManager, this);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(final AssetManager assetManager, final String path) {

        return new com.bumptech.glide.load.data.k(assetManager, path, 0);
    }

    /**
     * Casts each of the holder's seven fields to the parameter type the continuation expects, so a
     * holder with differently typed fields fails here.
     */
    @Override
    public Object create() {

        final Object holder = this.target;

        return new PromotionsContinuation((ItemSource) ((ComponentHolder) holder).primary, (ItemSource) ((ComponentHolder) holder).secondary, (ItemSource) ((ComponentHolder) holder).tertiary, (ItemSource) ((ComponentHolder) holder).quaternary, (JobListener) ((ComponentHolder) holder).limitA, (JobListener) ((ComponentHolder) holder).limitB, (GestureListener) ((ComponentHolder) holder).listener);
    }

    @Override
    public CameraConfig getConfig() {

        return (CameraConfig) target;
    }

    /**
     * Sets bit 0x20 under the binding's monitor, e.g. flags 0x3 become 0x23, then requests the
     * rebind outside the lock so the rebind does not run while the monitor is held.
     */
    @Override
    public void markDirty() {

        BooksFragmentBinding binding;
        final Object lock = target;

        synchronized (lock) {

            binding = ((BooksFragmentBinding) target);
            binding.mDirtyFlags = binding.mDirtyFlags | 0x20L;
        }

        binding.requestRebind();
    }

    /**
     * `getClass()` throws `NullPointerException` when `target` is null, so this works as a null
     * check on the held value.
     */
    public void checkNotNull() {

        final HeldValue value = (HeldValue) target;

        value.getClass();
    }

    /**
     * Forwards the flag to the owner's controller for the owner's own item.
     */
    public void setAnalyticsEnabled(final boolean enabled) {

        final ToggleOwner owner = (ToggleOwner) target;

        owner.controller.setChecked(owner.item, enabled);
    }

    @Override
    public void onSuccess(final Object r) {

        final Void result = (Void) r;
    }

    public AppBridge() {}

    /**
     * Replaces whatever `target` held before; log level 3 is `Log.DEBUG`.
     */
    @Override
    public void setEventReceiver(final BillingReflector bridge) {

        target = bridge;

        if (Log.isLoggable("FirebaseCrashlytics", 3)) {

            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * An empty list returns normally; otherwise the iterator, already positioned before the first
     * element, is turned into the thrown exception.
     */
    public static void throwIfNotEmpty(final List list) {

        final Iterator iterator = list.iterator();

        if (iterator.hasNext()) {

            throw StringUtils.toException(iterator);
        }
    }

    /**
     * With no reflector the event is dropped; otherwise it is serialized, prefixed with `$A$:`,
     * and queued on the worker together with the time elapsed since the task context started.
     */
    @Override
    public void onAnalyticsEvent(final Bundle bundle, final String name) {

        final BillingReflector reflector = (BillingReflector) target;

        if (reflector != null) {

            try {

                final String jsonEvent = "$A$:" + buildEventJson(bundle, name);

                final TaskContext taskContext = reflector.taskContext;
                final LongPressRunnable longPressRunnable = taskContext.runnable;

                // Elapsed time is now minus start, e.g. a start of 1000 ms and a current time of
                // 1500 ms gives 500.
                final long currentTimestamp = System.currentTimeMillis();
                final long startTimestamp = taskContext.startTime;

                longPressRunnable.worker.submit(new CombinedFunction(longPressRunnable, currentTimestamp - startTimestamp, jsonEvent));

            } catch (final JSONException e) {

                // A serialization failure drops only this event and logs a warning.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Builds `{"name": name, "parameters": {...}}` from every bundle key; e.g. name "buy" with
     * bundle item="x" gives name buy and parameters {item: x}, and an empty bundle gives empty
     * parameters.
     */
    public static String buildEventJson(final Bundle bundle, final String name) throws JSONException {

        final JSONObject jsonObject = new JSONObject();
        final JSONObject parameters = new JSONObject();

        Object obj;

        for (final String key : bundle.keySet()) {

            obj = bundle.get(key);
            parameters.put(key, obj);
        }

        jsonObject.put("name", name);
        jsonObject.put("parameters", parameters);

        return jsonObject.toString();
    }

    /**
     * Returns null when the file is missing or when reading or parsing fails, and logs at
     * `VERBOSE` (level 2) when the file is absent.
     */
    public JSONObject readCachedSettings() {

        if (Log.isLoggable("FirebaseCrashlytics", 3)) {

            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        JSONObject jsonObject = null;
        FileInputStream fileInputStream = null;

        try {

            final File file = (File) target;

            if (file.exists()) {

                fileInputStream = new FileInputStream(file);

                final String text = StreamUtils.readStream(fileInputStream);
                jsonObject = new JSONObject(text);

            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {

                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }

        } catch (final Exception e) {

            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);

            // The `finally` block still runs before this null is returned, so the stream is closed
            // on failure too.
            return null;

        } finally {

            StreamUtils.closeAndLog(fileInputStream, "Error while closing settings cache file.");
        }

        return jsonObject;
    }

    /**
     * Passes the change on to the menu view's `R` callback when one is set; otherwise it is
     * ignored.
     */
    @Override
    public void onMenuChanged(final MenuModel menu) {

        final ActionMenuView menuView = (ActionMenuView) target;

        final MenuCallback callback = menuView.R;

        if (callback != null) {

            callback.onMenuChanged(menu);
        }
    }

    /**
     * Needs the map from case 4; a later registration under the same name replaces the earlier
     * constructor, and a missing signature throws `NoSuchMethodException`.
     */
    public void registerConstructor(final Class<?> type, final String name, final Class<?>... parameterTypes) throws NoSuchMethodException {

        ((HashMap<String, Constructor<?>>) target).put(name, type.getDeclaredConstructor(parameterTypes));
    }

    /**
     * Only 4, 10, 12 and 13 get their own `target`; every other value falls through to the quirk
     * lookup.
     */
    public AppBridge(final int i) {

        switch (i) {

            case 4:

                HashMap<String, Constructor<?>> cache = new HashMap<>();

                this.target = cache;

                break;

            case 10:

                final HashSet<Object> supportedCompositions = new HashSet<>();

                target = supportedCompositions;

                break;

            case 12:

                final Handler handler = new Handler(Looper.getMainLooper());

                target = handler;

                break;

            case 13:

                target = new byte[8];

                break;

            default:
                target = (SmallDisplaySizeQuirk) quirks.QuirkRegistry.quirks.get(SmallDisplaySizeQuirk.class);
        }
    }

    /**
     * Returns true only when a listener exists and either `toolbar.C1.a(menuItem)` is true or the
     * toolbar's click listener reports the item as handled; a true result from `C1` skips the
     * click listener.
     */
    @Override
    public boolean onMenuItemSelected(final MenuModel menu, final MenuItem menuItem) {

        final ActionMenuView menuView = (ActionMenuView) target;

        final androidx.appcompat.widget.n_2 listener = menuView.w1;

        if (listener != null) {

            boolean isOverflowMenuItem = false;

            final Toolbar toolbar = (Toolbar) ((callbacks.Scope) listener).owner;

            if (toolbar.C1.a(menuItem)) {

                isOverflowMenuItem = true;

            } else {

                final Toolbar.OnMenuItemClickListener itemClickListener = toolbar.E1;

                if (itemClickListener != null) {

                    isOverflowMenuItem = itemClickListener.onMenuItemClick(menuItem);
                }
            }

            if (isOverflowMenuItem) {

                return true;
            }
        }

        return false;
    }

    /**
     * With a non-empty path and a value present, only that value's key is processed; otherwise
     * every child's key is. Each key is normalized before it is removed from the runner, and the
     * normalized key is then posted. The method always returns null.
     */
    @Override
    public Object applyChanges(final SyncPath change, final Object a, final Object b) {

        final ChangeSet changeList = (ChangeSet) a;
        final Void unused = (Void) b;

        final TaskRunner taskRunner = (TaskRunner) target;

        final ChoreographerExecutor choreographerExecutor = taskRunner.executor;

        if (!change.isEmpty() && changeList.hasValue()) {

            final NodeKey key = changeList.getValue().key;
            final NodeKey normalizedKey = TaskRunner.normalize(key);

            taskRunner.remove(key);
            choreographerExecutor.post(normalizedKey);

        } else {

            for (final NodeEntry changeEvent : changeList.getChildren()) {

                final NodeKey key = changeEvent.key;
                final NodeKey normalizedKey = TaskRunner.normalize(key);

                taskRunner.remove(key);
                choreographerExecutor.post(normalizedKey);
            }
        }

        return null;
    }

    /**
     * An unregistered name throws an exception whose message uses the schema type name of
     * `args[0]`, so callers must pass an `XmlObject` first. Target exceptions are unwrapped to
     * their cause, and any other reflection failure is wrapped as it is.
     */
    public Object createInstance(final String name, final Object... args) {

        final HashMap<String, Constructor<?>> hashMap = (HashMap<String, Constructor<?>>) target;

        final Constructor<?> ctor = hashMap.get(name);

        if (ctor == null) {

            final XmlObject bean = (XmlObject) args[0];
            final String nsURI = bean.schemaType().getName().b;

            throw new POIXMLException(Strings.concat("Invalid '", nsURI, "' name '", name, "'"));
        }

        try {

            return ctor.newInstance(args);

        } catch (final InvocationTargetException e) {

            throw new POIXMLException(e.getCause());

        } catch (final Exception e) {

            throw new POIXMLException(e);
        }
    }

}
