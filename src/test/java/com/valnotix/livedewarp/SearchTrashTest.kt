package com.valnotix.livedewarp

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.camera.AppDatabase
import app.camera.getPageFile
import app.db.page.TrashManager
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.db.bookshelf.entity.SearchPageHistory
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.ColorTag
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import com.valnotix.elvedex.data.type.HandwritingRemovalState
import com.valnotix.elvedex.data.type.OcrState
import com.valnotix.elvedex.data.type.PptpState
import com.valnotix.livedewarp.activity.SearchActivity
import com.valnotix.livedewarp.activity.TrashActivity
import com.valnotix.livedewarp.fragment.FolderSearchResultFragment
import com.valnotix.livedewarp.fragment.OcrTextFiles
import com.valnotix.livedewarp.fragment.TrashFragment
import com.valnotix.livedewarp.fragment.currentAction
import com.valnotix.livedewarp.fragment.isSelectionMode
import com.valnotix.livedewarp.system.BookFileUtils
import com.valnotix.livedewarp.worker.TrashAutoDeleteWorker
import databinding.ItemTrashBinding
import viewholder.TrashItemViewHolder
import model.Book
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.UUID

/** Search of folders and page text, and the trash (restore, delete for good, automatic removal of old trash). */
@RunWith(RobolectricTestRunner::class)
class SearchTrashTest {
  private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

  /** A folder [title] with one recognised page whose text is [text]. */
  private fun pageWithText(title: String, text: String): Page {
    val db = AppDatabase.get()
    val now = System.currentTimeMillis()
    val bookId = db.bookDao().insertBook(Book(0, now, title, "", now, now, false))
    val page = Page(BookFileUtils.pagePath(bookId, UUID.randomUUID().toString()), now, 0f, OcrState.DONE, BriderioState.values()[0],
      EnhanceState.values()[0], FingerState.values()[0], ColorTag.NONE, 0L, HandwritingRemovalState.ORIGINAL, PptpState.ORIGINAL)
    page.getPageFile().parentFile!!.mkdirs()
    page.getPageFile().writeBytes(byteArrayOf(-1, -40, -1, -39))
    OcrTextFiles.writeText(OcrTextFiles.getOcrTextFile(page), text)
    db.pageDao().insert(page)
    return page
  }

  private fun texts(view: View): List<TextView> = when (view) {
    is TextView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  private fun idle(until: () -> Boolean) = Launcher.waitFor("the screen", stepMs = 100, done = until)

  @Test
  fun aKeywordFindsAPageByItsTextAndIsKept() {
    pageWithText("Recipes", "Apple pie\nTwo cups of cinnamon sugar")
    pageWithText("Letters", "Dear friend")
    val search = Launcher.fromLibraryMenu(R.id.menu_search, SearchActivity::class.java)
    val screen = search.window.decorView
    idle { texts(screen).any { it.text == app.getString(R.string.text) } }

    texts(screen).filterIsInstance<android.widget.EditText>().first().setText("cinnamon")
    // The Text tab lists the page's line with its folder.
    texts(screen).first { it.text == app.getString(R.string.text) }.let { (it.parent as View).performClick() }
    idle { texts(screen).any { it.text.contains("Two cups of cinnamon sugar") } }

    assertTrue(texts(screen).any { it.text == "Recipes\nTwo cups of cinnamon sugar" })
    assertTrue(texts(screen).none { it.text.contains("Dear friend") })
    // The keyword is kept in the search history.
    assertEquals(listOf("cinnamon"), AppDatabase.get().searchPageHistoryDao().getAll().map { it.keyword })

    // A folder is found by its name (Folders tab).
    texts(screen).filterIsInstance<android.widget.EditText>().first().setText("recip")
    texts(screen).first { it.text == app.getString(R.string.folder) }.let { (it.parent as View).performClick() }
    idle { texts(screen).any { it.text.toString() == "Recipes" } }
    assertTrue(texts(screen).any { it.text.toString() == "Recipes" })
    // The search is over: the Folders tab shows no spinner.
    val folders = search.supportFragmentManager.fragments.filterIsInstance<FolderSearchResultFragment>().single()
    idle { folders.binding.progressBar.visibility != View.VISIBLE }
    assertEquals(View.GONE, folders.binding.progressBar.visibility)
  }

  @Test
  fun aPastKeywordCanBePickedOrDeleted() {
    val history = AppDatabase.get().searchPageHistoryDao()
    history.insert(SearchPageHistory(System.currentTimeMillis() - 1000, "cinnamon"))
    history.insert(SearchPageHistory(System.currentTimeMillis(), "apple"))
    val search = Launcher.fromLibraryMenu(R.id.menu_search, SearchActivity::class.java)
    val screen = search.window.decorView
    idle { texts(screen).any { it.text == "apple" } }

    // The cross beside a past keyword deletes it.
    ((texts(screen).first { it.text == "apple" }.parent as ViewGroup).getChildAt(1)).performClick()
    idle { history.getAll().none { it.keyword == "apple" } }
    assertEquals(listOf("cinnamon"), history.getAll().map { it.keyword })
    // A tap on one searches it again.
    (texts(screen).first { it.text == "cinnamon" }.parent as View).performClick()
    assertEquals("cinnamon", texts(screen).filterIsInstance<android.widget.EditText>().first().text.toString())
  }

  @Test
  fun aTrashedPageComesBackOnRestore() {
    val page = pageWithText("Letters", "Dear friend")
    TrashManager.movePagesToTrash(app, listOf(page), "test")
    assertEquals(null, AppDatabase.get().pageDao().getPage(page.path))

    val trash = Launcher.fromLibraryMenu(R.id.menu_trash, TrashActivity::class.java)
    val list = trash.findViewById<RecyclerView>(R.id.recycler_view)!!
    idle { list.childCount == 2 }
    val restore = texts(trash.window.decorView).first { it.text == app.getString(R.string.restore) }
    restore.performClick() // restore mode
    shadowOf(Looper.getMainLooper()).idle()
    list.getChildAt(1).performClick() // the page (row 0 is its day's header)
    shadowOf(Looper.getMainLooper()).idle()
    // The picked page shows its mark; the button along the bottom now says "Restore".
    assertEquals(View.VISIBLE, ((list.getChildViewHolder(list.getChildAt(1)) as TrashItemViewHolder).binding as ItemTrashBinding).check.visibility)
    texts(trash.window.decorView).first { it.isShown && it.text == app.getString(R.string.restore) }.performClick()
    idle { AppDatabase.get().pageDao().getPage(page.path) != null }

    assertEquals(page.path, AppDatabase.get().pageDao().getPage(page.path)?.path)
    assertTrue(page.getPageFile().exists())
    assertTrue(AppDatabase.get().trashDao().getAllTrash().isEmpty())
  }

  @Test
  fun trashOlderThanThirtyDaysIsRemovedForGood() {
    val old = pageWithText("Old", "Old notes")
    val recent = pageWithText("New", "New notes")
    TrashManager.movePagesToTrash(app, listOf(old, recent), "test")
    val db = AppDatabase.get()
    val (oldTrash, recentTrash) = db.trashDao().getAllTrash().sortedBy { it.trashId }
    val oldFile = db.trashPageDao().getByTrashId(oldTrash.trashId)!!.page.getPageFile()
    assertTrue(oldFile.exists())
    // The first page went to the trash 31 days ago.
    db.openHelper.writableDatabase.execSQL("UPDATE trash SET removed_date = ? WHERE trash_id = ?",
      arrayOf<Any>(System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(31), oldTrash.trashId))

    // Trashing set the auto-delete alarm for 30 days on; it goes off (the test doesn't wait 30 days).
    val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()!!
    assertEquals(recentTrash.removedDate + TrashManager.keepTime, alarm.triggerAtTime)
    assertEquals(TrashAutoDeleteWorker::class.java.name, shadowOf(alarm.operation!!).savedIntent.component!!.className)
    alarm.operation!!.send()
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals(listOf(recentTrash.trashId), db.trashDao().getAllTrash().map { it.trashId })
    assertTrue(!oldFile.exists())
  }

  @Test
  fun trashedFoldersAreHeadedByTheDaysTheyHaveLeft() {
    val db = AppDatabase.get()
    for (title in listOf("Taxes", "Receipts", "Old letters")) {
      pageWithText(title, "$title page")
      TrashManager.moveBookToTrash(app, db.bookDao().getAllBooks().single { it.title == title }, "test")
    }
    // "Old letters" went to the trash ten days ago.
    val old = db.trashDao().getAllTrash().filter { it.isBook }.maxBy { it.trashId }
    db.openHelper.writableDatabase.execSQL("UPDATE trash SET removed_date = ? WHERE trash_id = ?",
      arrayOf<Any>(System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(10), old.trashId))

    val trash = Launcher.fromLibraryMenu(R.id.menu_trash, TrashActivity::class.java)
    val list = trash.findViewById<RecyclerView>(R.id.recycler_view)!!
    idle { list.childCount == 5 }
    val rows = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") { t -> t.text } }
    // The two folders of today keep 29 more days (the trash keeps 30), the older one 19.
    val headers = rows.filter { row -> (0..30).any { row == app.getString(R.string.n_items, it) } }
    assertEquals(setOf(app.getString(R.string.n_items, 29), app.getString(R.string.n_items, 19)), headers.toSet())
    assertEquals(2, headers.size)
    // Each folder shows its title and how many pages it holds, and none shows as picked yet.
    val onePage = app.resources.getQuantityString(R.plurals.trash_folder_page_count, 1, 1)
    assertEquals(setOf("Taxes $onePage", "Receipts $onePage", "Old letters $onePage"), rows.filter { it.endsWith(onePage) }.toSet())
    val cells = (0 until list.childCount).mapNotNull { (list.getChildViewHolder(list.getChildAt(it)) as? TrashItemViewHolder)?.binding as? ItemTrashBinding }
    assertEquals(listOf(View.GONE, View.GONE, View.GONE), cells.map { it.check.visibility })
  }

  @Test
  fun foldersOfTwoDaysArePickedThenRestoredOrDeleted() {
    val db = AppDatabase.get()
    val (_, holidayPage) = listOf("Old bills", "Holiday").map { title ->
      pageWithText(title, "$title page").also { TrashManager.moveBookToTrash(app, db.bookDao().getAllBooks().single { it.title == title }, "test") }
    }
    // "Old bills" went to the trash ten days ago (the first trash row, then its page's), "Holiday" today.
    val (oldFolder, oldPageRow) = db.trashDao().getAllTrash().sortedBy { it.trashId }
    val oldFile = db.trashPageDao().getByTrashId(oldPageRow.trashId)!!.page.getPageFile()
    assertTrue(oldFile.exists())
    db.openHelper.writableDatabase.execSQL("UPDATE trash SET removed_date = ? WHERE trash_id = ?",
      arrayOf<Any>(System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(10), oldFolder.trashId))

    val library = Launcher.library()
    Launcher.books(library).onOptionsItemSelected(RoboMenuItem(R.id.menu_trash))
    val trash = Launcher.open(TrashActivity::class.java)
    val list = trash.findViewById<RecyclerView>(R.id.recycler_view)!!
    fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { it.text == title } }
    fun marked(title: String) = ((list.getChildViewHolder(row(title)) as TrashItemViewHolder).binding as ItemTrashBinding).check.visibility == View.VISIBLE
    fun tap(word: Int) = texts(trash.window.decorView).first { it.isShown && it.text == app.getString(word) }.performClick()
    idle { list.childCount == 4 } // two days' headers, a folder under each

    tap(R.string.restore)
    row("Holiday").performClick()
    idle { marked("Holiday") } // the second day's header once took the stable id of "Old bills" here
    tap(R.string.restore)
    idle { db.bookDao().getAllBooks().any { it.title == "Holiday" } && list.childCount == 2 }
    idle { LibraryTest.rowTexts(Launcher.books(library).binding.recyclerView).contains("Holiday") }
    assertTrue(holidayPage.getPageFile().exists())

    tap(R.string.delete)
    row("Old bills").performClick()
    idle { marked("Old bills") }
    tap(R.string.delete)
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "Delete the selected items for good?" Yes
    idle { db.trashDao().getAllTrash().isEmpty() && list.childCount == 0 }
    assertTrue(!oldFile.exists())
  }
}
