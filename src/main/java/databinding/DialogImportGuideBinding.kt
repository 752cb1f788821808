package databinding

/** The import guide (dialog_import_guide). */
typealias DialogImportGuideBinding = app.databinding.ImportGuideDialogBinding
