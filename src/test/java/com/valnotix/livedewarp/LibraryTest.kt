package com.valnotix.livedewarp

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.camera.AppDatabase
import app.model.ColorTagEvent
import app.camera.getPageFile
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.activity.LibraryActivity
import com.valnotix.livedewarp.activity.SplashActivity
import com.valnotix.livedewarp.widget.dialog.BottomActionDialog
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.fragment.ImageTextPageDetailFragment
import com.valnotix.livedewarp.fragment.ImageTextPageListDialog
import com.valnotix.livedewarp.fragment.ImportGuideDialog
import com.valnotix.livedewarp.fragment.PinInputDialog
import model.Book
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The library of folders: folders are made, listed and opened from the library screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryTest {

  @Test
  fun aFolderMadeOnTheLibraryScreenIsStoredAndListed() {
    val activity = openLibrary()
    val books = activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment

    // The "new folder" button asks for a name, suggesting an unused one.
    books.binding.addButton.performClick()
    idle()
    val dialog = ShadowDialog.getLatestDialog()
    val name = views(dialog.window!!.decorView).filterIsInstance<EditText>().single()
    name.setText("Receipts 2026")
    val create = views(dialog.window!!.decorView).filterIsInstance<TextView>()
      .single { it !is EditText && it.text.toString() == activity.getString(2132017182) }
    create.performClick()
    waitFor { AppDatabase.get().bookDao().getBookByTitle("Receipts 2026") != null }

    val stored = AppDatabase.get().bookDao().getBookByTitle("Receipts 2026")
    assertNotNull(stored)
    // The list follows the database: the new folder gets a row.
    val list = books.binding.recyclerView
    waitFor { rowTexts(list).contains("Receipts 2026") }
    assertTrue(rowTexts(list).contains("Receipts 2026"))

    // A second folder may not take a name in use: the dialog stays with an error, nothing is added.
    books.binding.addButton.performClick()
    idle()
    val again = ShadowDialog.getLatestDialog()
    views(again.window!!.decorView).filterIsInstance<EditText>().single().setText("Receipts 2026")
    views(again.window!!.decorView).filterIsInstance<TextView>()
      .single { it !is EditText && it.text.toString() == activity.getString(2132017182) }.performClick()
    idle()
    assertTrue(again.isShowing)
    assertEquals(1, AppDatabase.get().bookDao().getAllBooks().count { it.title == "Receipts 2026" })
  }

  @Test
  fun aRenamedFolderShowsItsNewNameAndATapOpensIt() {
    folder("Beta")
    val id = folder("Alpha").id
    val activity = openLibrary()
    val books = activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment
    val list = books.binding.recyclerView
    waitFor { rowTexts(list).contains("Alpha") }

    // "Rename" first asks which folder; the one tapped then takes the name typed in the dialog.
    books.onClickAction(ColorTagEvent.ACTION_RENAME)
    idle()
    // Tapped again before a folder is picked, it asks for no name and still waits for a folder.
    val before = ShadowDialog.getLatestDialog()
    books.onClickAction(ColorTagEvent.ACTION_RENAME)
    idle()
    assertTrue(ShadowDialog.getLatestDialog() === before && books.isRenameMode())
    tapFolder(list, "Alpha")
    idle()
    books.onClickAction(ColorTagEvent.ACTION_RENAME)
    idle()
    val dialog = ShadowDialog.getLatestDialog()
    views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("Alpha 2")
    views(dialog.window!!.decorView).filterIsInstance<TextView>()
      .single { it !is EditText && it.text.toString() == activity.getString(R.string.dialog_ok) }.performClick()
    waitFor { AppDatabase.get().bookDao().getBookById(id)!!.title == "Alpha 2" }

    assertEquals("Alpha 2", AppDatabase.get().bookDao().getBookById(id)!!.title)
    // The row shows the new name at once, and the rename is over: a tap opens the folder.
    waitFor { rowTexts(list).contains("Alpha 2") }
    assertTrue(rowTexts(list).contains("Alpha 2") && !rowTexts(list).contains("Alpha"))
    tapFolder(list, "Alpha 2")
    idle()
    val opened = activity.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().single()
    assertEquals(id, opened.book.id)
  }

  @Test
  fun aFolderRowCountsThePagesAddedSinceItWasLastOpened() {
    val book = folder("Receipts")
    page(book, 1f, "seen before")
    page(book, 2f, "added since").also { it.date = book.lastAccessTime + 60_000; AppDatabase.get().pageDao().update(it) }
    val activity = openLibrary()
    val list = (activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment).binding.recyclerView
    waitFor { rowTexts(list).contains("Receipts") }
    waitFor { views(rowOf(list, "Receipts")).any { it is TextView && it.isShown && it.text.toString() == "1" } }
  }

  @Test
  fun aLockedFolderAsksForThePin() {
    // A PIN is set, stored the way the PIN pad reads it.
    app.common.PreferenceStore.getPreferences().edit()
      .putString("KEY_ENCRYPTED_PIN", security.PinCrypto.encrypt("2580", "PIN_KEY_PLACEHOLDER")).commit()
    val id = folder("Private", locked = true).id
    val activity = openLibrary()
    val books = activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment
    val list = books.binding.recyclerView
    waitFor { rowTexts(list).contains("Private") }

    // Tapping the locked folder shows the PIN pad; its pages are not opened yet.
    tapFolder(list, "Private")
    idle()
    val pin = activity.supportFragmentManager.fragments.filterIsInstance<PinInputDialog>().singleOrNull()
    assertNotNull(pin)
    assertNull(activity.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().singleOrNull())

    // A refused PIN (the pad is cancelled) leaves the folder closed; the right PIN opens it.
    activity.supportFragmentManager.setFragmentResult("pin_input_dialog", bundleOf(PinInputDialog.KEY_PIN_SUCCESS to false))
    idle()
    assertNull(activity.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().singleOrNull())
    tapFolder(list, "Private")
    idle()
    activity.supportFragmentManager.setFragmentResult("pin_input_dialog", bundleOf(PinInputDialog.KEY_PIN_SUCCESS to true))
    idle()
    val opened = activity.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().single()
    assertEquals(id, opened.book.id)
  }

  @Test
  fun anEmptyFolderDeletedFromTheLibraryIsGone() {
    folder("Scans")
    val id = folder("Old drafts").id
    val activity = openLibrary()
    val books = activity.supportFragmentManager.findFragmentById(R.id.book_shelf_container) as BooksFragment
    val list = books.binding.recyclerView
    waitFor { rowTexts(list).contains("Old drafts") }

    // "Delete" first asks which folders; the one tapped then goes after the confirmation.
    books.onClickAction(ColorTagEvent.ACTION_DELETE)
    idle()
    tapFolder(list, "Old drafts")
    idle()
    books.onClickAction(ColorTagEvent.ACTION_DELETE)
    idle()
    val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { AppDatabase.get().bookDao().getBookById(id) == null }

    assertNull(AppDatabase.get().bookDao().getBookById(id))
    waitFor { !rowTexts(list).contains("Old drafts") }
    assertTrue(rowTexts(list).contains("Scans") && !rowTexts(list).contains("Old drafts"))
  }

  @Test
  fun aLongPressedFolderRenamedFromTheBarsMoreSheetTakesTheNameTyped() {
    val id = folder("Alpha").id
    folder("Beta")
    val library = Launcher.library()
    val list = Launcher.books(library).binding.recyclerView

    // A long press picks "Alpha"; the bar's "More" sheet offers "Rename", which asks for the picked folder's name.
    fromMoreSheet(library, "Alpha", R.string.bottom_action_rename)
    val name = Launcher.await("the rename dialog") {
      ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { views(it).filterIsInstance<EditText>().singleOrNull() }
    }
    assertEquals("Alpha", name.text.toString())
    name.setText("Alpha 2")
    views(name.rootView).filterIsInstance<TextView>()
      .single { it !is EditText && it.text.toString() == library.getString(R.string.dialog_ok) }.performClick()
    waitFor { AppDatabase.get().bookDao().getBookById(id)!!.title == "Alpha 2" }

    assertEquals("Alpha 2", AppDatabase.get().bookDao().getBookById(id)!!.title)
    waitFor { rowTexts(list).contains("Alpha 2") }
    assertTrue(rowTexts(list).contains("Alpha 2") && !rowTexts(list).contains("Alpha"))
  }

  @Test
  fun aFolderDeletedAfterALongPressIsGoneAndATapOpensTheNext() {
    // The first folder (id 1) is the one that can't be deleted: Beta takes it.
    val beta = folder("Beta")
    val alpha = folder("Alpha")
    val library = Launcher.library()
    val books = Launcher.books(library)
    val list = books.binding.recyclerView
    waitFor { rowTexts(list).containsAll(listOf("Alpha", "Beta")) }

    // A long press selects the folder (its check mark shows); "Delete" of the bar asks, then deletes it.
    views(rowOf(list, "Alpha")).first { it.isLongClickable }.performLongClick()
    // The check mark shows, and the long press's selection reaches the list's selected folders (what the delete reads).
    waitFor { checked(rowOf(list, "Alpha")) && books.viewModel.selectedItemsValue.map { it.id } == listOf(alpha.id) }
    assertTrue(checked(rowOf(list, "Alpha")) && !checked(rowOf(list, "Beta")))
    tapCompose(books.binding.composeView, library.getString(R.string.bottom_action_delete))
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { AppDatabase.get().bookDao().getBookById(alpha.id) == null }
    assertNull(AppDatabase.get().bookDao().getBookById(alpha.id))
    waitFor { !rowTexts(list).contains("Alpha") }
    assertTrue(rowTexts(list).contains("Beta") && !rowTexts(list).contains("Alpha"))

    // The delete is over: a tap on the other folder opens it.
    tapFolder(list, "Beta")
    val opened = Launcher.await("the page list") { library.supportFragmentManager.fragments.filterIsInstance<BookPageListFragment>().singleOrNull() }
    assertEquals(beta.id, opened.book.id)
  }

  @Test
  fun theImportGuideShownAgainAfterTheScreenIsRecreatedCloses() {
    folder("Scans")
    val library = Robolectric.buildActivity(LibraryActivity::class.java,
      Launcher.start().first { it.component?.className == LibraryActivity::class.java.name }).setup()

    // Import, "from the gallery", with no folder picked shows the guide first; the screen is then recreated (a rotation).
    Launcher.books(library.get()).onClickAction(ColorTagEvent.ACTION_IMPORT)
    Launcher.choose(0)
    idle()
    library.recreate()
    val guide = Launcher.await("the guide shown again") {
      Launcher.books(library.get()).childFragmentManager.fragments.filterIsInstance<ImportGuideDialog>().singleOrNull()
    }
    guide.dismiss()
    idle()
    assertTrue(!guide.isAdded)
  }

  @Test
  fun lockingAFolderNeedsAPinAndIsStored() {
    folder("Scans")
    val book = folder("Tax papers")
    val pages = Launcher.folder("Tax papers").second

    // Without a PIN the folder is not locked: the guide to create one is shown instead.
    pages.onOptionsItemSelected(RoboMenuItem(R.id.action_lock_folder))
    idle()
    assertTrue(ShadowDialog.getLatestDialog() is com.valnotix.livedewarp.widget.dialog.GuideCreatePinDialog)
    assertTrue(!AppDatabase.get().bookDao().getBookById(book.id)!!.isSecureFolder)

    // With a PIN set, the same menu item locks it, and the lock is stored.
    app.common.PreferenceStore.getPreferences().edit()
      .putString("KEY_ENCRYPTED_PIN", security.PinCrypto.encrypt("2580", "PIN_KEY_PLACEHOLDER")).commit()
    pages.onOptionsItemSelected(RoboMenuItem(R.id.action_lock_folder))
    waitFor { AppDatabase.get().bookDao().getBookById(book.id)!!.isSecureFolder }
    assertTrue(AppDatabase.get().bookDao().getBookById(book.id)!!.isSecureFolder)
  }

  private fun openLibrary(): LibraryActivity = Launcher.library()

  companion object {
    /** Taps the Compose node under [root] that shows [text] and takes taps (once the bar shows it). */
    fun tapCompose(root: View, text: String) {
      fun find(n: SemanticsNode): SemanticsNode? =
        if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
          n.config.getOrNull(SemanticsActions.OnClick) != null) n
        else n.children.firstNotNullOfOrNull { find(it) }
      val node = { views(root).filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) } }
      waitFor { node() != null }
      (node() ?: throw AssertionError("no '$text' under $root")).config[SemanticsActions.OnClick].action!!.invoke()
      idle()
    }

    /** A long press picks the folder [title] (its check mark shows); the bar's "More" sheet's [action] is then tapped. */
    fun fromMoreSheet(library: LibraryActivity, title: String, action: Int) {
      val books = Launcher.books(library)
      val list = books.binding.recyclerView
      waitFor { rowTexts(list).contains(title) }
      views(rowOf(list, title)).first { it.isLongClickable }.performLongClick()
      // The long press's selection reaches the list's picked folders (what the sheet's actions read) a turn of the main looper later.
      waitFor { checked(rowOf(list, title)) && books.viewModel.selectedItemsValue.map { it.title } == listOf(title) }
      tapCompose(books.binding.composeView, library.getString(R.string.bottom_action_more))
      Launcher.await("the More sheet's '${library.getString(action)}'") {
        (library.supportFragmentManager.findFragmentByTag("BottomActionDialog") as? BottomActionDialog)?.view?.let { sheet ->
          views(sheet).filterIsInstance<TextView>().singleOrNull { it.text.toString() == library.getString(action) }
        }
      }.performClick()
      idle()
    }

    /** The folder row shows its check mark. */
    fun checked(row: View): Boolean = views(row).any { it is android.widget.CheckBox && it.isShown && it.isChecked }

    fun folder(title: String, locked: Boolean = false): Book {
      val now = System.currentTimeMillis()
      val id = AppDatabase.get().bookDao().insertBook(Book(0, now, title, "", now, now, locked))
      return AppDatabase.get().bookDao().getBookById(id)!!
    }

    /** A scanned page of [book] (a small image), with its recognised text beside the image. */
    fun page(book: Book, no: Float, text: String, tag: ColorTag = ColorTag.NONE): Page {
      val page = Page(
        BookFileUtils.pagePath(book.id, java.util.UUID.randomUUID().toString()), no.toLong(), no, OcrState.DONE, BriderioState.Processed,
        EnhanceState.ORIGINAL, FingerState.ORIGINAL, tag, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL,
      )
      val image = page.getPageFile()
      image.parentFile!!.mkdirs()
      image.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
      AppDatabase.get().pageDao().insert(page)
      OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(page), text)
      return page
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room answers its live queries on its own threads: waits (with a deadline) until [condition] holds. */
    fun waitFor(condition: () -> Boolean) = Launcher.waitFor("the condition", done = condition)

    fun views(root: View): List<View> =
      listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    fun rowTexts(list: RecyclerView): List<String> {
      list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
      list.layout(0, 0, 1080, 1920)
      return views(list).filterIsInstance<TextView>().map { it.text.toString() }
    }

    /** Taps the folder's row where it takes taps (its cover). */
    fun tapFolder(list: RecyclerView, title: String) {
      views(rowOf(list, title)).first { it.hasOnClickListeners() }.performClick()
    }

    fun rowOf(list: RecyclerView, title: String): View =
      (0 until list.childCount).map { list.getChildAt(it) }
        .first { row -> views(row).filterIsInstance<TextView>().any { it.text.toString() == title } }
  }
}
