/*
 * Gates an OCR request behind a daily quota and a network check, then starts the request on an IO
 * coroutine. The quota lives in one database record that holds an encrypted local-midnight date
 * and an encrypted used count. getOcrCountRecord returns today's record or inserts a zero-count
 * one, and getRemainingCount and addOcrCount both decrypt the count using the record's encrypted
 * date as IV. requestOcr reads the remaining count first, so a new day resets the quota before it
 * is compared. Separately, a broadcast receiver looks up stale jobs from the current time and a
 * two-minute span, then passes them with a ResetStaleJobs for the same DAO to c.h.a.c.a.z2.
 */
package com.valnotix.livedewarp.system.helper

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Base64
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.core.ocr.AesCrypto
import com.valnotix.livedewarp.core.ocr.OcrRequestClient
import com.valnotix.livedewarp.core.ocr.ResetStaleJobs
import com.valnotix.livedewarp.core.ocr.ocrRequest
import com.valnotix.livedewarp.core.prefs.PrefsStore
import com.valnotix.livedewarp.data.OcrCount
import com.valnotix.livedewarp.db.BookshelfDatabase
import com.valnotix.scanner.R
import java.util.Calendar
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.OcrDialogClickListener

class OcrWorkHelper {
    /**
     * requestOcr never calls this itself. It only hands the callback to the dialog listeners and
     * to ocrRequest.
     */
    interface OcrCallback {
        fun onConfirm()
        fun onError(message: String)
    }

    class OcrTimeoutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context does nothing. Otherwise findStaleJobs gets the current time and a
            // span of 120000 ms.
            context?.let { dbContext ->
                BookshelfDatabase.getInstance(dbContext).jobDao().run {
                    c.h.a.c.a.z2(
                        findStaleJobs(
                            System.currentTimeMillis(),
                            2 * 60 * 1000L
                        ),
                        ResetStaleJobs(this, dbContext)
                    )
                }
            }
        }
    }

    companion object {
        fun requestOcr(
            activity: Activity?,
            selectedItems: List<*>,
            callback: OcrCallback?
        ) {
            // Both guards return silently, with no dialog, no analytics event and no callback.
            if (selectedItems.isEmpty()) return
            if (activity == null || activity.isDestroyed) return

            var isConnected = false
            val netWorkList = intArrayOf(
                ConnectivityManager.TYPE_WIFI,
                ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_WIMAX,
                ConnectivityManager.TYPE_ETHERNET,
                ConnectivityManager.TYPE_BLUETOOTH
            )
            val itemCount = selectedItems.size
            when {
                // The quota check runs before any network check and may insert today's record.
                // Example: 97 used leaves 3 remaining, so selecting 4 items shows the quota dialog
                // and logs daily_limit_exceeded, while 3 items go on.
                itemCount > getRemainingCount(activity) -> {
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.ocr_quota_message)
                        .setPositiveButton(R.string.ok, OcrDialogClickListener(0, callback))
                        .show()
                    val analytics = FirebaseAnalytics.getInstance(activity)
                    val bundle = Bundle()
                    bundle.putString("description", "daily_limit_exceeded")
                    analytics.logEvent("ocr_error", bundle)
                }
                else -> {
                    // Any exception while querying connectivity leaves isConnected false, which
                    // leads to the network error dialog.
                    try {
                        val connectivityManager= activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val usingNetworks = connectivityManager.allNetworks
                        // Any connected network of a known type counts
                        for (usingNetwork in usingNetworks) {
                            // getNetworkInfo can return null for a network that has gone away, so
                            // such a network is skipped rather than counted as connected.
                            val networkInfo = connectivityManager.getNetworkInfo(usingNetwork)
                            if (networkInfo != null && networkInfo.type in netWorkList && networkInfo.isConnected) {
                                isConnected = true
                                break
                            }
                        }
                    }catch (e: Exception) {
                    }
                    when {
                        !isConnected -> {
                            MaterialAlertDialogBuilder(activity)
                                .setMessage(R.string.network_error)
                                .setPositiveButton(R.string.ok, OcrDialogClickListener(1, callback))
                                .show()
                            val analytics = FirebaseAnalytics.getInstance(activity)
                            val bundle = Bundle()
                            bundle.putString("description", "bad_network_connection")
                            analytics.logEvent("ocr_error", bundle)
                        }
                        else -> {
                            val client = OcrRequestClient(activity, null)
                            val ids = PrefsStore.getSelectedIds(activity)
                            // The request runs in a new scope on Dispatchers.IO, so requestOcr
                            // returns without waiting for ocrRequest.
                            CoroutineScope(Dispatchers.IO).launch {
                                ocrRequest(ids, client, callback, activity, selectedItems)
                            }
                        }
                    }
                }
            }
        }

        private fun getOcrCountRecord(context: Context): OcrCount {
            val ocrCountDao = BookshelfDatabase.getInstance(context).ocrCountDao()
            // The record is keyed to local midnight in the default time zone. A different zone
            // gives a different midnight, which fails the date match and starts a fresh record.
            val todayCal = Calendar.getInstance(TimeZone.getDefault()).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val todayDate = todayCal.timeInMillis.toString()
            // Any exception in this block falls through to creating and inserting a new zero-count
            // record. That includes a decryption or parse failure and the date mismatch thrown
            // below.
            return try {
                ocrCountDao.getOcrCount().apply {
                    // The stored date is encrypted with the fixed salt
                    val encBytes = Base64.decode(reqDate.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val keySpec = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8).copyOf(16), "AES")
                    // copyOf(16) pads with zero bytes or truncates, so the key and IV are always
                    // 16 bytes as AES CBC needs.
                    val ivSpec = IvParameterSpec("0123456789abcdef".toByteArray(Charsets.UTF_8).copyOf(16))
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                    val decBytes = cipher.doFinal(encBytes)
                    // The decrypted text must parse as a Long equal to today's midnight millis.
                    // For example, yesterday's record throws here and is replaced on the first
                    // read today.
                    if(String(decBytes, Charsets.UTF_8).toLong() != todayCal.timeInMillis) {
                        throw Exception("create today ocrCount")
                    }
                }
            } catch (e: Exception) {
                val encryptedReqDate = AesCrypto.encrypt(todayDate, "0123456789abcdef")
                // The count is decrypted with the first 16 bytes of the encrypted date as IV, so
                // the date has to be encrypted first and passed in here.
                val encryptedCount = AesCrypto.encrypt("0", encryptedReqDate)
                // The new record is inserted before it is returned. Its count encrypts 0, so a
                // fresh day yields 100 remaining.
                OcrCount(encryptedReqDate, encryptedCount).also { ocrCountDao.insert(it) }
            }
        }

        fun getRemainingCount(context: Context): Int {
            val record = getOcrCountRecord(context)
            // The count is encrypted with the encrypted date as its salt
            val encBytes = Base64.decode(record.count.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8).copyOf(16), "AES")
            val ivSpec = IvParameterSpec(record.reqDate.toByteArray(Charsets.UTF_8).copyOf(16))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decBytes = cipher.doFinal(encBytes)
            // The daily allowance is 100 minus the used count, so 30 used returns 70.
            return (100 - String(decBytes, Charsets.UTF_8).toInt())
        }

        fun addOcrCount(context: Context, addCount: Int) {
            val ocrCountDao = BookshelfDatabase.getInstance(context).ocrCountDao()
            val ocrCount = getOcrCountRecord(context)
            val encBytes = Base64.decode(ocrCount.count.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keySpec = SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8).copyOf(16), "AES")
            val ivSpec = IvParameterSpec(ocrCount.reqDate.toByteArray(Charsets.UTF_8).copyOf(16))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val decBytes = cipher.doFinal(encBytes)
            // Adds to the used count and clamps at zero, so a negative addCount lowers it: 2 used
            // plus -5 stores 0. The sum is re-encrypted with the same date-derived IV.
            ocrCount.count = AesCrypto.encrypt(max(0, (String(decBytes, Charsets.UTF_8).toInt() + addCount)).toString(), ocrCount.reqDate)
            // Saves the record returned by getOcrCountRecord, which may have just been inserted
            // for today.
            ocrCountDao.updateOcrCount(ocrCount)
        }
    }
}
