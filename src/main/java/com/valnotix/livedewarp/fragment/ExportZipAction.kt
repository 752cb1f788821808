/*
 * Click handler that only forwards to the fragment's export-zip handler.
 */
package com.valnotix.livedewarp.fragment

internal class ExportZipAction(private val fragment: BooksFragment) : () -> Unit {
    override fun invoke() {
        fragment.onClickExportZip()
    }
}
