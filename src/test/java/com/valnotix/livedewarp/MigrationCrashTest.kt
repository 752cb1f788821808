package com.valnotix.livedewarp

import android.Manifest
import android.app.ApplicationErrorReport
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.camera.AppDatabase
import app.common.DatabaseFactory
import app.common.PreferenceStore
import app.prefs.AppPrefs
import com.dordavel.com.google.android.exoplayer2.source.ads.SwitchTaskRunnable
import com.valnotix.elvedex.crash.CrashMainActivity
import com.valnotix.elvedex.feedback.FeedbackMainActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.system.migration.MigrationManager
import com.valnotix.livedewarp.system.migration.StorageMigration
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import androidx.constraintlayout.motion.widget.MotionLayout
import app.dialogs.ProgressDialogFragment
import app.dialogs.StageDialogFragment
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.elvedex.ssg.SSGMainActivity
import com.valnotix.elvedex.ssg.SSGMigrationActivity
import com.valnotix.livedewarp.system.StoragePaths
import database.createMigrationDatabase
import model.Book
import storage.databaseDir
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowStatFs
import app.file.FileUtils as AppFiles

/** Data of older versions is migrated where the program starts; a crash opens the crash screen. */
@RunWith(RobolectricTestRunner::class)
class MigrationCrashTest {

  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  /** The guide the start opened for its result. */
  private fun guideRequest(splash: SplashActivity) = Launcher.await("the storage guide to be started") { shadowOf(splash).nextStartedActivityForResult }.intent

  /** The start's component initialisation again, as on the next launch (a new process) after an update. */
  private fun startAgain() {
    MigrationManager.migrationHandlerMap = null
    DewarpThreadReset().onSetupApplicationState()
    SwitchTaskRunnable(app, 19).run()
  }

  @After
  fun noMigrationLeft() {
    MigrationManager.migrationHandlerMap = LinkedHashMap()
    File(Environment.getExternalStorageDirectory(), "elveDex").deleteRecursively()
  }

  @Test
  fun startMovesOldSettingsToTheirCurrentKeys() {
    val prefs = PreferenceStore.prefs()
    // A version before the two-page order setting had its current key.
    prefs.edit().putBoolean("KEY_TWO_PAGES_ORDER_1_TO_2", false)
      .putStringSet("KEY_RUN_ONCE", AppPrefs.getRunOnceSet() - "two_page_left_to_right").commit()
    startAgain()
    assertFalse(prefs.getBoolean("KEY_TWO_PAGES_ORDER_LTR", true))
    assertTrue("two_page_left_to_right" in AppPrefs.getRunOnceSet())
  }

  @Test
  fun folderMigrationMovesOldPagesIntoThePageTable() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    // Pages of the oldest layout: images in numbered folders under the legacy root.
    val root = File(Environment.getExternalStorageDirectory(), "elveDex")
    File(root, "00").mkdirs()
    File(root, "00/1500000000000.jpg").writeBytes(byteArrayOf(1, 2, 3))
    File(root, "00/1500000009000.jpg").writeBytes(byteArrayOf(4, 5, 6))
    startAgain()
    assertTrue(StorageMigration.folderMigration in MigrationManager.migrationHandlerMap!!.keys)

    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    Launcher.waitFor("the start to go on") { splash.isFinishing }

    // The images are in the one folder now, each recorded as a page, and the app goes on.
    assertTrue(File(root, "1_1500000000000.jpg").exists())
    assertFalse(File(root, "00").exists())
    SQLiteDatabase.openDatabase(File(root, "bookshelf.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
      db.rawQuery("SELECT count(*) FROM `page`", null).use { c ->
        assertTrue(c.moveToFirst())
        assertEquals(2, c.getInt(0))
      }
    }
    assertTrue(MigrationManager.migrationHandlerMap!!.isEmpty())
    val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
    assertTrue(LibraryActivity::class.java.name in started)
  }

  @Test
  fun aLibraryBusyWithAnotherWriterAtTheStartIsKept() {
    // The library: a folder with one page.
    val now = System.currentTimeMillis()
    val book = AppDatabase.get().bookDao().insertBook(Book(0, now, "Receipts", "", now, now, false))
    val path = "/book_$book/07/6f1c2a90-0000-4000-8000-000000000002"
    AppDatabase.get().pageDao().insert(Page(path, now, 0f, OcrState.READY, BriderioState.Processed,
      EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL))
    AppDatabase.instance?.close()
    // On the next launch another connection is writing to the library (in a rollback journal, so
    // its write lock keeps readers out: the start's read waits SQLite's busy timeout, then fails as
    // locked). It lets go once that read of the file is over; the database's opening waits for it.
    val start = Thread.currentThread()
    val probing = { start.stackTrace.any { it.className == DatabaseFactory::class.java.name && it.methodName == "isReadable" } }
    val locked = CountDownLatch(1)
    val writer = thread {
      SQLiteDatabase.openDatabase(databaseDir().resolve("bookshelf.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { other ->
        other.disableWriteAheadLogging()
        other.beginTransaction()
        other.execSQL("UPDATE `page` SET `page_no` = `page_no`")
        locked.countDown()
        val end = System.currentTimeMillis() + 20_000
        while (!probing() && System.currentTimeMillis() < end) Thread.sleep(5)
        while (probing() && System.currentTimeMillis() < end) Thread.sleep(5)
        other.endTransaction()
      }
    }
    assertTrue("the other connection's write lock", locked.await(10, TimeUnit.SECONDS))
    startAgain()
    writer.join()

    // The busy library is kept: the folder and its page are still there.
    assertEquals(listOf("Receipts"), AppDatabase.get().bookDao().getAllBooks().map { it.title })
    assertEquals(listOf(path), AppDatabase.get().pageDao().getAllPages().map { it.path })
  }

  @Test
  fun crashOpensTheCrashScreenWhichOffersFeedback() {
    val crash = IllegalStateException("page index out of range")
    Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

    val opened = shadowOf(app).nextStartedActivity
    assertEquals(CrashMainActivity::class.java.name, opened.component!!.className)
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()))
    val info = opened.getParcelableExtra("KEY_CRASH_INFO", ApplicationErrorReport.CrashInfo::class.java)!!
    assertEquals("page index out of range", info.exceptionMessage)

    // "Send report" opens the feedback form with the crash's stack trace as its message.
    val screen = Robolectric.buildActivity(CrashMainActivity::class.java, opened).setup().get()
    val binding = androidx.databinding.DataBindingUtil.getBinding<app.crash.binding.CrashMainBinding>(
      screen.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
    binding.reportButton.performClick()
    val feedback = shadowOf(screen).nextStartedActivity
    assertEquals(FeedbackMainActivity::class.java.name, feedback.component!!.className)
    assertEquals(info.stackTrace, feedback.getStringExtra("KEY_FEEDBACK"))
  }

  /** The guide's page animation at its end, as after playing it (Robolectric draws no frames). */
  private fun endAnimation(motion: MotionLayout) {
    motion.progress = 1f
    motion.draw(Canvas(Bitmap.createBitmap(maxOf(1, motion.width), maxOf(1, motion.height), Bitmap.Config.ARGB_8888)))
  }

  /** A library of the version before scoped storage (one page); returns the page's file name. */
  private fun legacyLibrary(): String {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
      .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    // A device with room for the move (the migration refuses under 100 MB free).
    ShadowStatFs.registerStats(AppFiles.getAppDirectory(), 2_000_000, 1_000_000, 1_000_000)
    // A library of the version before scoped storage: book folders and database in the shared root.
    val root = File(Environment.getExternalStorageDirectory(), "elveDex")
    val name = "6f1c2a90-0000-4000-8000-000000000001"
    File(root, "book_3/07").mkdirs()
    File(root, "book_3/07/$name").writeBytes(byteArrayOf(7, 7, 7))
    val now = System.currentTimeMillis()
    val legacy = createMigrationDatabase(app, File(root, "bookshelf.db").path) { }
    legacy.bookDao().insertBook(Book(3L, now, "Receipts", "/book_3/07/$name", now, now, false))
    legacy.pageDao().insert(Page("/book_3/07/$name", now, 0f, OcrState.READY, BriderioState.Processed,
      EnhanceState.ORIGINAL, FingerState.ORIGINAL, ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL))
    legacy.close()
    // The next launch: the app's own database is opened only once no required migration is left.
    AppDatabase.instance?.close()
    return name
  }

  @Test
  fun scopedStorageGuideMovesTheLegacyLibraryIntoAppStorage() {
    val name = legacyLibrary()
    val root = File(Environment.getExternalStorageDirectory(), "elveDex")
    startAgain()
    assertTrue(StorageMigration.scopedStorageMigration in MigrationManager.migrationHandlerMap!!.keys)

    // The start opens the guide; its first page and four stages lead to the migration screen.
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    val guideRequest = guideRequest(splash)
    assertEquals(SSGMainActivity::class.java.name, guideRequest.component!!.className)
    val screen = migrateThroughTheGuide(guideRequest)
    assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    // The page image is in the app's books folder and the library's database is the app's own now.
    assertTrue(File(StoragePaths.booksDir(), "book_3/07/$name").exists())
    assertFalse(File(root, "bookshelf.db").exists())
    SQLiteDatabase.openDatabase(databaseDir().resolve("bookshelf.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
      db.rawQuery("SELECT count(*) FROM `page`", null).use { c -> c.moveToFirst(); assertEquals(1, c.getInt(0)) }
    }

    // The guide's answer reaches the start, which goes on to the library.
    shadowOf(splash).receiveResult(guideRequest, Activity.RESULT_OK, null)
    Launcher.waitFor("the start to go on") { splash.isFinishing }
    val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
    assertTrue(LibraryActivity::class.java.name in started)
  }

  /** Follows the storage guide's first page and four stages to the migration screen; returns it once the migration ended. */
  private fun migrateThroughTheGuide(guideRequest: Intent): SSGMigrationActivity {
    val guide = Robolectric.buildActivity(SSGMainActivity::class.java, guideRequest).setup().get()
    var shown: Any? = null
    (1..5).forEach { step ->
      val page = Launcher.await("the guide's page $step") { guide.supportFragmentManager.findFragmentById(R.id.fragment)?.takeIf { it !== shown && it.view != null } }
      shown = page
      when (page) {
        is ProgressDialogFragment -> page.binding.motionLayout.also { endAnimation(it) }.let { page.binding.button.performClick() }
        is StageDialogFragment -> page.binding.progressBar.also { endAnimation(it) }.let { page.binding.actionButton.performClick() }
      }
    }
    val screen = Launcher.open(SSGMigrationActivity::class.java)
    assertTrue(guide.isFinishing)

    Launcher.waitFor("the migration") { screen.isFinishing || screen.binding.error != null }
    screen.binding.error?.let { throw AssertionError("the migration failed", it) }
    return screen
  }

  @Test
  fun theLegacyFilesThatAreNoPagesAreBackedUpToDocumentsBeforeTheLegacyFolderGoes() {
    val name = legacyLibrary()
    val root = File(Environment.getExternalStorageDirectory(), "elveDex")
    // The capture kept beside the page before its dewarp is no page of the library; no backup folder yet.
    File(root, "book_3/07/$name.origin").writeBytes(byteArrayOf(9, 9, 9))
    val backup = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "elveDex")
    assertFalse(backup.exists())
    startAgain()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    migrateThroughTheGuide(guideRequest(splash))

    // The legacy folder is gone and the capture is in the backup folder under Documents.
    assertFalse(root.exists())
    assertTrue("the capture's backup", File(backup, "$name.origin").exists())
  }

  @Test
  fun leavingTheGuideClosesTheAppAndKeepsTheLegacyLibrary() {
    val name = legacyLibrary()
    startAgain()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    val guideRequest = guideRequest(splash)
    shadowOf(splash).receiveResult(guideRequest, Activity.RESULT_CANCELED, null)
    Launcher.waitFor("the app to close") { splash.isFinishing }
    val started = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
    assertFalse(LibraryActivity::class.java.name in started)
    assertTrue(File(Environment.getExternalStorageDirectory(), "elveDex/book_3/07/$name").exists())
    assertFalse(File(StoragePaths.booksDir(), "book_3/07/$name").exists())
  }
}
