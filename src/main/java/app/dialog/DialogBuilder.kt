// app.dialog.DialogBuilder(context, theme) = the Material alert dialog builder (theme 0 = default).
package app.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogBuilder(context: Context, theme: Int) : MaterialAlertDialogBuilder(context, theme)
