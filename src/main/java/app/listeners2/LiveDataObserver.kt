/*
 * Uses one Observer class for many targets, with the kind fixed at construction choosing how each
 * emitted value is cast and where it goes. Targets include the camera view model, a books list, an
 * input panel, snapshot state, layout listeners and a plain function.
 */
package app.listeners2

import Sg.u_2
import androidx.lifecycle.Observer
import app.actions.DispatchFunction2
import app.camera3.RunnableTask
import app.coroutines.SnapshotState
import capture.ResultState
import com.valnotix.livedewarp.activity.CameraActivity
import com.valnotix.livedewarp.fragment.BooksFragment
import com.valnotix.livedewarp.system.DeviceOrientation as Orientation
import events.PanelEvent
import model.Book
import panels.InputPanel
import state.IncludedLayouts
import java.util.concurrent.Executor

class LiveDataObserver(@JvmField val target: Any?, @JvmField val kind: Int) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CameraActivity
                val degree = p0 as Int
                val viewModel = activity.cameraViewModel
                // Only 0 and 90 degrees are accepted, and 180 or 270 throw
                // IllegalArgumentException from the observer.
                val result = when (degree) {
                    0 -> Orientation.PORTRAIT
                    90 -> Orientation.LANDSCAPE
                    else -> throw IllegalArgumentException("Invalid degree: $degree")
                }
                viewModel.scanOrientation.k(result)
            }
            6 -> {
                val fragment = target as BooksFragment
                val books = p0 as List<Book>?
                val activity = fragment.activity
                // Books are shown only while the fragment has an activity that is not finishing.
                // In that case a null list throws at the non-null assertion.
                if (activity != null && !activity.isFinishing) {
                    fragment.showBooks(books!!)
                }
            }
            2 -> (target as DispatchFunction2).invoke(p0)
            4 -> {
                val view = target as InputPanel
                // Only events whose type is 2 clear the text, and a null event throws at the cast.
                if ((p0 as PanelEvent).type == 2) {
                    view.textView.setText("")
                }
            }
            3 -> (target as SnapshotState).setValue(p0)
            1 -> {
                val layouts = target as IncludedLayouts
                val state = p0 as ResultState?
                // Copy under the lock so the executors are called outside it.
                val handlers: HashMap<Any?, Any?>
                synchronized(layouts.listeners) {
                    handlers = HashMap(layouts.listeners)
                }
                for (entry in handlers.entries) {
                    (entry.value as Executor).execute(RunnableTask(22, entry, state))
                }
            }
            5 -> (target as u_2).b(p0)
            else -> {
                val function = target as Function1<Any?, *>
                // Null values are skipped, so the function only sees non-null values.
                if (p0 != null) {
                    function.invoke(p0)
                }
            }
        }
    }
}
