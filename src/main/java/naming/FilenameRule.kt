// naming.FilenameRule (ExportPdfPrepareBinding2) is app.text.FilenameError.
package naming

typealias FilenameRule = app.text.FilenameError
