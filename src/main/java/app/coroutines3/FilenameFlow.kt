// app.coroutines3.FilenameFlow, the type ImportDialogBinding2's
// onFieldChange casts its observed field 0 to: a flow (nothing registers one in that binding).
package app.coroutines3

typealias FilenameFlow = kotlinx.coroutines.flow.Flow<*>
