// HTTP client of the send-to-PC service (api.service.example): device registration, bridge pairing
// and file upload. Requests go through ServerSettings, so a replacement server can answer them.
package api

import app.api.ServerSettings
import app.compose2.LorleFenManager
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.valnotix.livedewarp.scantopc.ResponseBridge
import com.valnotix.livedewarp.scantopc.ResponseRegister
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object Send2PcApi {
    @JvmField
    val adapter = Send2PcAdapter()
}

class Send2PcAdapter {
    @JvmField
    val endpoint = "https://api.service.example/api/v1/mobile"

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** ID token of the signed-in user, sent as a bearer token; set when the token is refreshed. */
    @Volatile
    @JvmField
    var token: String? = null

    /** null until the first token arrives, then true. */
    @JvmField
    val tokenReady = MutableStateFlow<Boolean?>(null)

    val uid: String?
        get() = FirebaseAuth.getInstance().currentUser?.uid

    private val client = OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build()
    private val gson = Gson()
    private val json = "application/json".toMediaTypeOrNull()

    private fun request(method: String, url: String, body: RequestBody?): String {
        val builder = Request.Builder().url(url).method(method, body)
        token?.let { builder.header("Authorization", "Bearer $it") }
        client.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string() ?: ""
            if (!response.isSuccessful) throw IOException("$method $url failed: ${response.code} $text")
            return text
        }
    }

    /** Succeeds when the service still knows this device. */
    suspend fun checkAvailable(deviceId: String, callback: (Result<Any?>) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            runCatching { request("GET", "$endpoint/mobiles/$deviceId/check", null) }
        }
        callback(result)
    }

    /** Registers this device; the id and secret the service returns are kept by LorleFenManager. */
    suspend fun register(body: String, callback: (Result<Any?>) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                val response = gson.fromJson(request("POST", "$endpoint/mobiles", body.toRequestBody(json)), ResponseRegister::class.java)
                LorleFenManager.sharedPreferences.edit()
                    .putString("deviceId", response.deviceId)
                    .putString("secret", response.secret)
                    .putString("ownerUid", uid)
                    .commit()
                response
            }
        }
        callback(result)
    }

    /** Pairs with a desktop (POST of the auth code); the answer names the new bridge. */
    suspend fun post(url: String, body: String, callback: (Result<ResponseBridge?>) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            runCatching { gson.fromJson(request("POST", url, body.toRequestBody(json)), ResponseBridge::class.java) }
        }
        callback(result)
    }

    suspend fun delete(url: String, callback: (Result<Boolean>) -> Unit) {
        val result = withContext(Dispatchers.IO) {
            runCatching { request("DELETE", url, null); true }
        }
        callback(result)
    }

    /** Sends one file to the paired desktop of bridge targetId. */
    suspend fun upload(targetId: String, file: File, fileName: String?, desktopId: String?): Result<Any?> =
        withContext(Dispatchers.IO) {
            runCatching {
                val deviceId = LorleFenManager.getDeviceId() ?: throw IOException("device is not registered")
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("desktop_id", desktopId ?: "")
                    .addFormDataPart("file", fileName ?: file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                    .build()
                request("POST", "$endpoint/mobiles/$deviceId/bridges/$targetId/files", body)
                Unit
            }
        }
}
