/*
 * Builds the chat's user state from an account snapshot, a plan and a locale, as toAuthState does.
 * The result is null when the snapshot or the locale is null, a null plan passes through, and the
 * continuation is ignored.
 */
package com.valnotix.livedewarp.system

import app.purchases.firestore.AuthSnapshot
import app.billing2.PlanType
import java.util.Locale
import kotlin.coroutines.Continuation

class LocalizedFactory(
    arity: Int,
    flags: Int,
    owner: java.lang.Class<*>?,
    receiver: Any?,
    name: String?,
    signature: String?,
) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature),
    (AuthSnapshot?, PlanType?, Locale?, Continuation<*>?) -> Any? {
    override fun invoke(snapshot: AuthSnapshot?, plan: PlanType?, locale: Locale?, continuation: Continuation<*>?): Any? {
        (a as ChannelTalkBoot).javaClass
        return if (snapshot == null || locale == null) {
            null
        } else {
            EditingBuffer(snapshot, plan, locale)
        }
    }
}
