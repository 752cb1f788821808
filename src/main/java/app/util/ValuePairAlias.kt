// app.util.ValuePair (PdfSettingsDialogBinding's analytics
// parameters, "key" to value) is kotlin.Pair.
package app.util

typealias ValuePair = kotlin.Pair<String, Any?>
