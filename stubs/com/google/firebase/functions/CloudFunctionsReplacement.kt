// Stand-in for the app's Cloud Functions (the server is not available): small in-process versions of
// the callables the app uses. They keep what they are sent in the Firestore stand-in and read it
// back; none of them ever grants premium, a free trial or a promotion.
package com.google.firebase.functions

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

object CloudFunctionsReplacement {

    private val random = SecureRandom()

    @JvmStatic
    fun invoke(name: String, data: Any?): Any? {
        val uid = FirebaseAuth.getInstance().currentUser?.uid
        return when (name) {
            "activateFreeTrial" -> activateFreeTrial(uid, data)
            "premiumSaleItems" -> premiumSaleItems()
            "purchaseVerifyV2" -> recordPurchase(uid, data, "verifyRequests", 402, "the purchase could not be verified")
            "purchaseCancel" -> recordPurchase(uid, data, "cancelRequests", 404, "no such purchase")
            "requestEduPromoCode" -> requestEduPromoCode(uid, data)
            "verifyEduPromoCode" -> verifyEduPromoCode(uid, data)
            "getMemberHash" -> uid?.let { sha256("member:$it") }
            else -> throw FirebaseFunctionsException("Function $name not found", FirebaseFunctionsException.Code.NOT_FOUND)
        }
    }

    private fun answer(status: Int, message: String? = null, data: Any? = null): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["status"] = status
        if (message != null) map["message"] = message
        if (data != null) map["data"] = data
        return map
    }

    /** Records the request; no free trial is handed out by this replacement. */
    private fun activateFreeTrial(uid: String?, data: Any?): HashMap<String, Any> {
        if (uid == null) return answer(401, "sign-in required")
        val id = (data as? Map<*, *>)?.get("id")?.toString()
        await(FirebaseFirestore.getInstance().collection("users/$uid/freeTrialRequests").add(
            mapOf("offerId" to id, "requestedAt" to System.currentTimeMillis(), "result" to "refused")))
        return answer(403, "free trial is not available")
    }

    /** The sale items stored under saleItems/{productId} (type, amount, discountRate, productId). */
    private fun premiumSaleItems(): List<Map<String, Any?>> =
        await(FirebaseFirestore.getInstance().collection("saleItems").get()).documents.mapNotNull { it.data }

    /** Keeps the purchase the app sent; without the Play store behind it, nothing is ever verified. */
    private fun recordPurchase(uid: String?, data: Any?, collection: String, status: Int, message: String): HashMap<String, Any> {
        if (uid == null) return answer(401, "sign-in required")
        val purchase = runCatching { JSONObject(data.toString()) }.getOrNull()
        val record = HashMap<String, Any?>()
        record["orderId"] = purchase?.optString("orderId")
        record["productId"] = purchase?.optString("productId")
        record["purchaseToken"] = purchase?.optString("purchaseToken")
        record["receivedAt"] = System.currentTimeMillis()
        record["result"] = status
        await(FirebaseFirestore.getInstance().collection("users/$uid/$collection").add(record))
        return answer(status, message)
    }

    /**
     * Keeps a verification code for the address in users/{uid}/eduPromoSessions (the replacement has no
     * mail service; the code stays in the store). Addresses outside an academic domain are refused.
     */
    private fun requestEduPromoCode(uid: String?, data: Any?): HashMap<String, Any> {
        if (uid == null) return answer(10001)
        val email = ((data as? Map<*, *>)?.get("email") as? String)?.trim()?.lowercase() ?: return answer(10002)
        val domain = email.substringAfter('@', "")
        val academic = domain.endsWith(".edu") || domain.contains(".edu.") || domain.contains(".ac.") || domain.endsWith(".ac.kr") || domain.endsWith(".ac.jp")
        if (!academic) return answer(10002)
        val code = String.format("%06d", random.nextInt(1_000_000))
        val session = FirebaseFirestore.getInstance().collection("users/$uid/eduPromoSessions").document()
        val now = System.currentTimeMillis()
        await(session.set(mapOf("email" to email, "code" to code, "createdAt" to now)))
        return answer(0, data = mapOf("sessionData" to session.id, "codeExpiryTime" to now + 10 * 60 * 1000L))
    }

    /**
     * Checks the code against the kept session. A matching code is recorded, but this replacement runs
     * no promotion, so it answers "promotion not found" and grants nothing.
     */
    private fun verifyEduPromoCode(uid: String?, data: Any?): HashMap<String, Any> {
        if (uid == null) return answer(10006)
        val map = data as? Map<*, *> ?: return answer(10007)
        val sessionId = map["sessionData"]?.toString() ?: return answer(10008)
        val session = await(FirebaseFirestore.getInstance().document("users/$uid/eduPromoSessions/$sessionId").get())
        if (!session.exists()) return answer(10008)
        if (session.getString("code") != map["verificationCode"]?.toString()) return answer(10007)
        await(session.reference.update("verifiedAt", System.currentTimeMillis()))
        return answer(10005)
    }

    private fun <T> await(task: com.google.android.gms.tasks.Task<T>): T = Tasks.await(task)

    private fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
