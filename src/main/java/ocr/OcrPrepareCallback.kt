// What OcrManager.prepare reports to the OCR progress screen (RunTaskCallback): OCR is not
// possible now (cancelled), nothing is left to recognise (completed), or the pages to run (ready).
package ocr

interface OcrPrepareCallback {
    fun onCancelled()

    fun onCompleted()

    /** [uuids]: the pages that still need text recognition. */
    fun onReady(uuids: List<String>)
}
