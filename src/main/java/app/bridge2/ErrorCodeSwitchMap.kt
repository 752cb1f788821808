// The `when` table the OCR error-code screens switch on: OcrErrorCode ordinal -> branch number
// (1 for the first constant, 2 for the second, ...); a null code is handled by the caller as -1.
package app.bridge2

import app.ocr.OcrErrorCode

object ErrorCodeSwitchMap {
    @JvmField
    val `$SwitchMap$app$ocr$OcrErrorCode`: IntArray =
        IntArray(OcrErrorCode.values().size) { ordinal -> ordinal + 1 }
}
