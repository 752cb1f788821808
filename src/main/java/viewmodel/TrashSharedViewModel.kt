package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.valnotix.elvedex.data.db.bookshelf.entity.Trash

/** The trash list shared with the trash viewer opened from it (same fragment store). */
class TrashSharedViewModel(val trashes: LiveData<List<Trash>>) : ViewModel()
