package pagedialog

import androidx.lifecycle.ViewModel

/** State of one page viewer dialog that outlives its view (nothing beyond the dialog's own yet). */
class PageDialogViewModel : ViewModel()
