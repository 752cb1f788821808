// FlowActions: the onEach steps of the start path (app/init/PostMigrationInitializer); the decompiled merged lambda
// class of these steps is lost, so each kind is written from its place in the start path:
//   2, 3: on each account change (PremiumBilling.scope): 2 reloads the store offers for the account
//         (BillingHelper.loadProducts), 3 re-reads the account's premium state from the server (CloudSyncSource).
//   7, 8: on each new customer-chat user state (com.valnotix.livedewarp.system.EditingBuffer, in the chat scope):
//         7 remembers the chat user id (ChannelTalkBoot.userIdFlow), 8 logs the state's plan and language.
package app.actions

import app.auth.view.AppLog
import app.billing2.BillingHelper
import app.premium3.CloudSyncSource
import com.valnotix.livedewarp.system.ChannelTalkBoot
import com.valnotix.livedewarp.system.EditingBuffer
import kotlin.coroutines.Continuation

class FlowActions(arity: Int, completion: Continuation<Any?>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        when (kind) {
            2 -> runCatching { BillingHelper.loadProducts() }
                .onFailure { BillingHelper.logError("loading products after an account change failed", it) }
            3 -> CloudSyncSource.startSync()
            7 -> ChannelTalkBoot.userIdFlow.value = (value as EditingBuffer).auth.user
            8 -> {
                val state = value as EditingBuffer
                AppLog.log("[ChannelIO]: user state plan=" + state.plan + " language=" + state.locale.language)
            }
        }
    }
}
