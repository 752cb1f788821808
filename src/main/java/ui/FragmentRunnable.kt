// Missing runnable written from TtsPlayer (kind 24): redraws the text page being read aloud after its highlight changed.
package ui

import com.valnotix.livedewarp.fragment.TextScrollViewFragment

class FragmentRunnable(private val fragment: TextScrollViewFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.adapter.notifyItemChanged(fragment.currentPage)
    }
}
