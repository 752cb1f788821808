/*
 * Holds the shared state for the in-app chat and boots ChannelIO. The state flows carry the
 * locale, the user id and the registration status. bootChannelTalk fetches a member hash from a
 * Firebase callable before booting. boot hands work to a LifecycleBlock in the host's lifecycle
 * scope, and open shows the messenger.
 */
package com.valnotix.livedewarp.system

import androidx.lifecycle.LifecycleOwner
import android.app.Activity
import kotlin.coroutines.resume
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
import java.util.Locale
import app.billing2.PlanType
import app.purchases.firestore.AuthSnapshot
import kotlin.coroutines.suspendCoroutine

object ChannelTalkBoot {
    val isRegistered = MutableStateFlow(false)
    /**
     * Holds a Locale, which ChannelInitActivityCallbacks sets to the app locale whenever an
     * AppCompatActivity is created.
     */
    val memberHash = MutableStateFlow<Locale?>(null)
    val userIdFlow = MutableStateFlow<String?>(null)
    /** The last user state the chat was booted with; null until the first one arrives. */
    val lastState = MutableStateFlow<EditingBuffer?>(null)
    val scope = CoroutineScope(Dispatchers.IO)
    val activityCallbacks = ChannelInitActivityCallbacks()
    val channelCallbacks = ChatEventListener()

    /**
     * The chat's user state; null while the account snapshot or the locale is missing. A null plan
     * is passed through unchanged.
     */
    fun toAuthState(snapshot: AuthSnapshot?, plan: PlanType?, locale: Locale?): EditingBuffer? =
        if (snapshot == null || locale == null) null else EditingBuffer(snapshot, plan, locale)

    /**
     * Returns false when the callable's data is not a String; otherwise it returns the status that
     * ChannelIO passes to its boot callback, so callers can get either type. The member id and
     * hash go into the config only when the stored registration flag is true; otherwise the chat
     * boots with neither. The wait on the callback is not cancellable.
     */
    suspend fun bootChannelTalk(buffer: EditingBuffer): Any? {
        val result = SystemUtils.awaitTask(
            FirebaseFunctions.getInstance().getHttpsCallable("getMemberHash").call()
        ) as HttpsCallableResult
        val hash = result.data as? String ?: return false
        val bootConfig = BootConfig.create("YOUR_CHANNEL_PLUGIN_KEY")
        if (PreferenceStore.getPreferences().getBoolean("KEY_CHANNEL_TALK_REGISTRED", false)) {
            bootConfig.setMemberId(buffer.auth.userId)
            bootConfig.setMemberHash(hash)
        }
        return suspendCoroutine<Any?> { continuation ->
            ChannelIO.boot(bootConfig) { status, _ -> continuation.resume(status) }
        }
    }

    fun boot(host: LifecycleOwner) {
        // Runs in the host's lifecycleScope, so the work is cancelled when the host is destroyed.
        host.lifecycleScope.launch { LifecycleBlock(host, 10)(this) }
    }

    /** Opens the chat messenger over the activity. */
    fun open(activity: Activity) {
        ChannelIO.showMessenger(activity)
    }
}
