// Maps the name share.PdfExportContract (the camera shortcut's PDF export) onto
// launcher.IntentContract(intent, onResult, onCancel): it starts the export screen's intent, an OK
// result goes to onResult, anything else to onCancel.
package share

typealias PdfExportContract = launcher.IntentContract
