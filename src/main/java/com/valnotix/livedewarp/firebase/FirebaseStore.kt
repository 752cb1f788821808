/*
 * Reads and writes fields on the signed-in user's Firestore document at users/{uid}. The pre-order
 * state is read synchronously by blocking the calling thread, while advertising ids are written
 * from a coroutine. Both routes wait on their Firestore tasks through awaitOnIO, which blocks on
 * the IO dispatcher and gives up after ioTimeout.
 */
package com.valnotix.livedewarp.firebase

import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.time.Period
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import logging.ErrorLogger

object FirebaseStore {
    /**
     * Stored as the string value under KEY, and getPreOrder maps a missing field or any unknown
     * string to UNREGISTERED.
     */
    @Keep
    enum class PreOrder(val value: String) {
        UNREGISTERED("unregistered"),
        REGISTERED("registered"),
        CONSUMED("consumed");

        companion object {
            const val KEY = "preorder"
            const val KEY_CONSUMED_AT = "preorderConsumedAt"
            /**
             * A calendar month as a java.time.Period, so adding it to a date follows month lengths
             * rather than a fixed count of days.
             */
            val ACTIVATION_PERIOD = Period.ofMonths(1)
        }
    }

    /**
     * Used both as the coroutine timeout and as the Tasks.await timeout, so whichever expires
     * first ends the wait.
     */
    private val ioTimeout = 10.seconds
    private val gson = Gson()

    // Returns the uid of the signed-in user, or null when nobody or only an anonymous user is signed in.
    fun currentUserId(): String? {
        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser ?: return null
        return if (user.isAnonymous) null else user.uid
    }

    /**
     * Blocks the caller with runBlocking until the user document arrives. It throws when no
     * non-anonymous user is signed in, and turns a failed fetch into
     * Firebase.FireStoreGetException.
     */
    fun getPreOrder(): PreOrder {
        val userId = currentUserId() ?: throw Firebase.NoLoginException()
        val userDoc = runBlocking {
            val store = FirebaseFirestore.getInstance()
            val ref: DocumentReference = store.document("users/$userId")

            ref.awaitResult()
        }
        val s: String? = userDoc.get(PreOrder.KEY, String::class.java)
        // For example, a stored "consumed" yields CONSUMED, while a missing field or a value like
        // "pending" yields UNREGISTERED.
        return when (s) {
            null -> PreOrder.UNREGISTERED
            PreOrder.REGISTERED.value -> PreOrder.REGISTERED
            PreOrder.CONSUMED.value -> PreOrder.CONSUMED
            else -> PreOrder.UNREGISTERED
        }
    }

    /**
     * Each non-null id is written in its own update under advertisingIds, with its own timeout.
     * Any exception is logged and not rethrown, so the Google id may be saved while the Adjust id
     * is not.
     */
    suspend fun setAdvertisingIds(
        userId: String,
        googleAdvertisingId: String?,
        adjustDeviceId: String?,
    ) {
        try {
            val store = FirebaseFirestore.getInstance()
            val ref: DocumentReference = store.document("users/$userId")
            googleAdvertisingId?.also {
                ref.update("advertisingIds.googleAdvertisingId", it).awaitOnIO()
            }
            adjustDeviceId?.also {
                ref.update("advertisingIds.adjustDeviceId", it).awaitOnIO()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    // Blocks on the task on the IO dispatcher, bounded by ioTimeout.
    private suspend fun <TResult> Task<TResult>.awaitOnIO() {
        // On expiry this throws TimeoutCancellationException or TimeoutException to the caller.
        withTimeout(ioTimeout) {
            withContext(Dispatchers.IO) {
                Tasks.await(this@awaitOnIO, ioTimeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * The snapshot comes back only if the task succeeded; otherwise the task's error message,
     * possibly null, is passed on in the exception.
     */
    private suspend fun DocumentReference.awaitResult(): DocumentSnapshot {
        val task = getAndAwait()
        if (task.isSuccessful) {
            return task.result
        } else {
            throw Firebase.FireStoreGetException(task.exception?.message)
        }
    }

    private suspend fun DocumentReference.getAndAwait(): Task<DocumentSnapshot> {
        return get().also { it.awaitOnIO() }
    }
}
