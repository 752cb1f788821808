/*
 * Runs a stored action when this Runnable fires, handing it to ChatsScreenAdapter.d for kind 6 and
 * calling it directly for any other kind.
 */
package app.ui.compose

import io.channel.plugin.android.feature.lounge.screens.chats.adapter.ChatsScreenAdapter

class InvokeRunnable(
    private val kind: Int,
    private val action: () -> Unit,
) : Runnable {

    override fun run() {
        when (kind) {
            6 -> ChatsScreenAdapter.d(action)
            else -> action()
        }
    }
}
