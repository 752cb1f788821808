// alertdialog.AppAlertDialogBuilder: the app's alert dialog builder (Material).
package alertdialog

typealias AppAlertDialogBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
