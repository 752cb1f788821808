package com.valnotix.livedewarp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.content.ClipData
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.model.ColorTagEvent
import com.valnotix.livedewarp.activity.ImportImageActivity
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import app.storage.Permissions
import com.valnotix.elvedex.settings.SettingsMainActivity
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.PinInputDialog
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The program as the user starts it (the launcher icon, the splash, the screens it hands on to,
 * each built from the intent the app started) and the tests' wait for what they read.
 */
object Launcher {
  private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

  /**
   * Runs the main looper (its clock [stepMs] a turn; other threads run on their own) until [done]
   * holds; past [seconds] it fails, naming [what].
   */
  fun waitFor(what: String, seconds: Int = 10, stepMs: Long = 50, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
      if (System.currentTimeMillis() > end) throw AssertionError("waited $seconds s in vain for $what")
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
      Thread.sleep(10)
    }
  }

  /** The first value [probe] gives, waited for as [waitFor] does. */
  fun <T : Any> await(what: String, seconds: Int = 10, probe: () -> T?): T {
    var value: T? = null
    waitFor(what, seconds) { value = probe(); value != null }
    return value!!
  }

  /**
   * The launcher icon tapped, what the splash asks for allowed: the splash hands on to the library
   * with the camera above it (on the first open the guide above both). Returns the screens started.
   */
  fun start(): List<Intent> {
    shadowOf(app).grantPermissions(*Permissions.storagePermissions)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    waitFor("the splash to hand on") { splash.isFinishing }
    return generateSequence { shadowOf(app).nextStartedActivity }.toList()
  }

  /** The screen of [type] the app started last, waited for and shown (screens started before it are passed over). */
  fun <T : Activity> open(type: Class<T>): T {
    val intent = await("${type.simpleName} to be started") {
      generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component?.className == type.name }
    }
    return Robolectric.buildActivity(type, intent).setup().get()
  }

  private fun <T : Activity> show(type: Class<T>, started: List<Intent>): T =
    Robolectric.buildActivity(type, started.first { it.component?.className == type.name }).setup().get()

  /** The library the start hands on to. */
  fun library(): LibraryActivity = show(LibraryActivity::class.java, start())

  /** The camera the start hands on to. */
  fun camera(): CameraActivity = show(CameraActivity::class.java, start())

  fun books(library: LibraryActivity) = library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment

  /** The library's menu item [id] (search, trash, settings, share links, ...), then the screen of [type] it opens. */
  fun <T : Activity> fromLibraryMenu(id: Int, type: Class<T>): T {
    books(library()).onOptionsItemSelected(RoboMenuItem(id))
    return open(type)
  }

  /** The library's settings. */
  fun settings(): SettingsMainActivity = fromLibraryMenu(R.id.menu_setting, SettingsMainActivity::class.java)

  /** The library, and its settings opened from its menu. */
  fun libraryAndSettings(): Pair<LibraryActivity, SettingsMainActivity> {
    val library = library()
    books(library).onOptionsItemSelected(RoboMenuItem(R.id.menu_setting))
    val settings = open(SettingsMainActivity::class.java)
    waitFor("the settings") { "Version" in Screens.texts(settings.window.decorView) }
    return library to settings
  }

  /** The library, then a tap on the folder [title] (a locked one asks for [pin] on its pad): its page list. */
  fun folder(title: String, pin: String? = null): Pair<LibraryActivity, BookPageListFragment> {
    val library = library()
    val list = books(library).binding.recyclerView
    waitFor("folder '$title' in the library") { LibraryTest.rowTexts(list).contains(title) }
    LibraryTest.tapFolder(list, title)
    if (pin != null) {
      val pad = await("the PIN pad") { library.supportFragmentManager.fragments.filterIsInstance<PinInputDialog>().firstOrNull() }
      pin.forEach { Screens.press(pad.requireDialog().window!!.decorView, it.toString()) }
    }
    return library to await("the page list of '$title'") {
      library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as? BookPageListFragment
    }
  }

  /** The folder [title]'s page list, then a tap on its page [index] (from 0): the page viewer. */
  fun viewer(title: String, index: Int = 0): Pair<LibraryActivity, ImageTextPageListDialog> {
    val (library, pages) = folder(title)
    val grid = pages.binding.pageList
    val row = await("page ${index + 1} of '$title'") {
      grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
      grid.layout(0, 0, 1080, 1920)
      grid.findViewHolderForAdapterPosition(index)?.itemView
    }
    LibraryTest.views(row).first(View::hasOnClickListeners).performClick()
    val viewer = await("the page viewer") { pages.childFragmentManager.fragments.filterIsInstance<ImageTextPageListDialog>().firstOrNull() }
    waitFor("the viewer's page") { viewer.childFragmentManager.fragments.any { it is ImageTextPageDetailFragment && it.isResumed } }
    return library to viewer
  }

  /** The next list of choices shown after [previous] (a dialog), its item [index] chosen. */
  fun choose(index: Int, previous: android.app.Dialog? = null): AlertDialog {
    val dialog = await("a list of choices") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it !== previous } }
    dialog.listView.performItemClick(null, index, index.toLong())
    return dialog
  }

  /**
   * From the launcher, the library's gallery import into the folder [title] (picked with a long
   * press, then Import, "from the gallery", "into this folder") with [images] chosen in the picker: the import screen.
   */
  fun importInto(title: String, images: List<Uri>): ImportImageActivity {
    val library = library()
    val books = books(library)
    waitFor("folder '$title' in the library") { LibraryTest.rowTexts(books.binding.recyclerView).contains(title) }
    LibraryTest.views(LibraryTest.rowOf(books.binding.recyclerView, title)).first { it.isLongClickable }.performLongClick()
    waitFor("folder '$title' picked") { books.viewModel.selectedItemsValue.any { it.title == title } }
    books.onClickAction(ColorTagEvent.ACTION_IMPORT)
    choose(0, choose(0))
    val pick = await("the picker") { shadowOf(library).nextStartedActivityForResult }
    check(pick.intent.action == Intent.ACTION_GET_CONTENT) { "the picker: " + pick.intent }
    val picked = Intent().apply { clipData = ClipData.newRawUri(null, images[0]).apply { images.drop(1).forEach { addItem(ClipData.Item(it)) } } }
    shadowOf(library).receiveResult(pick.intent, Activity.RESULT_OK, picked)
    return open(ImportImageActivity::class.java)
  }
}
