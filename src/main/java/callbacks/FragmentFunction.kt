package callbacks

import app.model.ColorTagEvent
import com.valnotix.livedewarp.fragment.BookPageListFragment
import com.valnotix.livedewarp.fragment.onColorTagEvent

/**
 * A callback of the folder's page list (BookPageListFragment). Kind 18: an action of the bottom
 * bar was tapped (its ColorTagEvent).
 */
class FragmentFunction(val kind: Int, val fragment: BookPageListFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            18 -> (value as? ColorTagEvent)?.let { fragment.onColorTagEvent(it) }
        }
    }
}
