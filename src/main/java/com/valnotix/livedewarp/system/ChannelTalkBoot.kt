package com.valnotix.livedewarp.system

import androidx.appcompat.widget.U0_2
import androidx.lifecycle.lifecycleScope
import blocks.LifecycleBlock
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.config.BootConfig
import app.common.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ui.LifecycleHost
import java.util.Locale
import kotlin.coroutines.suspendCoroutine

object ChannelTalkBoot {
    val isRegistered = MutableStateFlow(false)
    val memberHash = MutableStateFlow<Locale?>(null)
    val userIdFlow = MutableStateFlow<String?>(null)
    /**
     * Shared scope on Dispatchers.IO that lives as long as this object.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    val activityCallbacks = ChannelInitActivityCallbacks()
    val channelCallbacks = ChannelCallbacks()

    /**
     * Gets the hash from the getMemberHash callable; a non-string result returns false without
     * booting.
     */
    suspend fun bootChannelTalk(buffer: EditingBuffer): Any? {
        val result = SystemUtils.awaitTask(
            FirebaseFunctions.getInstance().getHttpsCallable("getMemberHash").call()
        ) as HttpsCallableResult
        val hash = result.data as? String ?: return false
        val bootConfig = BootConfig.create("YOUR_CHANNEL_PLUGIN_KEY")
        // Member id and hash are set only after registration is recorded in preferences; otherwise
        // boot runs without member identity.
        if (PreferenceStore.getPreferences().getBoolean("KEY_CHANNEL_TALK_REGISTRED", false)) {
            bootConfig.setMemberId(buffer.auth.userId)
            bootConfig.setMemberHash(hash)
        }
        return suspendCoroutine<Any?> { continuation ->
            ChannelIO.boot(bootConfig, U0_2(continuation, 3))
        }
    }

    fun bootWithLifecycle(host: LifecycleHost) {
        host.lifecycleScope.launch { LifecycleBlock(host, 10)(this) }
    }
}
