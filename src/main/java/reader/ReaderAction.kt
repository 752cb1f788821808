// Missing action written from TtsProgressListener (kind 21): the last sentence of a page was read; reading goes on
// with the next page, and stops after the last one.
package reader

import app.storage.TtsPlayer
import app.storage.TtsState

class ReaderAction(private val player: TtsPlayer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val fragment = player.activeFragmentHolder?.fragment
        if (fragment != null && fragment.currentPage + 1 < fragment.pages.size) {
            val next = fragment.currentPage + 1
            fragment.requireActivity().runOnUiThread { fragment.moveToPage(next, 0) }
        } else {
            player.setState(TtsState.Stopped)
        }
    }
}
