package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether a pager dialog is in edit mode. */
class EditModeViewModel : ViewModel() {
    val isEditMode = MutableLiveData(false)
}
