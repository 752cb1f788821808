// ChatSuspendLambda: work of the customer chat (the decompiled merged suspend lambda is lost; kinds written from
// their callers). Kind 5 (ChatEventListener.onChatCreated, signed-in users only): the user has opened a chat, so the
// chat registration is recorded (KEY_CHANNEL_TALK_REGISTRED, which ChannelTalkBoot checks before it sends the member
// id and hash) and the chat is booted again with the member identity.
package chat

import app.common.PreferenceStore
import com.valnotix.livedewarp.system.ChannelTalkBoot
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ChatSuspendLambda(arity: Int, completion: Continuation<Any?>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            5 -> {
                if (!PreferenceStore.getPreferences().getBoolean("KEY_CHANNEL_TALK_REGISTRED", false)) {
                    PreferenceStore.putBoolean("KEY_CHANNEL_TALK_REGISTRED", true)
                    ChannelTalkBoot.isRegistered.value = true
                    ChannelTalkBoot.lastState.value?.let { ChannelTalkBoot.bootChannelTalk(it) }
                }
            }
        }
    }
}
