package export

/** Which viewer action asked for text recognition first: the OCR sources (analytics.OcrSource) of the page viewer. */
typealias OcrRequestSource = analytics.OcrSource
