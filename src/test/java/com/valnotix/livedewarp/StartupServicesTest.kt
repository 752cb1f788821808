package com.valnotix.livedewarp

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.camera.AppDatabase
import app.common.PreferenceStore
import app.init.UncaughtHandler
import app.ui.listeners.ThermalStatus
import app.ui.listeners.ThermalStatusHolder
import com.valnotix.livedewarp.activity.CameraActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.ByteBufferFileLoader
import com.google.firebase.messaging.RemoteMessage
import com.valnotix.elvedex.common.CommonInitializer
import com.valnotix.elvedex.data.file.FileModuleInitializer
import files.FilePaths
import locking.FileLocks
import com.valnotix.elvedex.translate.TranslateInitializer
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.service.FCMService
import com.valnotix.livedewarp.sharelink.ApiInitializer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages, what runs when the app starts, and the receivers the app registers. */
@RunWith(RobolectricTestRunner::class)
class StartupServicesTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A push as Google's server delivers it: notification fields under gcm.n.*, the rest is data. */
    private fun push(channel: String, title: String, body: String, vararg data: Pair<String, String>) =
        RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to title, "gcm.n.body" to body,
            "gcm.n.android_channel_id" to channel, *data))

    @Test
    fun pushMessageShowsItsNotificationAndATapOpensTheApp() {
        // The user allowed notifications (the start screen stores the engagement switch).
        PreferenceStore.getPreferences().edit().putBoolean("channel_engagement_id", true).commit()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(push("channel_engagement_id", "New scan tips", "Flatten curved pages in one tap",
            "link" to "https://example.org/tips"))

        val shown = notifications.allNotifications.single()
        assertEquals("channel_engagement_id", shown.channelId)
        assertEquals("New scan tips", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Flatten curved pages in one tap", shown.extras.getString(Notification.EXTRA_TEXT))

        // A tap goes through the app's NotificationEntry receiver, which opens the app with the link.
        shown.contentIntent.send()
        val opened = splashStarted()
        assertEquals("https://example.org/tips", opened.getStringExtra("link"))
        assertEquals("foreground", opened.getStringExtra("screen"))
    }

    @Test
    fun tappingTheOlderOfTwoPushesOpensItsOwnLink() {
        PreferenceStore.getPreferences().edit().putBoolean("channel_engagement_id", true)
            .putBoolean("channel_advertisement_id", true).commit()
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(push("channel_engagement_id", "New scan tips", "Flatten curved pages in one tap",
            "link" to "https://example.org/tips"))
        val firstPosted = System.currentTimeMillis()
        // A minute later, an offer. The app numbers each push by the wall clock, which the looper's clock doesn't move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        Launcher.waitFor("the wall clock to pass the first push's millisecond") { System.currentTimeMillis() > firstPosted }
        service.onMessageReceived(push("channel_advertisement_id", "Sale", "Half price today", "link" to "https://example.org/sale"))
        assertEquals(2, notifications.allNotifications.size)

        // The user taps the older one: the app starts and opens that push's link.
        notifications.allNotifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "New scan tips" }.contentIntent.send()
        Robolectric.buildActivity(SplashActivity::class.java, splashStarted()).setup()
        val link = Launcher.await("the push's link to be opened") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://example.org/tips", link.dataString)
    }

    /** The app's start (the splash) as a tapped notification starts it. */
    private fun splashStarted(): Intent = Launcher.await("the splash to be started") {
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SplashActivity::class.java.name }
    }

    @Test
    fun pushesTheUserHasNotAllowedOrWithoutTextShowNothing() {
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        // Advertisement pushes need the user's consent, which was never given.
        service.onMessageReceived(push("channel_advertisement_id", "Sale", "Half price today"))
        // An engagement push without its text is dropped even when allowed.
        PreferenceStore.getPreferences().edit().putBoolean("channel_engagement_id", true).commit()
        service.onMessageReceived(push("channel_engagement_id", "Tips", ""))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun appStartRunsItsInitializers() {
        // androidx.startup ran the manifest's initializers.
        val initializer = AppInitializer.getInstance(app)
        assertTrue(initializer.isEagerlyInitialized(CommonInitializer::class.java))
        assertTrue(initializer.isEagerlyInitialized(TranslateInitializer::class.java))
        assertTrue(initializer.isEagerlyInitialized(ApiInitializer::class.java))
        assertEquals(File(app.cacheDir, "api"), ApiClient.cacheDir)
        assertTrue(initializer.isEagerlyInitialized(FileModuleInitializer::class.java))
        // (androidx.startup runs them once per process: under Robolectric, in the first test of the run.)
        assertEquals(listOf("files", "locks"), listOf(FileLocks.lockDir.parentFile!!.name, FileLocks.lockDir.name))
        assertNotNull(FilePaths.externalDir)

        // Glide takes the app's module (files load as byte buffers first).
        val loaders = Glide.get(app).registry.getModelLoaders(File(app.filesDir, "page"))
        assertTrue(loaders.first() is ByteBufferFileLoader)

        // The Application's own start: crash handler, notification channels, then the components
        // that need the migrated data (the bookshelf database, OCR).
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is UncaughtHandler)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        for (channel in listOf("channel_default_id", "channel_engagement_id", "channel_advertisement_id", "channel_progress_id")) {
            assertNotNull(channel, manager.getNotificationChannel(channel))
        }
        Launcher.waitFor("the bookshelf database") { AppDatabase.isInitialized() }
    }

    @Test
    fun batteryHeatReachesTheCameraScreensThermalWatchWhileItIsStarted() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java, Launcher.start().first { it.component?.className == CameraActivity::class.java.name }).setup()
        battery(300)
        Launcher.waitFor("a normal heat") { ThermalStatusHolder.thermalStatus.value == ThermalStatus.NORMAL }
        battery(385)
        Launcher.waitFor("a hot battery") { ThermalStatusHolder.thermalStatus.value == ThermalStatus.HOT }
        battery(421)
        Launcher.waitFor("a too hot battery") { ThermalStatusHolder.thermalStatus.value == ThermalStatus.TOO_HOT }
        // Once the screen stops, the watch stops listening (the broadcast is delivered, and nothing changes).
        camera.pause().stop()
        battery(300)
        assertEquals(ThermalStatus.TOO_HOT, ThermalStatusHolder.thermalStatus.value)
        camera.destroy()
    }

    /** The system's battery broadcast; the temperature is in tenths of a degree. */
    private fun battery(tenths: Int) {
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenths))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
