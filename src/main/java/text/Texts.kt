package text

import android.content.Context

object Texts {
    @JvmStatic
    fun getString(context: Context?, res: Int): String = context?.getString(res) ?: ""

    @JvmStatic
    fun formatString(context: Context?, res: Int, vararg args: Any?): String = context?.getString(res, *args) ?: ""
}
