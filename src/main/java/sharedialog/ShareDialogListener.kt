package sharedialog

/** The screen that opened a ShareDialog: one call per share option. */
interface ShareDialogListener {
    fun onShareLink()
    fun onSharePdf()
    fun onSendToPc()
    fun onSaveToGallery()
    fun onShareDocx()
    fun onShareTxt()
    fun onShareImage()
    fun onShareZip()
}
