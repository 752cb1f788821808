package com.valnotix.livedewarp.activity

import android.content.DialogInterface
import app.sort.SortOrder

/** The import screen's order dialog: the picked order (by its position in [options]) is applied. */
class SortOrderSelectedListener(val activity: ImportImageActivity, val options: Map<SortOrder, String>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val order = options.keys.elementAtOrNull(which) ?: return
        activity.applySort(order)
        dialog?.dismiss()
    }
}
