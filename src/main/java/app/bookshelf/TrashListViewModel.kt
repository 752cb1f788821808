/*
 * Holds the trashed pages that match a query, sorted oldest removedDate first, together with a
 * selection mode that drives edit mode. The page list is re-read whenever the "trash" table
 * changes and is passed to both addSource and bindSelectionSource.
 */
package app.bookshelf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.db.page.PageTaskDao
import dao.TrashQuery
import app.livedata.mutableLiveDataValue
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import app.db.page.TrashDao
import app.livedata.LiveDataValue

public class TrashListViewModel(
    trashDao: PageTaskDao,
    query: String
) : SelectionViewModel<Trash>() {

  /** Built from the trash table's DAO (BookshelfDatabase.trashDao()); only its database is used. */
  public constructor(trashDao: TrashDao, query: String) : this(PageTaskDao(trashDao.database), query)

  public val selectionMode: MutableLiveData<SelectionMode> = MutableLiveData()

  public var selectionModeValue: SelectionMode by mutableLiveDataValue(::selectionMode, SelectionMode.NONE)

  public val isEditModeValue: Boolean by LiveDataValue(::isEditMode, false)

  /**
   * True for every selection mode other than NONE; e.g. setting selectionModeValue away from NONE
   * switches it to true.
   */
  public val isEditMode: LiveData<Boolean> = selectionMode.map { it != SelectionMode.NONE }.also { addSource(it) }

  init {
    // Trashed pages of the query, re-read whenever the "trash" table changes.
    val trashedPages = trashDao.__db.invalidationTracker
        .createLiveData(arrayOf("trash"), false, TrashQuery(query, 1))
        .map { pages ->
          pages.sortedBy { it.removedDate }
        }
    addSource(trashedPages)
    bindSelectionSource(trashedPages)
  }

  /**
   * Selection keys are the Trash id as text; e.g. id 42 becomes "42".
   */
  public override fun toItemId(item: Trash): String = item.id.toString()

}
