// ChannelIOJobs: the customer-chat jobs run on each new user state; kind 0 keeps the state and boots the chat with it.
package com.valnotix.livedewarp.system

import kotlin.coroutines.Continuation

class ChannelIOJobs(arity: Int, completion: Continuation<Any?>?, private val kind: Int) : suspend (EditingBuffer) -> Unit {
    override suspend fun invoke(state: EditingBuffer) {
        when (kind) {
            0 -> {
                ChannelTalkBoot.lastState.value = state
                ChannelTalkBoot.bootChannelTalk(state)
            }
        }
    }
}
