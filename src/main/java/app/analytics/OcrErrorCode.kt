// app.analytics.OcrErrorCode (named by service/FCMService) is the OCR error code enum app.ocr.OcrErrorCode.
package app.analytics

typealias OcrErrorCode = app.ocr.OcrErrorCode
