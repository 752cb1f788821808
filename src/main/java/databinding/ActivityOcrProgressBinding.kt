package databinding

/** The OCR progress screen (activity_ocr_progress): toolbar and percent. */
typealias ActivityOcrProgressBinding = app.databinding.TextToolbarBinding
