package listener

/** Told when the text recognition of the observed pages has finished. */
fun interface OcrFinishListener {
    fun onOcrFinished()
}
