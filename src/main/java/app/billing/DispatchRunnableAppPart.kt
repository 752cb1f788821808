// The program's part of the R8-merged app/billing/DispatchRunnable.kt (which stays in the tree out of
// the build: kind 0 is the in-app-purchase logger of a library copy (IapLogger, out), kinds 3+ are
// Activity Result / camera2 / crop-view / text-callback internals). Built here: kind 1, the PDF export
// screen's page click (PageItemBindingImpl2 posts it: select the page, open the page list at it,
// log TAP_PAGE). Kind 2 (the export-finish screen's share-option click) has no adapter in this build
// that posts it. Lines copied from DispatchRunnable.kt, then mended.
package app.billing

import android.os.Bundle
import app.bookshelf.PositionViewModel
import app.premium3.ExportEvent
import com.valnotix.livedewarp.activity.ExportPdfPrepareActivity
import com.valnotix.livedewarp.activity.`ExportPdfPrepareActivity$adapter$1`
import com.valnotix.livedewarp.fragment.PdfPageListDialog

class DispatchRunnable : Runnable {
    // Selects which deferred action run() performs.
    val kind: Int
    val intValue: Int
    val first: Any?
    val second: Any?

    /**
     * Both generic constructors store the same four fields. The parameter order selects the
     * overload, and kind must match the types passed as first and second.
     */
    constructor(first: Any?, intValue: Int, kind: Int, second: Any?) {
        this.kind = kind
        this.intValue = intValue
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: AutoCloseable?, intValue: Int, kind: Int) {
        this.kind = kind
        this.intValue = intValue
        this.first = first
        this.second = second
    }

    override fun run() {
        val kind = this.kind
        val intValue = this.intValue
        val arg = second
        val target = first
        when (kind) {
            1 -> {
                val adapter = target as `ExportPdfPrepareActivity$adapter$1`
                val activity = arg as ExportPdfPrepareActivity
                // intValue is the 1-based page number, and the view model stores it 0-based. For
                // example, intValue 3 stores position 2, while the dialog still gets KEY_POSITION
                // 3.
                val position = intValue - 1
                val viewModel: Any = adapter.`this$0`.viewModel
                (viewModel as? PositionViewModel)?.positionValue = position
                val supportFragmentManager = activity.supportFragmentManager
                val dialog = PdfPageListDialog()
                val bundle = Bundle()
                bundle.putInt("KEY_POSITION", intValue)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, null)
                activity.tracker().trackNav(ExportEvent.TAP_PAGE)
                return
            }
            else -> throw IllegalStateException("DispatchRunnable kind $kind is not part of this build")
        }
    }
}
