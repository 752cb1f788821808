package ocr

// Implemented by a host screen that can open the OCR purchase screen for its fragments.
interface OcrPurchaseCallback {
    fun openOcrPurchase()
}
