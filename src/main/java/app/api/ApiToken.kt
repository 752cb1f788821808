// The JWT of the app's API (ApiClient.API_BASE_URL): exchanged at /api/v1/auth/token for the signed-in
// user's Firebase ID token, kept until it expires or is cleaned after a refused refresh.
package app.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.valnotix.livedewarp.scantopc.ResponseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Volatile
private var jwtToken: Pair<Long, String>? = null

private val tokenClient by lazy { OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build() }

/** The stored JWT while it is valid, else a new one; null when nobody is signed in or the API refuses. */
suspend fun getJwtToken(): String? {
    val stored = jwtToken
    if (stored != null && stored.first > System.currentTimeMillis()) return stored.second
    return requestRoomToken()?.second
}

/** Asks the API for a new JWT; returns (expiry time in ms, token) and keeps it. */
suspend fun requestRoomToken(): Pair<Long, String>? = withContext(Dispatchers.IO) {
    runCatching {
        val user = FirebaseAuth.getInstance().currentUser ?: return@runCatching null
        val idToken = Tasks.await(user.getIdToken(false)).token ?: return@runCatching null
        val body = JSONObject().put("id_token", idToken).toString().toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(ApiClient.API_BASE_URL + "/api/v1/auth/token").post(body).build()
        tokenClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@runCatching null
            val auth = Gson().fromJson(response.body?.string(), ResponseAuth::class.java) ?: return@runCatching null
            val token = auth.token ?: return@runCatching null
            (System.currentTimeMillis() + auth.expiresIn * 1000L to token).also { jwtToken = it }
        }
    }.getOrNull()
}

fun cleanJwtToken() {
    jwtToken = null
}
