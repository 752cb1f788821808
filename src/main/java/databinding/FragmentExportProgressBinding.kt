package databinding

/** The export-progress screen's binding (fragment_export_progress). */
typealias FragmentExportProgressBinding = app.databinding.ExportProgressBaseBinding
