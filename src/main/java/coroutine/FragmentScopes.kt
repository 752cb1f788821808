package coroutine

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The main-thread scope of a fragment's lifecycle. */
object FragmentScopes {
    @JvmStatic
    fun of(fragment: Fragment): CoroutineScope = fragment.lifecycleScope
}
