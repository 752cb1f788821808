// Text of an OCR error code as shown to the user (and copied for support): the constant's name;
// a missing code reads as HAS_NO_OCR_ERROR_CODE.
package app.readonly

import app.ocr.OcrErrorCode

object ImmutableList {
    @JvmStatic
    fun toErrorCodeString(code: OcrErrorCode?): String =
        (code ?: OcrErrorCode.HAS_NO_OCR_ERROR_CODE).name
}
