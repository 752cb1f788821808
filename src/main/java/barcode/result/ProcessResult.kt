package barcode.result

/** The QR codes found in one frame, in the detector's order. */
data class ProcessResult(val barcodes: List<DetectedBarcode>)
