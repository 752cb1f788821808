// LifecycleBlock: work launched in a screen's lifecycle scope; kind 10 boots the customer chat with the last known user state.
package blocks

import androidx.lifecycle.LifecycleOwner
import com.valnotix.livedewarp.system.ChannelTalkBoot
import kotlinx.coroutines.CoroutineScope

class LifecycleBlock(private val host: LifecycleOwner, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            10 -> ChannelTalkBoot.lastState.value?.let { ChannelTalkBoot.bootChannelTalk(it) }
            else -> null
        }
    }
}
