/*
 * A transient bar with a title and one action button, which dismisses itself with event 3 when the
 * lifecycle it observes is destroyed.
 */
package app.camera.ui

import actions.WrappedClickListener
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import bars.ContentCallback
import bars.TransientBar
import com.valnotix.livedewarp.R

class ToolbarActionHolder(
    context: Context,
    group: ViewGroup,
    view: View,
    callback: ContentCallback
) : TransientBar(context, group, view, callback), LifecycleEventObserver {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun setActionButton(text: String, onClickListener: View.OnClickListener) {
        (barView.findViewById<View>(R.id.btn_toolbar_action) as TextView).apply {
            this.text = text
            // The given listener is not set directly; it is passed to a WrappedClickListener
            // together with this holder.
            setOnClickListener(WrappedClickListener(3, onClickListener, this@ToolbarActionHolder))
        }
    }

    fun setTitleText(text: String) {
        (barView.findViewById<View>(R.id.tv_toolbar_title) as TextView).apply {
            this.text = text
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled, and this runs only if the holder has been registered as an
        // observer of a lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismissWithEvent(3)
        }
    }

}
