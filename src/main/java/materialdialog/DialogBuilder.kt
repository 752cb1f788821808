// materialdialog.DialogBuilder(context, theme): the Material alert dialog builder.
package materialdialog

typealias DialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
