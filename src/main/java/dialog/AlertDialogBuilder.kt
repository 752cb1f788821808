// The app's plain alert dialog (Material style): title, message and buttons from string ids.
package dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AlertDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
