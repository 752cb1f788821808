package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.camera.AppDatabase
import app.camera.getPageFile
import app.db.page.TrashDao
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * One trash entry shown in the trash viewer: [preview] is the image file to show (the trashed
 * page's, or for a trashed folder the first page listed in it).
 */
class TrashDetailViewModel(@Suppress("unused") val trashDao: TrashDao, val trash: Trash) : ViewModel() {
    val preview: LiveData<File> = liveData(Dispatchers.IO) {
        val db = AppDatabase.get()
        val pageTrash = if (trash.isFolder) {
            val folder = db.trashBookDao().getByTrashId(trash.id)
            folder?.let { db.trashDao().getByPath(it.path()).firstOrNull { entry -> !entry.isFolder } }
        } else {
            trash
        }
        val page = pageTrash?.let { db.trashPageDao().getByTrashId(it.id)?.page }
        if (page != null) emit(page.getPageFile())
    }
}

class TrashDetailViewModelFactory(val trashDao: TrashDao, val trash: Trash) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TrashDetailViewModel(trashDao, trash) as T
}
