// Short toasts under the names the export bindings call
// (toast.ToastUtils shows them).
package ui

import android.content.Context

object ToastUtils {
    @JvmStatic
    fun showText(context: Context, text: CharSequence) = toast.ToastUtils.show(context, text)

    @JvmStatic
    fun showTextRes(context: Context, resId: Int) = toast.ToastUtils.show(context, resId)
}
