package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.db.page.TrashDao
import dao.TrashQuery
import delegates.mutableLiveDataDelegate
import entity.PageState
import livedata.LiveDataDelegate

/**
 * Trashed pages matching query, oldest created first, with selection tracking keyed by page id.
 */
public class TrashListViewModel(
    trashDao: TrashDao,
    query: String
) : SelectionViewModel<PageState>() {

  public val selectionMode: MutableLiveData<SelectionMode> = MutableLiveData()

  public var selectionModeValue: SelectionMode by mutableLiveDataDelegate(::selectionMode, SelectionMode.NONE)

  public val isEditModeValue: Boolean by LiveDataDelegate(::isEditMode, false)

  /**
   * Edit mode is on whenever the selection mode is anything but NONE.
   */
  public val isEditMode: LiveData<Boolean> = selectionMode.map { it != SelectionMode.NONE }.also { addSource(it) }

  init {
    // Trashed pages of the query, re-read whenever the "trash" table changes.
    val trashedPages = trashDao.__db.h()
        .a(arrayOf("trash"), false, TrashQuery(query, 1))
        .map { pages ->
          pages.sortedBy { it.page.createdAt }
        }
    addSource(trashedPages)
    bindSelectionSource(trashedPages)
  }

  /**
   * Selection ids are the page id rendered as a string.
   */
  public override fun toItemId(item: PageState): String = item.id.toString()

}
