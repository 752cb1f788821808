// Missing class written from its callers: short toasts from a string resource or a text.
package toast

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun show(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showMessage(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showToast(context: Context, resId: Int) = show(context, resId)

    @JvmStatic
    fun showText(context: Context, text: CharSequence) = show(context, text)
}
