package listeners

import com.valnotix.livedewarp.fragment.BooksFragment

/** The library may import a PDF now (kind 8): its import guide (then the PDF picker) opens. */
class ImportResultListener(val fragment: BooksFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> if (fragment.isAdded) fragment.showImportGuide()
        }
    }
}
