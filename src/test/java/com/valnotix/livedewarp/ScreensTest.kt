package com.valnotix.livedewarp

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.file.FileUtils
import com.valnotix.elvedex.sharelink.ShareLinkManageActivity
import com.valnotix.livedewarp.activity.ImportImageActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import replacement.ReplacementServers
import replacement.ShareLinkServer

/** The screens as a user meets them: what they must read is there, laid out apart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  private fun rect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

  private fun apart(a: View, b: View) = !Rect.intersects(rect(a), rect(b))

  private fun shownTexts(root: View): List<TextView> =
    LibraryTest.views(root).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }

  /** The shown text [value] under [root], once it shows. */
  private fun text(root: View, value: String): TextView = Launcher.await("'$value' on the screen") { shownTexts(root).firstOrNull { it.text.toString() == value } }

  @Test
  fun libraryFoldersSitBelowTheToolbarAndTheSelectionBarComesWithASelection() {
    LibraryTest.folder("Receipts")
    LibraryTest.folder("Letters")
    val library = Launcher.library()
    val books = library.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment
    val root = library.window.decorView
    LibraryTest.waitFor { shownTexts(root).map { it.text.toString() }.containsAll(listOf("Receipts", "Letters")) }

    // Both folders are listed under the toolbar, their titles apart from each other and from the new-folder button.
    val toolbar = library.viewBinding.toolbar
    val receipts = text(root, "Receipts")
    val letters = text(root, "Letters")
    assertTrue(rect(receipts).top >= rect(toolbar).bottom && rect(letters).top >= rect(toolbar).bottom)
    assertTrue(apart(receipts, letters) && apart(receipts, books.binding.addButton) && apart(letters, books.binding.addButton))
    // Nothing selected: no selection bar.
    assertTrue(Screens.texts(books.binding.composeView).isEmpty())

    // A long press selects a folder: the bar shows its actions below the list.
    LibraryTest.views(LibraryTest.rowOf(books.binding.recyclerView, "Letters")).first { it.isLongClickable }.performLongClick()
    Launcher.waitFor("the selection bar") { Screens.texts(books.binding.composeView).contains(app.getString(R.string.bottom_action_delete)) }
    assertTrue(rect(books.binding.composeView).top >= rect(books.binding.recyclerView).bottom)
  }

  @Test
  fun aPageOpenedFromItsFolderShowsItsNumberAndTheModeSwitchApart() {
    val book = LibraryTest.folder("Letters")
    LibraryTest.page(book, 1f, "Dear Anna")
    LibraryTest.page(book, 2f, "Second sheet")
    val pages = Launcher.folder("Letters").second
    LibraryTest.waitFor { pages.binding.pageList.childCount == 2 }
    // The page list shows its pages, not the empty state.
    assertEquals(0, pages.binding.flipper.displayedChild)

    pages.binding.pageList.getChildAt(0).performClick()
    LibraryTest.waitFor { pages.childFragmentManager.fragments.any { it is ImageTextPageListDialog } }
    val viewer = pages.childFragmentManager.fragments.filterIsInstance<ImageTextPageListDialog>().single()
    val window = viewer.dialog!!.window!!.decorView
    LibraryTest.waitFor { shownTexts(window).any { it.text.toString() == "1 / 2" } }
    val count = text(window, "1 / 2")
    val switch = viewer.binding.stateSwitch
    // The image/text switch is a control of its own size, under the page number and above the action bar.
    assertTrue(switch.height < window.height / 4 && apart(switch, count))
    assertTrue(rect(switch).bottom <= rect(viewer.binding.composeView).top)
    // The page's text reads below its image, not over it.
    LibraryTest.waitFor { shownTexts(window).any { it.text.toString() == "Dear Anna" } }
    val photo = viewer.childFragmentManager.fragments.filterIsInstance<ImageTextPageDetailFragment>().first { it.isResumed }.contentPage
    assertTrue(rect(photo).height() > 0 && rect(text(window, "Dear Anna")).top >= rect(photo).bottom)
  }

  @Test
  fun aRefusedPermissionIsExplainedWithASettingsButton() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    val request = Launcher.await("the permission request") { shadowOf(splash).lastRequestedPermission }
    splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { -1 })

    val root = splash.window.decorView
    val settings = text(root, app.getString(R.string.splash_permission_settings))
    val message = shownTexts(root).single { it.text.contains(app.getString(R.string.permission_denied_message)) }
    assertTrue(apart(settings, message))
  }

  @Test
  fun importedImagesAreCountedAndTheImportButtonSaysSo() {
    ShadowStatFs.registerStats(FileUtils.getElveDexDirectory(), 1 shl 20, 1 shl 20, 1 shl 20)
    LibraryTest.folder("Receipts")
    // The library's gallery import into the folder, two pictures from the picker.
    val images = listOf("a", "b").map { name ->
      val file = File(app.cacheDir, "picked/$name.jpg").apply { parentFile!!.mkdirs() }
      file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
      Uri.fromFile(file)
    }
    val importer = Launcher.importInto("Receipts", images)

    val root = importer.window.decorView
    val counter = text(root, "1 / 2")
    val button = text(root, app.getString(R.string.bottom_action_import))
    assertTrue(apart(counter, button) && rect(counter).top >= rect(importer.findViewById<View>(R.id.toolbar)!!).bottom)
  }

  @Test
  fun shareLinksOpenedFromTheLibraryMenuAreListedUnderTheToolbar() {
    ReplacementServers.start()
    com.google.firebase.auth.FirebaseAuth.getInstance().signInAnonymously()
    val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
    ReplacementServers.shareLinks.links["first"] = ShareLinkServer.Link("first", uid, "Receipts")
    ReplacementServers.shareLinks.links["second"] = ShareLinkServer.Link("second", uid, "Letters")
    val manage = Launcher.fromLibraryMenu(R.id.menu_manage_share_link, ShareLinkManageActivity::class.java)
    val root = manage.window.decorView
    LibraryTest.waitFor { shownTexts(root).map { it.text.toString() }.containsAll(listOf("Receipts", "Letters")) }

    val toolbar = manage.binding.toolbar
    val receipts = text(root, "Receipts")
    val letters = text(root, "Letters")
    assertTrue(rect(receipts).top >= rect(toolbar).bottom && apart(receipts, letters))
    // No error panel over the list.
    assertTrue(shownTexts(root).none { it.text.toString() == app.getString(R.string.premium_retry) })
  }
}
