package com.valnotix.livedewarp

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import app.billing2.BillingHelper
import app.billing2.NonePlan
import app.billing2.PremiumFreePlan
import app.model.ColorTagEvent
import app.camera.AppDatabase
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.livedewarp.LibraryTest.Companion.folder
import com.valnotix.livedewarp.LibraryTest.Companion.idle
import com.valnotix.livedewarp.LibraryTest.Companion.page
import com.valnotix.livedewarp.LibraryTest.Companion.waitFor
import com.valnotix.livedewarp.activity.EditOcrTextDialogFragment
import com.valnotix.livedewarp.activity.FilteredPageListActivity
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.FolderPickerDialog
import com.valnotix.livedewarp.system.BookFileUtils
import app.camera.getPageFile
import android.widget.RadioButton
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.fragment.onColorTagEvent
import com.valnotix.livedewarp.widget.dialog.GuideGoogleTranslateDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import app.sort.CreationSortOrder
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.semantics.getOrNull
import com.valnotix.elvedex.sharelink.ShareLinkCreateActivity
import com.valnotix.elvedex.sharelink.ShareLinkViewActivity
import app.sharelink.ShareLink
import android.provider.MediaStore
import android.view.WindowManagerGlobal
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.elvedex.data.type.OcrState
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import replacement.ReplacementServers
import com.valnotix.livedewarp.data.ShareTrigger
import sharedialog.ShareDialog
import model.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The pages of a folder: the page list, the page viewer, the text editor and colour tags. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PagesTest {

  private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

  /** Launcher, library, the folder's page list (and with [index], that page in the viewer). */
  private fun openPages(book: Book, index: Int = -1): Pair<LibraryActivity, BookPageListFragment> {
    val activity = if (index >= 0) Launcher.viewer(book.title, index).first else Launcher.folder(book.title).first
    val list = activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BookPageListFragment
    waitFor { list.pageAdapter.itemCount > 0 && (index < 0 || viewer(list) != null) }
    return activity to list
  }

  private fun viewer(list: BookPageListFragment) =
    list.childFragmentManager.fragments.filterIsInstance<ImageTextPageListDialog>().firstOrNull()

  /** The page detail the viewer shows: the one of its pager's current page. */
  private fun shownDetail(viewer: ImageTextPageListDialog): ImageTextPageDetailFragment {
    val find = {
      val current = viewer.listViewModel.pages().getOrNull(viewer.viewPager.currentItem)?.path
      viewer.childFragmentManager.fragments.filterIsInstance<ImageTextPageDetailFragment>()
        .firstOrNull { it.isResumed && it.page.path == current }
    }
    waitFor { find() != null }
    return find()!!
  }

  @Test
  fun theViewerShowsAPageText() {
    val book = folder("Letters")
    page(book, 1f, "Dear Anna, thank you.")
    page(book, 2f, "Second sheet")
    val (_, list) = openPages(book, index = 1)

    // Opened at page 2 of the folder, the viewer shows that page's recognised text.
    val viewer = viewer(list)!!
    val detail = shownDetail(viewer)
    assertEquals(1, viewer.viewPager.currentItem)
    assertEquals("Second sheet", detail.contentText.text.toString())
  }

  @Test
  fun anEditedTextIsStored() {
    val book = folder("Notes")
    val page = page(book, 1f, "Helo world")
    val (_, list) = openPages(book, index = 0)
    val viewer = viewer(list)!!
    shownDetail(viewer)
    val editText = ColorTagEvent.ACTION_EDIT_OCR_TEXT

    // Editing the text is a premium feature: unpaid, the plans are offered and no editor opens.
    viewer.onActionClick(editText)
    idle()
    assertNull(viewer.childFragmentManager.findFragmentByTag("EditOcrTextDialogFragment"))
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
    ShadowDialog.getLatestDialog().dismiss()

    BillingHelper.subscriptionStatus.value = PremiumFreePlan.PREMIUM_FREE
    try {
      viewer.onActionClick(editText)
      idle()
      val editor = viewer.childFragmentManager.findFragmentByTag("EditOcrTextDialogFragment") as EditOcrTextDialogFragment
      assertEquals("Helo world", editor.binding.textInput.text.toString())
      // Save is offered once the text differs from the page's.
      assertFalse(editor.binding.saveButton.isEnabled)
      (editor.binding.textInput as EditText).setText("Hello world")
      idle()
      assertTrue(editor.binding.saveButton.isEnabled)
      editor.binding.saveButton.performClick()
      idle()
      // Stored beside the page, and the viewer shows the new text.
      assertEquals("Hello world", OcrTextFiles.readText(page))
      assertEquals("Hello world", shownDetail(viewer).contentText.text.toString())
    } finally {
      BillingHelper.subscriptionStatus.value = NonePlan.NONE
    }
  }

  @Test
  fun translateWithoutATranslatingAppShowsTheGuide() {
    val book = folder("Letters")
    page(book, 1f, "Bonjour Anna")
    val (_, list) = openPages(book, index = 0)
    val viewer = viewer(list)!!
    shownDetail(viewer)
    // The device has no translating app: its activities can't be started.
    shadowOf(context).checkActivities(true)

    viewer.onActionClick(ColorTagEvent.ACTION_TRANSLATE)
    idle()
    val guide = ShadowDialog.getLatestDialog() as GuideGoogleTranslateDialog
    assertTrue(guide.isShowing)
    val texts = LibraryTest.views(guide.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
    assertTrue(texts.containsAll(listOf(context.getString(R.string.translate_missing_title), context.getString(R.string.translate_get))))
  }

  @Test
  fun aTagFiltersTheList() {
    val book = folder("Invoices")
    page(book, 1f, "one")
    page(book, 2f, "two", ColorTag.RED)
    page(book, 3f, "three")
    page(book, 4f, "four", ColorTag.BLUE)
    val (activity, list) = openPages(book)
    assertEquals(4, list.pageAdapter.itemCount)

    // "View pages with tags" opens the filtered list of this folder: only the tagged pages.
    list.onOptionsItemSelected(RoboMenuItem(R.id.action_view_tagged))
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(FilteredPageListActivity::class.java.name, intent.component!!.className)
    val filtered = Robolectric.buildActivity(FilteredPageListActivity::class.java, intent).setup().get()
    idle()
    val tagged = filtered.supportFragmentManager.findFragmentById(R.id.fragment_container) as BookPageListFragment
    waitFor { tagged.pageAdapter.itemCount == 2 }
    assertEquals(listOf(ColorTag.RED, ColorTag.BLUE), tagged.pageAdapter.currentList.map { it.colorTag })
  }

  @Test
  fun aPageMovesToAnotherFolderThroughTheFolderPicker() {
    val from = folder("Inbox")
    val moved = page(from, 1f, "Contract")
    page(from, 2f, "Cover letter")
    val to = folder("Work")
    val (_, list) = openPages(from, index = 0)
    val viewer = viewer(list)!!
    shownDetail(viewer)

    // "Move" offers the other folders (not the one the page is in) and moves the page to the one picked.
    viewer.onActionClick(ColorTagEvent.ACTION_MOVE)
    idle()
    val picker = viewer.childFragmentManager.findFragmentByTag("FolderPickerDialog") as FolderPickerDialog
    val rows = LibraryTest.views(picker.binding.recyclerView).filterIsInstance<RadioButton>()
    assertTrue(rows.any { it.text.toString() == "Work" } && rows.none { it.text.toString() == "Inbox" })
    assertTrue(!picker.binding.confirmButton.isEnabled)
    rows.single { it.text.toString() == "Work" }.performClick()
    picker.binding.confirmButton.performClick()
    idle()

    val pages = AppDatabase.get().pageDao().getAllPages()
    val inWork = pages.filter { it.path.startsWith("/" + BookFileUtils.bookDirName(to.id) + "/") }
    assertEquals(1, inWork.size)
    assertEquals("Contract", OcrTextFiles.readText(inWork.single()))
    assertTrue(inWork.single().getPageFile().exists())
    assertTrue(pages.none { it.path == moved.path })
    waitFor { list.pageAdapter.itemCount == 1 }
    assertEquals(1, list.pageAdapter.itemCount)
  }

  @Test
  fun aPageDraggedInTheListKeepsItsNewOrder() {
    val book = folder("Chapter 1")
    page(book, 1f, "first")
    page(book, 2f, "second")
    page(book, 3f, "third")
    val (_, list) = openPages(book)

    dragFirstOntoThird(list)
    waitFor { texts(list.pageAdapter.currentList) == listOf("second", "third", "first") }
    assertEquals(listOf("second", "third", "first"), texts(list.pageAdapter.currentList))
    // The new order is stored: the folder opened again shows it.
    waitFor { texts(stored(book)) == listOf("second", "third", "first") }
    assertEquals(listOf("second", "third", "first"), texts(stored(book)))
    val (_, again) = openPages(book)
    assertEquals(listOf("second", "third", "first"), texts(again.pageAdapter.currentList))
  }

  @Test
  fun afterADragTheListFollowsDeletesAndSorts() {
    val book = folder("Chapter 2")
    page(book, 1f, "first")
    page(book, 2f, "second")
    page(book, 3f, "third")
    val (_, list) = openPages(book)
    dragFirstOntoThird(list)
    waitFor { texts(stored(book)) == listOf("second", "third", "first") }

    // The dragged page is still selected: "delete" removes it, and the list shows two pages.
    list.onColorTagEvent(ColorTagEvent.ACTION_DELETE)
    idle()
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { list.pageAdapter.itemCount == 2 }
    assertEquals(listOf("second", "third"), texts(stored(book)))
    assertEquals(listOf("second", "third"), texts(list.pageAdapter.currentList))

    // A later sort ("page number, descending") still reorders the list.
    list.onOptionsItemSelected(RoboMenuItem(R.id.action_sort))
    idle()
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
      .performItemClick(null, CreationSortOrder.PAGE_NUM_DESC.ordinal, 0)
    waitFor { texts(list.pageAdapter.currentList) == listOf("third", "second") }
    assertEquals(listOf("third", "second"), texts(list.pageAdapter.currentList))
  }

  @Test
  fun aRotatedPageKeepsItsImageAndItsText() {
    val book = folder("Scans")
    val turned = page(book, 1f, "Page one text")
    page(book, 2f, "Page two text")
    val (_, list) = openPages(book)

    // A long press selects the first page; the bottom bar's "rotate right" turns it.
    layOut(list.binding.pageList)
    list.binding.pageList.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
    idle()
    list.onColorTagEvent(ColorTagEvent.ACTION_ROTATE_RIGHT)
    waitFor { stored(book).none { it.path == turned.path } }

    // The page is stored under its new file name, with its picture and its text beside it.
    val pages = stored(book)
    assertEquals(2, pages.size)
    val rotated = pages.first()
    assertTrue(rotated.path != turned.path)
    assertTrue(rotated.getPageFile().length() > 0)
    assertEquals("Page one text", OcrTextFiles.readText(rotated))
    waitFor { list.pageAdapter.currentList.map { it.path } == pages.map { it.path } }
    assertEquals(pages.map { it.path }, list.pageAdapter.currentList.map { it.path })
  }

  @Test
  fun aTagSetFromTheViewerFiltersTheList() {
    val book = folder("Receipts")
    page(book, 1f, "one")
    page(book, 2f, "two")
    val (activity, list) = openPages(book, index = 1)
    val viewer = viewer(list)!!
    shownDetail(viewer)

    // The colour-tag button of the viewer's toolbar gives the page shown the quick tag (red).
    LibraryTest.views(viewer.toolbar).filterIsInstance<ActionMenuItemView>().single().performClick()
    idle()
    val tagged = stored(book).single { OcrTextFiles.readText(it) == "two" }
    assertEquals(ColorTag.RED, tagged.colorTag)

    // "View pages with tags" of the folder then lists that page alone.
    list.onOptionsItemSelected(RoboMenuItem(R.id.action_view_tagged))
    val intent = shadowOf(activity).nextStartedActivity
    val filtered = Robolectric.buildActivity(FilteredPageListActivity::class.java, intent).setup().get()
    idle()
    val shown = filtered.supportFragmentManager.findFragmentById(R.id.fragment_container) as BookPageListFragment
    waitFor { shown.pageAdapter.itemCount == 1 }
    assertEquals(listOf("two"), texts(shown.pageAdapter.currentList))
  }

  @Test
  fun theFolderShareSheetMakesAShareLinkOfThePages() {
    val book = folder("Trip")
    page(book, 1f, "one")
    page(book, 2f, "two")
    val (activity, list) = openPages(book)

    // Both pages picked (a long press, then a tap), the bottom bar's "share" opens the share sheet.
    layOut(list.binding.pageList)
    list.binding.pageList.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
    idle()
    list.binding.pageList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    idle()
    LibraryTest.tapCompose(list.binding.composeView, context.getString(R.string.bottom_action_share))
    val sheet = list.childFragmentManager.fragments.filterIsInstance<ShareDialog>().single()

    // Its "share link" opens the share-link screen with the folder's pages.
    LibraryTest.views(sheet.requireView()).filterIsInstance<TextView>()
      .single { it.text.toString() == context.getString(R.string.share_option_link) }.performClick()
    idle()
    val started = shadowOf(activity).nextStartedActivityForResult.intent
    assertEquals(ShareLinkCreateActivity::class.java.name, started.component!!.className)
    assertEquals("Trip", started.getStringExtra("KEY_TITLE_HINT"))
    assertEquals(ShareTrigger.FOLDER_SHARE.toString(), started.getStringExtra("KEY_SOURCE"))
    val shared = started.getParcelableArrayListExtra<Uri>("KEY_URIS")!!.map { it.path }
    assertEquals(stored(book).map { it.getPageFile().path }, shared)
  }

  @Test
  fun twoPagesPickedInTheListAreRecognisedAndSavedToTheGallery() {
    val ocr = OcrTest()
    val book = folder("Letters")
    val first = ocr.pageShowing("First page words", book.id, 0f)
    val second = ocr.pageShowing("Second page words", book.id, 1f)
    ocr.prepareOcr()
    val list = openFromLauncher("Letters")

    // "Text" of the bar recognises both picked pages: each gets its text stored.
    pickBoth(list)
    LibraryTest.tapCompose(list.binding.composeView, context.getString(R.string.bottom_action_ocr))
    val states = { listOf(first, second).map { AppDatabase.get().pageDao().getPage(it.path)!!.ocrState } }
    ocr.waitUntil { states().all { it == OcrState.DONE || it == OcrState.ERROR } }
    assertEquals(listOf(OcrState.DONE, OcrState.DONE), states())
    assertEquals("First page words", OcrTextFiles.readText(first).trim())
    assertEquals("Second page words", OcrTextFiles.readText(second).trim())

    // Picked again, both go to the gallery through the bar's "More" drop-down.
    pickBoth(list)
    // While the drop-down (a popup window) is open, Compose asks for a frame on every frame to follow
    // the popup's place; frames then come only as the test host's clock moves.
    ShadowChoreographer.setPaused(true)
    try {
      LibraryTest.tapCompose(list.binding.composeView, context.getString(R.string.bottom_action_more))
      val popup = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }.firstOrNull { it.javaClass.simpleName == "PopupLayout" } }
      waitFor { popup() != null }
      LibraryTest.tapCompose(popup()!!, context.getString(R.string.bottom_action_save_to_gallery))
    } finally {
      ShadowChoreographer.setPaused(false)
    }
    val saved = { shadowOf(context.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } }
    waitFor { saved().size >= 2 }
    assertEquals(2, saved().size)
    assertTrue(saved().all { it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) == "image/jpeg" })
    assertEquals(context.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun aShareLinkOfTwoPickedPagesIsMadeWithNobodySignedIn() {
    ReplacementServers.start()
    FirebaseAuth.getInstance().signOut()
    try {
      val book = folder("Trip")
      page(book, 1f, "one")
      page(book, 2f, "two")
      val list = openFromLauncher("Trip")

      // Share → "Share link" of the two picked pages: the link is made on the server with both pages.
      pickBoth(list)
      LibraryTest.tapCompose(list.binding.composeView, context.getString(R.string.bottom_action_share))
      Launcher.await("the share sheet's link") {
        list.childFragmentManager.fragments.filterIsInstance<ShareDialog>().singleOrNull()?.view?.let { sheet ->
          LibraryTest.views(sheet).filterIsInstance<TextView>().singleOrNull { it.text.toString() == context.getString(R.string.share_option_link) }
        }
      }.performClick()
      val started = Launcher.await("the share-link screen to be started") { shadowOf(list.requireActivity()).nextStartedActivityForResult }.intent
      val create = Robolectric.buildActivity(ShareLinkCreateActivity::class.java, started).setup().get()
      // Waited for on the test's own thread: each look takes the started screens off the list.
      val shown = Launcher.await("the made link to be shown", 20) {
        generateSequence { shadowOf(create).nextStartedActivity }.firstOrNull { it.component?.className == ShareLinkViewActivity::class.java.name }
      }
      val link = shown.getParcelableExtra<ShareLink>("KEY_SHARE_LINK")!!
      val stored = ReplacementServers.shareLinks.links[link.id]!!
      assertEquals(2, stored.contents.size)
      assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, stored.creatorId)
    } finally {
      FirebaseAuth.getInstance().signOut()
    }
  }

  /** Launcher → library → the folder [title]: its page list. */
  private fun openFromLauncher(title: String): BookPageListFragment {
    val list = Launcher.folder(title).second
    waitFor { list.pageAdapter.itemCount == 2 }
    return list
  }

  /** A long press on the first page, then a tap on the second: both are picked, as the title counts. */
  private fun pickBoth(list: BookPageListFragment) {
    val grid = list.binding.pageList
    val row = { at: Int -> Launcher.await("page ${at + 1} in the list") { layOut(grid); grid.findViewHolderForAdapterPosition(at)?.itemView } }
    val title = { (list.requireActivity() as LibraryActivity).viewBinding.titleView.text.toString() }
    row(0).performLongClick()
    waitFor { title() == context.getString(R.string.n_pages_selected, 1) }
    row(1).performClick()
    waitFor { title() == context.getString(R.string.n_pages_selected, 2) }
  }

  private val texts = { pages: List<Page> -> pages.map { OcrTextFiles.readText(it) } }

  /** The folder's stored pages, in page order. */
  private fun stored(book: Book) =
    AppDatabase.get().pageDao().getAllPages().filter { it.path.startsWith("/book_${book.id}/") }.sortedBy { it.pageNo }

  private fun layOut(grid: View) {
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 1920)
  }

  /** In the user-order mode the first page is dragged onto the third one and let go there. */
  private fun dragFirstOntoThird(list: BookPageListFragment) {
    list.onOptionsItemSelected(RoboMenuItem(R.id.action_user_order))
    idle()
    val grid = list.binding.pageList
    layOut(grid)
    val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
    val third = grid.findViewHolderForAdapterPosition(2)!!.itemView
    val x0 = first.left + first.width / 2f
    val y0 = first.top + first.height / 2f
    // Just past the third page's centre, in the direction of the drag (across or down the grid).
    val x1 = third.left + third.width / 2f + Integer.signum(third.left - first.left) * 10
    val y1 = third.top + third.height / 2f + Integer.signum(third.top - first.top) * 10
    touch(grid, MotionEvent.ACTION_DOWN, x0, y0)
    for (step in 1..5) touch(grid, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 5, y0 + (y1 - y0) * step / 5)
    // Let go: the drop settles (and the order is stored) while the caller waits for what it reads.
    touch(grid, MotionEvent.ACTION_UP, x1, y1)
  }

  private fun touch(view: View, action: Int, x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    val event = MotionEvent.obtain(now, now, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
    idle()
  }
}
