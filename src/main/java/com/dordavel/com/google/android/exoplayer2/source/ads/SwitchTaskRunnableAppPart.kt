// The app's part of SwitchTaskRunnable.kt, which stays out of the build (its other kinds are tasks of
// library code the shrinker merged in: ExoPlayer, the chat SDK, OkHttp, Firestore, Compose, Room);
// same class name, so callers are unchanged. Kinds kept: 4 (transfer server running), 14 (backup
// settings state), 19 (the Application's fundamental components initialization), 20 (crop reset).
// Library calls that kind 19 made through shrunk names are written with their real APIs here.
package com.dordavel.com.google.android.exoplayer2.source.ads

import android.app.NotificationManager
import android.app.UiModeManager
import android.content.IntentFilter
import android.opengl.GLES20
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.Preference
import app.common.PreferenceStore
import app.init.ActivityLifecycleHandler
import app.init.PostMigrationInitializer
import app.prefs.PrefRegistry
import backup.BackupState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.elvedex.crop.CropMainActivity
import com.valnotix.elvedex.settings.fragment.SettingsBackupFragment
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
import com.valnotix.livedewarp.system.migration.ProgressFunctionAdapter
import common.NotificationChannels
import cropprefs.CropPrefs
import elmetor.ElmeTorServerHolder
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executors
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import applifecycle.ActivityTracker
import applifecycle.EdgeToEdgeCallbacks
import framework.ContextRunnable
import jobs.IndexedJob
import logging.AuthStateWatcher
import observers.ObserverAdapter
import receivers.TimeChangeReceiver
import scopes.AppScope
import startup.ComponentsInitializer
import startuptasks.StartupTask
import theme.ThemeSettings
import themeconfig.DarkModeSetting

// Runs one of several small tasks on [target], selected by [type].
class SwitchTaskRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            4 -> {
                val activity = (target as ElmeTorServerHolder).activity
                activity.setServerRunning(true)
            }
            14 -> {
                val fragment = target as SettingsBackupFragment
                val running = BackupState.isRunning(true)
                // requireNonNull throws if any of these preference keys is missing from the
                // screen.
                val preference = Objects.requireNonNull(fragment.findPreference<Preference>("settings_backup_backup"))
                // All three actions are disabled while a backup is running, and the progress panel
                // shows the same state.
                val enabled = !running
                preference.isEnabled = enabled
                val preference1 = Objects.requireNonNull(fragment.findPreference<Preference>("settings_backup_restore"))
                preference1.isEnabled = enabled
                val preference2 = Objects.requireNonNull(fragment.findPreference<Preference>("settings_advanced_recover"))
                preference2.isEnabled = enabled
                val panel = fragment.progressPanel
                if (panel != null) {
                    panel.setBusy(running)
                }
            }
            19 -> initializeFundamentalComponents(target as com.valnotix.livedewarp.Application)
            20 -> {
                val activity = target as CropMainActivity
                activity.viewModel.setBusy(false)
                CropPrefs.saveRotation(activity, 0)
                CropPrefs.saveOrientation(activity, 0)
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, 2132017699, 0).show()
            }
        }
    }

    private fun initializeFundamentalComponents(app: com.valnotix.livedewarp.Application) {
        // Crash reports are collected (the shrunk code set Crashlytics' data-collection flag and its
        // stored preference "firebase_crashlytics_collection_enabled" directly).
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val metrics = app.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // 2 is UiModeManager.MODE_NIGHT_YES, so only an explicit night mode counts as dark.
        val darkMode = (app.getSystemService("uimode") as UiModeManager).nightMode == 2
        val locale: Locale = app.resources.configuration.locales[0]
        val fontScale = app.resources.configuration.fontScale.toDouble()
        // A tablet has a smallest width of 600dp or more.
        val category = if (app.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
        // Rounds to two decimals with half-even ties, e.g. 1.149999 gives 1.15 and 1.125 gives 1.12.
        val roundedScale = Math.rint(fontScale * 100) / 100.0
        val bundle = bundleOf(
            "category" to category,
            "display_size_width" to width,
            "display_size_height" to height,
            "dark_mode" to darkMode.toString(),
            "language" to locale.language,
            "font_scale" to roundedScale,
        )
        // User properties are sent only once analytics is initialized. The stat event below is
        // logged either way.
        if (AnalyticsManager.isInitialized()) {
            val userProperties = AnalyticsManager.userProperties
            for (key in bundle.keySet()) {
                @Suppress("DEPRECATION")
                val value = bundle.get(key)
                // Null bundle values are skipped rather than set as properties.
                when (value) {
                    null -> Unit
                    is Boolean -> userProperties.set(key, value)
                    is Int -> userProperties.set(key, value)
                    is Long -> userProperties.set(key, value)
                    is Double -> userProperties.set(key, value)
                    is Float -> userProperties.set(key, value)
                    else -> userProperties.set(key, value.toString())
                }
            }
            AnalyticsManager.amplitude.identify(userProperties)
        }
        EventLogger.logEvent(bundle, "stat")
        android.util.Log.i("Application", "[Application]: initializing fundamental components...")
        ComponentsInitializer.initialize(app)
        // The flag limits receiver registration and the time sync launch to once per process.
        if (!TimeChangeMonitor.registered) {
            TimeChangeMonitor.registered = true
            val receiver = TimeChangeReceiver(1)
            val filter = IntentFilter()
            filter.addAction("android.intent.action.TIME_SET")
            // 4 is ContextCompat.RECEIVER_NOT_EXPORTED.
            ContextCompat.registerReceiver(app, receiver, filter, 4)
            TimeChangeMonitor.scope.launch(block = TimeSyncTask(2, null, 1))
        }
        // The listener is registered first, then every existing observer is refreshed so it starts
        // from the current stored values.
        PreferenceStore.get().registerOnSharedPreferenceChangeListener(PrefRegistry.listener)
        for (entry in PrefRegistry.observers.entries) {
            for (observer in entry.value) {
                observer.syncFromPrefs()
            }
        }
        app.registerActivityLifecycleCallbacks(ActivityTracker.callbacks)
        FirebaseAuth.getInstance().addAuthStateListener(AuthStateWatcher(0))
        Executors.newSingleThreadExecutor().execute(IndexedJob(13))
        Adjust.initSdk(AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", "production"))
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHandler(0))
        Executors.newSingleThreadExecutor().execute(ContextRunnable(app, 9))
        AppScope.scope.launch(block = StartupTask(app, null, 1))
        ForegroundMonitor.dispatcher = Dispatchers.Main
        app.registerActivityLifecycleCallbacks(ForegroundMonitor.callbacks)
        SessionState.state.observeForever(ObserverAdapter(ValueCallback(1), 3))
        // The second initialization throws, so this must run once per process.
        synchronized(BriderioTask::class.java) {
            if (BriderioTask.instance != null) {
                throw IllegalStateException("BriderioTask is already initialized.")
            }
            BriderioTask.instance = BriderioTask(app.applicationContext)
        }
        // This is idempotent: a second call only logs. Silent migrations are filtered before any
        // of them runs, so running one cannot change which others are selected.
        synchronized(MigrationManager::class) {
            if (MigrationManager.migrationHandlerMap == null) {
                MigrationManager.log("initializing MigrationManager...")
                MigrationManager.migrationHandlerMap = LinkedHashMap()
                MigrationManager.log("executing silent migrations...")
                val pending = ArrayList<PreferenceMigration>()
                for (migration in MigrationManager.silentMigrations) {
                    if (migration.pendingKeys().isNotEmpty()) {
                        pending.add(migration)
                    }
                }
                for (migration in pending) {
                    MigrationManager.log("executing \"PreferenceMigration\"...")
                    // runBlocking holds this thread until each migration finishes, so silent
                    // migrations run one after another, in list order.
                    runBlocking { migration.migrate(app, ProgressFunctionAdapter { _, _ -> }) }
                }
                MigrationManager.log("checking required migrations...")
                val required = ArrayList<Migration>()
                for (migration in MigrationManager.requiredMigrations) {
                    if (migration.isMigrationNeeded(app)) {
                        required.add(migration)
                    }
                }
                for (migration in required) {
                    MigrationManager.log("required migration \"" + migration.name + "\" found")
                    // LinkedHashMap keeps required migrations in the order requiredMigrations
                    // yields them.
                    MigrationManager.migrationHandlerMap!![migration] = MigrationHandler(migration)
                }
                MigrationManager.log("initialization complete")
            } else {
                MigrationManager.log("MigrationManager is already initialized; ignoring")
            }
        }
        MigrationManager.addListener(PostMigrationInitializer(app))
        // A setting that matches none of the three values leaves the default night mode unchanged.
        when (ThemeSettings.getDarkMode()) {
            DarkModeSetting.DARK_MODE_OFF -> AppCompatDelegate.setDefaultNightMode(1)
            DarkModeSetting.DARK_MODE_ON -> AppCompatDelegate.setDefaultNightMode(2)
            DarkModeSetting.DARK_MODE_SYSTEM -> AppCompatDelegate.setDefaultNightMode(-1)
            else -> Unit
        }
        // -1 means the maximum texture size has not been measured yet. The GL probe below runs only
        // while the preference is missing, and the result is cached for later starts.
        if (PreferenceStore.get().getInt("KEY_MAX_TEXTURE_SIZE", -1) == -1) {
            val noContext = EGL10.EGL_NO_CONTEXT
            val version = IntArray(2)
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, version)
            val configAttributes = intArrayOf(
                12325, 0, 12326, 0, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12344
            )
            val configCount = IntArray(1)
            // The first call only counts matching configs. The second fills an array of that size.
            egl.eglChooseConfig(display, configAttributes, null, 0, configCount)
            val count = configCount[0]
            val configs = arrayOfNulls<EGLConfig>(count)
            egl.eglChooseConfig(display, configAttributes, configs, count, configCount)
            val config = configs[0]
            val glContext = egl.eglCreateContext(display, config, noContext, intArrayOf(12440, 3, 12344))
            val surface = egl.eglCreatePbufferSurface(display, config, intArrayOf(12375, 1, 12374, 1, 12344))
            // GL queries need a current context, so a 1x1 pbuffer is bound first and then unbound
            // and destroyed in the reverse order of creation.
            egl.eglMakeCurrent(display, surface, surface, glContext)
            val maxTextureSize = IntArray(1)
            GLES20.glGetIntegerv(3379, maxTextureSize, 0)
            val noSurface = EGL10.EGL_NO_SURFACE
            egl.eglMakeCurrent(display, noSurface, noSurface, noContext)
            egl.eglDestroySurface(display, surface)
            egl.eglDestroyContext(display, glContext)
            egl.eglTerminate(display)
            PreferenceStore.get().edit().putInt("KEY_MAX_TEXTURE_SIZE", maxTextureSize[0]).apply()
        }
        // The first failing channel stops the remaining ones from being created. The exception is
        // recorded, not rethrown, so startup continues.
        try {
            val notificationManager = app.getSystemService("notification") as NotificationManager
            NotificationChannels.create(notificationManager, "channel_default_id", app.getString(2132017715), false)
            NotificationChannels.create(notificationManager, "channel_engagement_id", app.getString(2132019035), true)
            NotificationChannels.create(notificationManager, "channel_advertisement_id", app.getString(2132017186), true)
            NotificationChannels.create(notificationManager, "channel_progress_id", app.getString(2132017624), false)
        } catch (e: Exception) {
            EventLogger.recordException(e)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessObservers.observer)
        android.util.Log.i("Application", "[Application]: fundamental components initialization complete")
        // Edge-to-edge callbacks are registered only on API 35 and later.
        if (Build.VERSION.SDK_INT >= 35) {
            (WeakReference(app).get() as com.valnotix.livedewarp.Application)
                .registerActivityLifecycleCallbacks(EdgeToEdgeCallbacks())
        }
    }
}
