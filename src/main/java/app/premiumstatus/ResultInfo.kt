// app.premiumstatus.ResultInfo = the OCR ticket repository (ResultInfo.getInstance().refresh()
// re-reads the tickets after a purchase).
package app.premiumstatus

typealias ResultInfo = app.ocr.OcrRepository
