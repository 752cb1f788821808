package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.db.page.TrashBatchDao
import app.db.page.TrashQueryTask
import app.livedata.LiveDataValue
import app.livedata.mutableLiveDataValue
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

/**
 * Trash entries (folders and pages) listed under the trash path query, oldest removed first, with
 * selection tracking keyed by trash id.
 */
public class TrashListViewModel(
    trashDao: TrashBatchDao,
    query: String
) : SelectionViewModel<Trash>() {

  public val selectionMode: MutableLiveData<SelectionMode> = MutableLiveData()

  public var selectionModeValue: SelectionMode by mutableLiveDataValue(::selectionMode, SelectionMode.NONE)

  public val isEditModeValue: Boolean by LiveDataValue(::isEditMode, false)

  /**
   * Edit mode is on whenever the selection mode is anything but NONE.
   */
  public val isEditMode: LiveData<Boolean> = selectionMode.map { it != SelectionMode.NONE }.also { addSource(it) }

  init {
    // Trash entries of the query, re-read whenever the "trash" table changes.
    @Suppress("UNCHECKED_CAST")
    val trashedPages = (trashDao.database.invalidationTracker
        .createLiveData(arrayOf("trash"), false, TrashQueryTask(query, 1)) as LiveData<List<Trash>>)
        .map { pages ->
          pages.sortedBy { it.removedDate }
        }
    addSource(trashedPages)
    bindSelectionSource(trashedPages)
  }

  /**
   * Selection ids are the page id rendered as a string.
   */
  public override fun toItemId(item: Trash): String = item.id.toString()

}
