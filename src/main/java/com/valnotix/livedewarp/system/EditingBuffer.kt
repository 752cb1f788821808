// EditingBuffer: the user state that the customer chat is booted with (the signed-in account, its plan and the app locale).
package com.valnotix.livedewarp.system

import app.billing2.PlanType
import app.purchases.firestore.AuthSnapshot
import java.util.Locale

data class EditingBuffer(val auth: AuthSnapshot, val plan: PlanType?, val locale: Locale)
