/*
 * Runs one of many unrelated actions on a single target object, picked by an integer code. Both
 * values are fixed at construction, and each run casts the target to whatever that code needs.
 * Cases 16 and 17 enqueue a new instance of this class with their own code, which makes them
 * repeat on a timer. Case 19 is a long startup sequence for the application, and parts of it may
 * run only once per process. Any code without its own branch treats the target as an error and
 * rethrows it wrapped.
 */
package com.dordavel.com.google.android.exoplayer2.source.ads

import activity.FullyDrawnNotifier
import activity.PendingRunnableExecutor
import actions.PendingAction
import android.app.Activity
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.IntentFilter
import android.content.SharedPreferences
import android.opengl.GLES20
import android.os.Build
import android.os.Trace
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.lifecycle.ProcessOwner
import androidx.preference.Preference
import appcallbacks.ActivityCallbacks
import appcallbacks.MigrationListener
import appcompat.NightModeDelegate
import applifecycle.ActivityTracker
import applifecycle.EdgeToEdgeCallbacks
import backup.BackupState
import bundles.BundleUtil
import capture.FutureResultHandler
import capturedata.ResultInfo
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.briderio.BriderioTask
import com.valnotix.livedewarp.system.AnalyticsManager
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.ForegroundMonitor
import com.valnotix.livedewarp.system.ProcessObservers
import com.valnotix.livedewarp.system.SessionState
import com.valnotix.livedewarp.system.TimeChangeMonitor
import com.valnotix.livedewarp.system.TimeSyncTask
import com.valnotix.livedewarp.system.ValueCallback
import com.valnotix.livedewarp.system.migration.Migration
import com.valnotix.livedewarp.system.migration.MigrationHandler
import com.valnotix.livedewarp.system.migration.MigrationManager
import com.valnotix.livedewarp.system.migration.PreferenceMigration
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.elmetor.ElmeTorServerActivity
import com.valnotix.elvedex.settings.fragment.SettingsBackupFragment
import com.dordavel.channel.plugin.android.activity.chat.viewholder.TransactionTask
import com.dordavel.channel.plugin.android.view.layout.message.TextMessageView
import com.dordavel.com.google.android.exoplayer2.ui.DefaultTimeBar
import common.CommonUtils
import common.NotificationChannels
import common.Preconditions
import compat.ContextCompatHelper
import composeui.ComposeAccessibility
import composeui.ComposeOwnerView
import connectivity.OnlineStateTracker
import core.DisplayInfo
import core.Prefs
import coroutines.CoroutineBuilders
import coroutines.MainDispatcher
import crashreport.CrashReporter
import cropprefs.CropPrefs
import datamigration.OverlayMigrationTask
import deferred.DeferredAction
import device.DeviceCategory
import dispatch.DispatcherWrapper
import effects.FloatTarget
import formatting.ValueFormatter
import framework.ContextRunnable
import framework.FrameAction
import futures.PendingFuture
import handlers.PairTaskRunnable
import io.channel.libs.youtube.ui.utils.FadeViewHelper
import io.channel.okhttp3.internal.connection.RealConnectionPool
import io.channel.okhttp3.internal.ws.RealWebSocket
import io.channel.plugin.android.feature.chat.command.input.CommandChipView
import io.channel.plugin.android.feature.chat.provider.keyboard.KeyboardHeightProviderLegacy
import io.channel.plugin.android.network.IndexedSupplier
import io.channel.plugin.android.view.form.ChTextField
import jobs.IndexedJob
import localstore.GarbageCollector
import localstore.IndexBackfillRunner
import localstore.LocalDocumentStore
import localstore.LocalDocumentsReader
import localstore.RowConsumer
import localstore.SqlPersistence
import logging.AppLogger
import logging.AuthStateWatcher
import observers.ObserverAdapter
import pairs.NamedValue
import prefobservers.SettingObserver
import prefobservers.SettingsObservers
import queue.AsyncTaskQueue
import queue.TimerId
import receivers.TimeChangeReceiver
import recreate.ActivityRestarter
import recreate.RecreationCallbacks
import remotestream.RemoteStream
import remotestream.StreamState
import remotestream.StreamTask
import schedule.ScheduledHandle
import scheduling.GarbageCollectionScheduler
import scopes.AppScope
import elmetor.ElmeTorServerHolder
import startup.ComponentsInitializer
import startuptasks.StartupTask
import app.coroutines3.SuspendTask
import sync.RefreshTask
import sync.RefreshTracker
import theme.ThemeSettings
import themeconfig.DarkModeSetting
import tracker.AnalyticsClient
import userauth.UserKey
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executors
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

// Runs one of several small tasks on [target], selected by [type].
class SwitchTaskRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    /**
     * Each branch casts target to the type it needs, so a code paired with a target of another
     * class fails with ClassCastException before any work is done. Only cases 5 and 12, and the
     * notification block of case 19, catch exceptions; everywhere else a failure goes straight to
     * the caller of run.
     */
    override fun run() {
        // Codes 0 through 28 each have a branch; any other value, negative ones included, reaches
        // the else branch at the end.
        when (type) {
            0 -> (target as AdsLoader).stop()
            1 -> DefaultTimeBar.onScrubTimeout(target as DefaultTimeBar)
            2 -> {
                val executor = target as PendingRunnableExecutor
                val pending = executor.pendingRunnable
                // The pending runnable is read once into a local, run, and only then cleared; when
                // nothing is pending, this case does nothing.
                if (pending != null) {
                    pending.run()
                    // Because clearing happens after running, a runnable that stores a new pending
                    // runnable during its own run has that value replaced by null here.
                    executor.pendingRunnable = null
                }
            }
            3 -> FullyDrawnNotifier.runReport(target as FullyDrawnNotifier)
            4 -> {
                // Reads the activity from the holder and marks its server as running with a fixed
                // true.
                val activity: ElmeTorServerActivity = (target as ElmeTorServerHolder).activity
                activity.setServerRunning(true)
            }
            5 -> {
                val activity = target as Activity
                // A finishing activity is left alone: it is not recreated and no callbacks are
                // registered.
                if (!activity.isFinishing) {
                    val handler = ActivityRestarter.mainHandler
                    val relaunchMethod = ActivityRestarter.requestRelaunchActivityMethod
                    val sdk = Build.VERSION.SDK_INT
                    // From API 28 on, the platform recreate is called directly and none of the
                    // reflection below is used.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // The guard needs at least one reflected stop method and, on API 26 or 27
                        // only, also the relaunch method. For example, API 27 with relaunchMethod
                        // null fails the first clause and falls to the plain recreate, while API
                        // 25 passes the first clause whatever relaunchMethod holds.
                        if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                            (ActivityRestarter.performStopActivity3ParamsMethod != null ||
                                ActivityRestarter.performStopActivity2ParamsMethod != null)
                        ) {
                            try {
                                // The token and the main-thread object come from reflected fields
                                // held by ActivityRestarter. A null for either one skips to the
                                // plain recreate below, and a reflection failure is caught by the
                                // outer catch.
                                val token = ActivityRestarter.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRestarter.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The callbacks are registered on the application before
                                        // the relaunch. The task pairing them with the token is
                                        // posted to the main handler, so it runs on a later
                                        // main-thread turn, after this method returns.
                                        val callbacks = RecreationCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        handler.post(PairTaskRunnable(4, callbacks, token))
                                        // Only API 26 and 27 use the reflective relaunch; on other
                                        // levels below 28 the callbacks are still set up, but
                                        // recreate is called as usual.
                                        val relaunch = sdk == 26 || sdk == 27
                                        try {
                                            if (relaunch) {
                                                // Nine arguments are passed: the token first, then
                                                // nulls, a zero Int and boolean false values in the
                                                // positions the reflected method takes. The non-null
                                                // assertion holds because the guard above required
                                                // relaunchMethod on these two API levels.
                                                val args = arrayOfNulls<Any>(9)
                                                val zero: Int = 0
                                                val no = java.lang.Boolean.FALSE
                                                args[0] = token
                                                args[1] = null
                                                args[2] = null
                                                args[3] = zero
                                                args[4] = no
                                                args[5] = null
                                                args[6] = null
                                                args[7] = no
                                                args[8] = no
                                                relaunchMethod!!.invoke(activityThread, *args)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally so that it is queued whether the
                                            // relaunch returns or throws. It receives the same
                                            // application and callbacks that were registered
                                            // above.
                                            handler.post(PairTaskRunnable(5, application, callbacks))
                                        }
                                        // Returning here skips the fallback recreate at the end of
                                        // this case.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        // Reached when the guard fails, when the token or main thread is null, or
                        // after a caught throwable.
                        activity.recreate()
                    }
                }
            }
            6 -> FadeViewHelper.fadeOutNow(target as FadeViewHelper)
            7 -> RealConnectionPool.runCleanup(target as RealConnectionPool)
            8 -> RealWebSocket.runWriter(target as RealWebSocket)
            9 -> CommandChipView.onDelayedUpdate(target as CommandChipView)
            10 -> KeyboardHeightProviderLegacy.startMeasuring(target as KeyboardHeightProviderLegacy)
            11 -> ChTextField.onDelayedFocus(target as ChTextField)
            12 -> {
                val handler = target as FutureResultHandler
                try {
                    // get() on the pending future waits for its result. Any exception from it,
                    // from the casts or from onResult is swallowed, so on failure nothing is
                    // delivered and nothing is rethrown.
                    handler.onResult((handler.resultFuture as PendingFuture<*>).get() as ResultInfo)
                } catch (e: Exception) {
                    // The result is not available; nothing to deliver.
                }
            }
            13 -> (target as FloatTarget).setLevel(0.03137255f)
            14 -> {
                val fragment = target as SettingsBackupFragment
                // One running flag drives all three preferences and the panel: each preference is
                // enabled only while no backup is running, and the panel shows busy exactly then.
                val running = BackupState.isRunning(true)
                // requireNonNull throws NullPointerException if no preference with this key is in
                // the fragment. The preferences after it and the panel are then left unchanged.
                val preference = Objects.requireNonNull(fragment.findPreference<Preference>("settings_backup_backup"))
                val enabled = !running
                preference.isEnabled = enabled
                val preference1 = Objects.requireNonNull(fragment.findPreference<Preference>("settings_backup_restore"))
                preference1.isEnabled = enabled
                val preference2 = Objects.requireNonNull(fragment.findPreference<Preference>("settings_advanced_recover"))
                preference2.isEnabled = enabled
                val panel = fragment.progressPanel
                // The panel is nullable and is skipped when absent.
                if (panel != null) {
                    panel.setBusy(running)
                }
            }
            15 -> {
                val tracker = target as RefreshTracker
                // The observer count is read before the pending flag is touched.
                val hasObservers = tracker.observerCount > 0
                // compareAndSet runs first, so the flag is claimed even when there are no
                // observers; in that case no refresh is launched and the flag stays true. While
                // another call holds the flag, compareAndSet fails and nothing is launched.
                if (tracker.pendingRefresh.compareAndSet(false, true) && hasObservers) {
                    CoroutineBuilders.launch(
                        tracker.database.getCoroutineScope(),
                        tracker.coroutineContext,
                        null,
                        RefreshTask(tracker, null, 0),
                        2
                    )
                }
            }
            16 -> {
                val handle = target as ScheduledHandle
                val backfiller = handle.owner as IndexBackfillRunner
                // The backfill runs inside a named transaction on the runner's persistence. Its
                // result is cast to Int and logged as the number of documents written.
                val written = backfiller.persistence.runTransaction(
                    "Backfill Indexes",
                    IndexedSupplier(backfiller, 11)
                ) as Int
                CommonUtils.logDebug("IndexBackfiller", arrayOf<Any?>(written), 1, "Documents written: %s")
                // A new instance with code 16 is enqueued on the handle's queue, so the backfill
                // repeats after every backfillDelay. If the transaction throws, this step is never
                // reached and the repetition stops.
                val delay = IndexBackfillRunner.backfillDelay
                (handle.queue as AsyncTaskQueue).enqueueAfterDelay(
                    TimerId.INDEX_BACKFILL,
                    delay,
                    SwitchTaskRunnable(handle, 16)
                )
            }
            17 -> {
                val scheduler = target as GarbageCollectionScheduler
                val localStore = scheduler.localStore as LocalDocumentStore
                val collector = scheduler.garbageCollector as GarbageCollector
                // Collection runs in one transaction over the local store's persistence, using the
                // scheduler's collector.
                localStore.persistence.runTransaction(
                    "Collect garbage",
                    TransactionTask(15, localStore, collector)
                )
                // hasRun is set only after the transaction returns without throwing.
                scheduler.hasRun = true
                // Rescheduling with code 17 makes collection periodic at gcDelay; an exception
                // above ends the cycle.
                val delay = GarbageCollector.gcDelay
                (scheduler.asyncQueue as AsyncTaskQueue).enqueueAfterDelay(
                    TimerId.GARBAGE_COLLECTION,
                    delay,
                    SwitchTaskRunnable(scheduler, 17)
                )
            }
            18 -> {
                val task = target as OverlayMigrationTask
                // A one-element array lets the row consumer report a result back out of forEach.
                // It starts false.
                val found = arrayOf(java.lang.Boolean.FALSE)
                val persistence = task.persistence as SqlPersistence
                persistence.query("SELECT migration_name FROM data_migrations").forEach(RowConsumer(found, 1))
                // The overlay rebuild runs only when the scan of migration names left the flag
                // true; otherwise this case does nothing.
                if (found[0]) {
                    // The HashSet holds each uid once, although DISTINCT in the query already
                    // yields unique values.
                    val uids = HashSet<String>()
                    val cursor = persistence.query("SELECT DISTINCT uid FROM mutation_queues").startCursor()
                    // use closes the cursor even if reading a row throws.
                    cursor.use {
                        while (it.moveToNext()) {
                            uids.add(it.getString(0))
                        }
                    }
                    val remoteDocuments = persistence.remoteDocuments
                    for (uid in uids) {
                        val user = UserKey(uid)
                        // Each uid gets its own mutation queue and index manager, so overlays are
                        // rebuilt per user.
                        val mutationQueue = persistence.getMutationQueue(user, persistence.getIndexManager(user))
                        // Keys touched by any of the user's mutation batches are merged into one
                        // set, so a key changed by several batches is loaded once. A user with no
                        // batches yields an empty set.
                        val keys = buildSet {
                            for (batch in mutationQueue.getAllBatches()) {
                                addAll(batch.getKeys())
                            }
                        }
                        val overlays = persistence.getOverlayCache(user)
                        LocalDocumentsReader(remoteDocuments, mutationQueue, overlays, persistence.getIndexManager(user))
                            .recalculateAndSaveOverlays(remoteDocuments.getAll(keys))
                    }
                    // The BUILD_OVERLAYS row is deleted only after every user has been processed,
                    // so the rebuild does not run again on a later pass. If any user's rebuild
                    // throws, the row stays.
                    persistence.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS")
                }
            }
            19 -> {
                val app = target as com.valnotix.livedewarp.Application
                // The arbiter is updated under its own lock first, and then under taskLock for the
                // task state.
                val core = CrashReporter.getInstance().core
                val enabled = java.lang.Boolean.TRUE
                val settings = core.dataCollectionArbiter
                synchronized(settings) {
                    // The manifest flag is cleared and the explicit setting is stored in shared
                    // preferences; apply writes it asynchronously.
                    settings.setInManifest = false
                    settings.crashlyticsDataCollectionEnabled = enabled
                    val editor = (settings.preferences as SharedPreferences).edit()
                    editor.putBoolean("firebase_crashlytics_collection_enabled", true)
                    editor.apply()
                    synchronized(settings.taskLock) {
                        // When automatic collection is enabled and the task is unresolved, the
                        // task is completed and marked resolved, which releases anything waiting
                        // on it. When collection is disabled but the task was resolved, a fresh
                        // unresolved source replaces it, so later waiters block again. The other
                        // two combinations leave the task unchanged.
                        if (settings.isAutomaticDataCollectionEnabled()) {
                            if (!settings.taskResolved) {
                                @Suppress("UNCHECKED_CAST")
                                (settings.dataCollectionTask as TaskCompletionSource<Void?>).trySetResult(null)
                                settings.taskResolved = true
                            }
                        } else if (settings.taskResolved) {
                            settings.dataCollectionTask = TaskCompletionSource<Void?>()
                            settings.taskResolved = false
                        }
                    }
                }
                val width = DisplayInfo.width
                val height = DisplayInfo.height
                val darkMode = (app.getSystemService("uimode") as UiModeManager).nightMode == 2
                val locale: Locale = CommonUtils.getSystemLocale(app)
                val fontScale = app.resources.configuration.fontScale.toDouble()
                val category = ValueFormatter.formatCategory(DeviceCategory.DEVICE)
                val categoryPair = NamedValue("category", category)
                val widthPair = NamedValue("display_size_width", width)
                val heightPair = NamedValue("display_size_height", height)
                val darkModeValue = ValueFormatter.formatBoolean(darkMode)
                val darkModePair = NamedValue("dark_mode", darkModeValue)
                val language = locale.language
                val languagePair = NamedValue("language", language)
                // Rounds the font scale to two decimals. For example, 1.149 gives rint(114.9) =
                // 115 and then 1.15, while 1.3 stays 1.3.
                val roundedScale = Math.rint(fontScale * 100) / 100.0
                val fontScalePair = NamedValue("font_scale", roundedScale)
                // The six named values go into one bundle, which serves both the user properties
                // and the stat event.
                val pairs = arrayOf(categoryPair, widthPair, heightPair, darkModePair, languagePair, fontScalePair)
                val bundle = BundleUtil.bundleOf(pairs)
                val userProperties = AnalyticsManager.userProperties
                // User properties are set and sent to identify only when the analytics manager is
                // initialized; the stat event below is logged either way.
                if (AnalyticsManager.isInitialized()) {
                    val keys = bundle.keySet()
                    for (key in keys) {
                        @Suppress("DEPRECATION")
                        val value = bundle.get(key)
                        // Null bundle values are skipped.
                        if (value != null) {
                            userProperties.set(value, key)
                        }
                    }
                    AnalyticsClient.identify(AnalyticsManager.amplitude, userProperties)
                }
                EventLogger.logEvent(bundle, "stat")
                AppLogger.info("[Application]: initializing fundamental components...")
                ComponentsInitializer.initialize(app)
                // The registered flag keeps a repeat run from adding a second time-set receiver
                // and a second time sync task.
                if (!TimeChangeMonitor.registered) {
                    TimeChangeMonitor.registered = true
                    val receiver = TimeChangeReceiver(1)
                    val filter = IntentFilter()
                    filter.addAction("android.intent.action.TIME_SET")
                    ContextCompatHelper.registerReceiver(app, receiver, filter, 4)
                    CoroutineBuilders.launch(TimeChangeMonitor.scope, null, null, TimeSyncTask(2, null, 1), 3)
                }
                Prefs.get().registerOnSharedPreferenceChangeListener(SettingsObservers.listener)
                // After the listener is registered, every observer in every set is refreshed once
                // right away instead of waiting for a preference change.
                for (entry in SettingsObservers.observers.entries) {
                    val value = entry.value as Set<*>
                    for (observer in value) {
                        (observer as SettingObserver).refresh()
                    }
                }
                app.registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
                FirebaseAuth.getInstance().addAuthStateListener(AuthStateWatcher(0))
                // Each of these two jobs runs on its own new single-thread executor.
                Executors.newSingleThreadExecutor().execute(IndexedJob(13))
                Adjust.initSdk(AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", "production"))
                app.registerActivityLifecycleCallbacks(ActivityCallbacks(0))
                Executors.newSingleThreadExecutor().execute(ContextRunnable(app, 9))
                CoroutineBuilders.launch(AppScope.scope, null, null, StartupTask(app, null, 1), 3)
                ForegroundMonitor.dispatcherFactory = DispatcherWrapper(MainDispatcher, 3)
                app.registerActivityLifecycleCallbacks(ForegroundMonitor.callbacks)
                val sessionState = SessionState.state
                val callback = ValueCallback(1)
                sessionState.observeForever(ObserverAdapter(callback, 3))
                // BriderioTask may be created only once: a second run of this case throws
                // IllegalStateException here, after all the earlier steps have run again.
                synchronized(BriderioTask::class.java) {
                    if (BriderioTask.instance != null) {
                        throw IllegalStateException("BriderioTask is already initialized.")
                    }
                    val applicationContext = app.applicationContext
                    BriderioTask.instance = BriderioTask(applicationContext)
                }
                synchronized(MigrationManager::class.java) {
                    // A null map means the manager has not been set up yet. A repeat run only logs
                    // and leaves the existing handlers in place.
                    if (MigrationManager.migrationHandlerMap == null) {
                        MigrationManager.log("initializing MigrationManager...")
                        MigrationManager.migrationHandlerMap = LinkedHashMap()
                        MigrationManager.log("executing silent migrations...")
                        val silent = MigrationManager.silentMigrations as Iterable<*>
                        val pending = ArrayList<PreferenceMigration>()
                        // Silent migrations are filtered to those with pending keys. Each one is
                        // then run to completion with runBlocking on the calling thread before any
                        // required migration is checked.
                        for (item in silent) {
                            val migration = item as PreferenceMigration
                            if (!migration.pendingKeys().isEmpty()) {
                                pending.add(migration)
                            }
                        }
                        for (migration in pending) {
                            MigrationManager.log(
                                StringBuilder()
                                    .append("executing \"").append("PreferenceMigration").append("\"...")
                                    .toString()
                            )
                            CoroutineBuilders.runBlocking(SuspendTask(migration, app, null, 21))
                        }
                        MigrationManager.log("checking required migrations...")
                        // Required migrations are those whose isRequired returns true for this
                        // application. Each gets a MigrationHandler in a LinkedHashMap, which
                        // keeps them in listed order.
                        val requiredCandidates = MigrationManager.requiredMigrations as Iterable<*>
                        val required = ArrayList<Migration>()
                        for (item in requiredCandidates) {
                            val migration = item as Migration
                            if (migration.isRequired(app)) {
                                required.add(migration)
                            }
                        }
                        for (migration in required) {
                            MigrationManager.log("required migration \"" + migration.getName() + "\" found")
                            val handlerMap = MigrationManager.migrationHandlerMap!!
                            handlerMap[migration] = MigrationHandler(migration)
                        }
                        MigrationManager.log("initialization complete")
                    } else {
                        MigrationManager.log("MigrationManager is already initialized; ignoring")
                    }
                }
                // The listener is added on every run, including runs where the manager was already
                // initialized.
                MigrationManager.addListener(MigrationListener(app))
                // The three checks are independent. A setting that matches none of them leaves the
                // default night mode as it was.
                val darkModeSetting = ThemeSettings.getDarkMode()
                if (darkModeSetting == DarkModeSetting.DARK_MODE_OFF) {
                    NightModeDelegate.setDefaultNightMode(1)
                }
                if (darkModeSetting == DarkModeSetting.DARK_MODE_ON) {
                    NightModeDelegate.setDefaultNightMode(2)
                }
                if (darkModeSetting == DarkModeSetting.DARK_MODE_SYSTEM) {
                    NightModeDelegate.setDefaultNightMode(-1)
                }
                // Queries the maximum texture size once through an offscreen GL context and caches it.
                val noContext = EGL10.EGL_NO_CONTEXT
                // -1 stands for an absent value, so the GL query runs only until a size has been
                // stored; once a size is stored, later starts skip it.
                if (Prefs.get().getInt("KEY_MAX_TEXTURE_SIZE", -1) == -1) {
                    val version = IntArray(2)
                    val egl = EGLContext.getEGL() as EGL10
                    val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                    egl.eglInitialize(display, version)
                    val configAttributes = intArrayOf(
                        12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344
                    )
                    val configCount = IntArray(1)
                    // eglChooseConfig is called twice: first with a null array to learn how many
                    // configs match, then with an array of that size to receive them. The first
                    // match is used.
                    egl.eglChooseConfig(display, configAttributes, null, 0, configCount)
                    val count = configCount[0]
                    val configs = arrayOfNulls<EGLConfig>(count)
                    egl.eglChooseConfig(display, configAttributes, configs, count, configCount)
                    val config = configs[0]
                    // The context and pbuffer surface exist only so that a context can be made
                    // current, which GL queries require.
                    val glContext = egl.eglCreateContext(display, config, noContext, intArrayOf(12440, 2, 12344))
                    val surface = egl.eglCreatePbufferSurface(
                        display, config,
                        intArrayOf(12375, 1, 12374, 1, 12344)
                    )
                    egl.eglMakeCurrent(display, surface, surface, glContext)
                    val maxTextureSize = IntArray(1)
                    GLES20.glGetIntegerv(3379, maxTextureSize, 0)
                    val noSurface = EGL10.EGL_NO_SURFACE
                    // The context is released, and the surface, context and display are torn down
                    // before the value is saved, so no GL state stays current on this thread.
                    egl.eglMakeCurrent(display, noSurface, noSurface, noContext)
                    egl.eglDestroySurface(display, surface)
                    egl.eglDestroyContext(display, glContext)
                    egl.eglTerminate(display)
                    val size = maxTextureSize[0]
                    // The size is stored under the key checked above, so later runs skip the
                    // query.
                    Prefs.get().edit().putInt("KEY_MAX_TEXTURE_SIZE", size).apply()
                }
                // A failure while creating channels is recorded and swallowed so that the
                // remaining startup steps still run. The channels after the failing one are not
                // created.
                try {
                    val notificationManager = app.getSystemService("notification") as NotificationManager
                    NotificationChannels.create(notificationManager, "channel_default_id", app.getString(2132017715), false)
                    NotificationChannels.create(notificationManager, "channel_engagement_id", app.getString(2132019035), true)
                    NotificationChannels.create(notificationManager, "channel_advertisement_id", app.getString(2132017186), true)
                    NotificationChannels.create(notificationManager, "channel_progress_id", app.getString(2132017624), false)
                } catch (e: Exception) {
                    EventLogger.recordException(e)
                }
                ProcessOwner.instance.registry.addObserver(ProcessObservers.observer)
                AppLogger.info("[Application]: fundamental components initialization complete")
                // Edge-to-edge callbacks are added only on API 35 and above.
                if (Build.VERSION.SDK_INT >= 35) {
                    (WeakReference(app).get() as com.valnotix.livedewarp.Application)
                        .registerActivityLifecycleCallbacks(EdgeToEdgeCallbacks())
                }
            }
            20 -> {
                val activity = target as CropMainActivity
                // Clears the busy state, resets the saved rotation and orientation to 0, then
                // shows a short message.
                activity.viewModel.setBusy(false)
                CropPrefs.saveRotation(activity, 0)
                CropPrefs.saveOrientation(activity, 0)
                Toast.makeText(activity, 2132017699, 0).show()
            }
            21 -> TextMessageView.applyLinks(target as SpannableStringBuilder)
            22 -> {
                val view = target as ComposeOwnerView
                // The pending flag is cleared first, so it is already false if the check below
                // throws.
                view.hoverExitPending = false
                val event = view.previousMotionEvent!!
                // The stored event must still be the hover exit named in the message; any other
                // masked action throws instead of sending. A null stored event fails earlier, at
                // the non-null assertion.
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.sendHoverExit(event)
            }
            23 -> {
                val action = target as FrameAction
                // The trace section is closed in finally, so a throwing action still leaves begin
                // and end paired.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    action.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            24 -> {
                val accessibility = target as ComposeAccessibility
                // Measure and layout run before the semantics check, so the check sees the current
                // layout.
                Trace.beginSection("measureAndLayout")
                try {
                    accessibility.layoutDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    accessibility.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The scheduled flag is cleared only after both steps succeed; if either one
                // throws, it stays true.
                accessibility.semanticsCheckScheduled = false
            }
            25 -> (target as DeferredAction).execute()
            26 -> {
                val stream = (target as ScheduledHandle).owner as RemoteStream
                val simpleName = stream.javaClass.simpleName
                val args = arrayOf<Any?>(System.identityHashCode(stream))
                // Logs the stream's identity hash in hex, which tells separate stream instances
                // apart in the log.
                CommonUtils.logDebug(simpleName, args, 1, "(%x) Stream is open")
                stream.state = StreamState.Open
                stream.backoff.reset()
                // A health-check timer is scheduled only when none is stored, so repeated opens do
                // not stack timers. The returned handle is kept in healthCheck.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.asyncQueue.enqueueAfterDelay(
                        TimerId.HEALTH_CHECK_TIMEOUT,
                        RemoteStream.healthCheckDelay,
                        StreamTask(stream, 1)
                    )
                }
            }
            27 -> {
                val tracker = target as OnlineStateTracker
                // The timer field is cleared first because this run is that timer firing. The
                // tracker must still be in state 1; otherwise the precondition fails with the
                // message given.
                tracker.onlineStateTimer = null
                Preconditions.check(
                    tracker.state == 1,
                    "Timer should be canceled if we transitioned to a different state."
                )
                tracker.logOfflineWarning("Backend didn't respond within 10 seconds\n")
                // The warning is logged before the new state is set and broadcast.
                tracker.setAndBroadcast(3)
            }
            28 -> (target as PendingAction).invoke()
            else -> {
                // The target is treated as a Throwable and rethrown on whatever thread runs this.
                // An OutOfMemoryError is wrapped in a new OutOfMemoryError with the original as
                // its cause, which keeps the error type, and anything else is wrapped in a
                // RuntimeException. A target that is not a Throwable fails with ClassCastException
                // instead.
                val error = target as Throwable
                if (error is OutOfMemoryError) {
                    val outOfMemory: Throwable = OutOfMemoryError(
                        "Firestore (24.10.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data."
                    )
                    outOfMemory.initCause(error)
                    throw outOfMemory
                }
                throw RuntimeException("Internal error in Cloud Firestore (24.10.1).", error)
            }
        }
    }
}
