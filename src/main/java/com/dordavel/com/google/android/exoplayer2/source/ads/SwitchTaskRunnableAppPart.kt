// The app's part of SwitchTaskRunnable.kt, which stays out of the build (its other kinds are tasks of
// library code the shrinker merged in: ExoPlayer, the chat SDK, OkHttp, Firestore, Compose, Room);
// same class name, so callers are unchanged. Kinds kept: 14 (backup settings state, posted by
// SettingsBackupFragment.onStart) and 19 (the Application's fundamental components initialization,
// run by Application.onCreate). Kinds 4 (transfer server running) and 20 (crop reset) are app code
// too, but nothing in this version posts them, so they stay only in the original file.
// Library calls that kind 19 made through shrunk names are written with their real APIs here.
// Kind 19's start-up helpers whose classes exist nowhere and whose bodies are unknown are not run
// (each is named in a comment where it was called): ComponentsInitializer.initialize,
// the TIME_SET receiver and server-time sync (TimeChangeMonitor/TimeChangeReceiver/TimeSyncTask;
// their clock, system/UtcClock, stays out), AuthStateWatcher, IndexedJob(13), ContextRunnable(app, 9),
// StartupTask, ForegroundMonitor, SessionState's observer, ProcessObservers.observer and
// EdgeToEdgeCallbacks.
package com.dordavel.com.google.android.exoplayer2.source.ads

import android.app.NotificationManager
import android.app.UiModeManager
import android.opengl.GLES20
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.preference.Preference
import app.common.PreferenceStore
import app.init.ActivityLifecycleHandler
import app.init.PostMigrationInitializer
import app.prefs.PrefRegistry
import app.util3.AppUtils2
import backup.BackupState
import com.valnotix.livedewarp.briderio.BriderioTask
import com.valnotix.livedewarp.system.ActivityResumeTracker
import com.valnotix.livedewarp.system.Analytics
import options.DarkMode
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valnotix.elvedex.settings.fragment.SettingsBackupFragment
import com.valnotix.livedewarp.system.EventLogger
import com.valnotix.livedewarp.system.migration.Migration
import com.valnotix.livedewarp.system.migration.MigrationHandler
import com.valnotix.livedewarp.system.migration.MigrationManager
import com.valnotix.livedewarp.system.migration.PreferenceMigration
import com.valnotix.livedewarp.system.migration.ProgressFunctionAdapter
import java.util.Locale
import java.util.Objects
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import kotlinx.coroutines.runBlocking

// Runs one of several small tasks on [target], selected by [type].
class SwitchTaskRunnable(@JvmField val target: Any, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (type) {
            14 -> {
                val fragment = target as SettingsBackupFragment
                val running = BackupState.isRunning(true)
                // requireNonNull throws if any of these preference keys is missing from the
                // screen.
                val preference = requireNotNull(fragment.findPreference<Preference>("settings_backup_backup"))
                // All three actions are disabled while a backup is running, and the progress panel
                // shows the same state.
                val enabled = !running
                preference.isEnabled = enabled
                val preference1 = requireNotNull(fragment.findPreference<Preference>("settings_backup_restore"))
                preference1.isEnabled = enabled
                val preference2 = requireNotNull(fragment.findPreference<Preference>("settings_advanced_recover"))
                preference2.isEnabled = enabled
                val panel = fragment.progressPanel
                if (panel != null) {
                    panel.setBusy(running)
                }
            }
            19 -> initializeFundamentalComponents(target as com.valnotix.livedewarp.Application)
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
        if (Analytics.isReady()) {
            val userProperties = Analytics.userProperties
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
            Analytics.amplitude.identify(userProperties)
        }
        EventLogger.logEvent(bundle, "stat")
        android.util.Log.i("Application", "[Application]: initializing fundamental components...")
        // (ComponentsInitializer.initialize(app) and the once-per-process TIME_SET receiver with its
        // server-time sync launch are not run; see the file comment.)
        // The listener is registered first, then every existing observer is refreshed so it starts
        // from the current stored values.
        PreferenceStore.get().registerOnSharedPreferenceChangeListener(PrefRegistry.listener)
        for (entry in PrefRegistry.observers.entries) {
            for (observer in entry.value) {
                observer.syncFromPrefs()
            }
        }
        app.registerActivityLifecycleCallbacks(ActivityResumeTracker())
        // (AuthStateWatcher(0) and IndexedJob(13) are not run.)
        Adjust.initSdk(AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", "production"))
        app.registerActivityLifecycleCallbacks(ActivityLifecycleHandler(0))
        // (ContextRunnable(app, 9), StartupTask, ForegroundMonitor and the SessionState observer
        // are not run.)
        // The second initialization throws, so this branch must run once per process.
        synchronized(BriderioTask::class.java) {
            if (BriderioTask.instance != null) {
                throw IllegalStateException("BriderioTask is already initialized.")
            }
            val applicationContext = app.applicationContext
            BriderioTask.instance = BriderioTask(applicationContext)
        }
        // This is idempotent: a second call only logs. Silent migrations are filtered before any
        // of them runs, so running one cannot change which others are selected.
        synchronized(MigrationManager::class.java) {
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
        // The setting is stored by ordinal under KEY_SETTINGS_UI_DARK_MODE (options.DarkMode).
        val darkModeIndex = PreferenceStore.prefs().getInt("KEY_SETTINGS_UI_DARK_MODE", 0)
        when (DarkMode.values().getOrNull(darkModeIndex)) {
            DarkMode.DARK_MODE_OFF -> AppCompatDelegate.setDefaultNightMode(1)
            DarkMode.DARK_MODE_ON -> AppCompatDelegate.setDefaultNightMode(2)
            DarkMode.DARK_MODE_SYSTEM -> AppCompatDelegate.setDefaultNightMode(-1)
            null -> Unit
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
            val glContext = egl.eglCreateContext(display, config, noContext, intArrayOf(12440, 2, 12344))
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
            AppUtils2.createNotificationChannel(notificationManager, "channel_default_id", app.getString(2132017715), false)
            AppUtils2.createNotificationChannel(notificationManager, "channel_engagement_id", app.getString(2132019035), true)
            AppUtils2.createNotificationChannel(notificationManager, "channel_advertisement_id", app.getString(2132017186), true)
            AppUtils2.createNotificationChannel(notificationManager, "channel_progress_id", app.getString(2132017624), false)
        } catch (e: Exception) {
            EventLogger.recordException(e)
        }
        // (ProcessObservers.observer is not added to the process lifecycle.)
        android.util.Log.i("Application", "[Application]: fundamental components initialization complete")
        // (EdgeToEdgeCallbacks, registered on API 35 and later, are not registered.)
    }
}
