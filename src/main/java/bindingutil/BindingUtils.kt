package bindingutil

import android.app.Activity
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

object BindingUtils {
    /**
     * Sets [layoutId] as [activity]'s content and returns its binding (found by the layout's tag, so
     * an alias of the layout binds too).
     */
    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return DataBindingUtil.bind<T>(content!!.getChildAt(0))
            ?: throw IllegalStateException("The layout of ${activity.javaClass.simpleName} has no binding")
    }
}
