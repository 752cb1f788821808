// export.ExportSource: where an export was started (the export screens' ExportScreen).
package export

typealias ExportSource = analytics.ExportScreen
