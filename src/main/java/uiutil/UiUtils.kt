package uiutil

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object UiUtils {
    /** The drawable [drawableRes] tinted with the colour [colorRes]. */
    @JvmStatic
    fun getTintedDrawable(drawableRes: Int, context: Context, colorRes: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return null
        val wrapped = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes))
        return wrapped
    }

    @JvmStatic
    fun showToast(context: Context, messageRes: Int) = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()

    /** The coroutine scope of [fragment]'s lifecycle. */
    @JvmStatic
    fun scopeOf(fragment: Fragment): CoroutineScope = fragment.lifecycleScope
}
