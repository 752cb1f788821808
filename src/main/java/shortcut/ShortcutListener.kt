// The actions of the camera's shortcut sheet (the pages just scanned): export them as PDF, share
// them or a link to them, open their folder, regroup, or close the sheet.
package shortcut

interface ShortcutListener {
    fun onPdfExportClick()
    fun onOpen()
    fun onShareLinkClick()
    fun onFolderClick()
    fun onCloseScreen()
    fun onShareClick()
    fun onResetClick()
    fun onShortcutInfo()
    fun onCloseIconClick()
}
