/*
 * Sends API requests through one shared OkHttp client and hands each result back through a
 * callback. enqueueRequest builds a bearer-token header set, disables caching and enqueues through
 * the Firebase Performance wrapper. Each call then passes through errorHandler, retryPolicy,
 * logging and the server-settings interceptor, and 401s go to tokenRefresher. initialize must run
 * before cacheDir is read.
 */
package app.api

import android.content.Context
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.firebase.analytics.FirebaseAnalytics
import com.valnotix.livedewarp.system.Analytics2
import java.io.File
import java.io.IOException
import java.io.StringReader
import kotlin.math.pow
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

object ApiClient {
    lateinit var cacheDir: File

    /**
     * Application interceptors run in the order added, so errorHandler sees only the final result
     * once retryPolicy has finished. The authenticator runs deeper in the chain, so a 401 is
     * resolved before retryPolicy judges success.
     */
    private val clientLazy = lazy {
        OkHttpClient.Builder()
            .authenticator(tokenRefresher)
            .addInterceptor(ApiClient::errorHandler)
            .addInterceptor(ApiClient::retryPolicy)
            .addInterceptor(LoggingInterceptor())
            .addInterceptor(ServerSettings.interceptor)
            .build()
    }

    private val gsonLazy = lazy { GsonBuilder().setLenient().create() }

    const val API_BASE_URL = "https://api.scanapp.example"

    fun buildHeaders(headers: Map<String, String>) = Headers.Builder().apply {
        headers.forEach { (k, v) -> add(k, v) }
        // Added after the caller's headers with add, so a caller-supplied User-Agent is kept next
        // to this one instead of being replaced.
        add("User-Agent", "elveDex/1.15.6.260506.c8d88a7c2 ${System.getProperty("http.agent")}")
    }

    private fun createHeaders(
        jwtToken: String? = null,
        additionalHeaders: Map<String, String> = emptyMap(),
    ): Headers {
        val defaultHeaders = mutableMapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer ${jwtToken ?: runBlocking { getJwtToken() }}",
        )
        // Caller headers win, because putAll replaces a default Content-Type or Authorization that
        // has the same key.
        defaultHeaders.putAll(additionalHeaders)
        return buildHeaders(defaultHeaders).build()
    }

    private fun errorHandler(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only 400 and 5xx responses are recorded, and every response is returned unchanged.
        return when (response.code) {
            400 -> {
                CrashReporter.record(IOException("Request failed: $response. Body: ${response.bodyPreview}"))
                return response
            }
            in 500..599 -> {
                CrashReporter.record(IOException("Request failed: $response. Body: ${response.bodyPreview}"))
                return response
            }
            else -> response
        }
    }

    private fun retryPolicy(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response?
        val maxRetries = 3
        val baseDelay = 1000L // 1 seconds

        // Makes up to three attempts. A non-successful response is closed and retried at once. An
        // exception waits 1000 ms after the first attempt and 2000 ms after the second, and is
        // rethrown on the third.
        repeat(maxRetries) { attempt ->
            try {
                Log.d("retryInterceptor", "chain executing: ${request.method} [${request.url}], attempt: ${attempt.inc()}")
                response = chain.proceed(request)
                Log.d("retryInterceptor", "status [$response]")
                if (response.isSuccessful) {
                    return response
                }
                response.close()
            } catch (e: Exception) {
                if (attempt == maxRetries - 1) {
                    throw e
                } else {
                    val delay = baseDelay * 2.0.pow(attempt).toLong()
                    Log.d("retryInterceptor", "since error(${e.message}), retry after $delay ms")
                    Thread.sleep(delay)
                }
            }
        }
        // Reached only when all three attempts returned non-successful responses; this fourth
        // response is returned whatever its status.
        return chain.proceed(request)
    }

    private val tokenRefresher: Authenticator = Authenticator { _, response ->
        if (response.priorResponse != null) {
            return@Authenticator null
        }

        // If no new token is obtained, the stored token is cleared and the 401 reaches the caller.
        val newToken = runBlocking { requestRoomToken() }?.second ?: run {
            cleanJwtToken()
            return@Authenticator null
        }

        response.request.newBuilder()
            .header("Authorization", "Bearer $newToken")
            .build()
    }

    private val Response.bodyPreview: String
        get() {
            // peekBody leaves the response body readable afterward; the message keeps the first
            // 800 characters.
            return peekBody(Long.MAX_VALUE).string().take(800)
        }

    fun initialize(context: Context) {
        cacheDir = File(context.cacheDir, "api")
        val appInstanceId = FirebaseAnalytics.getInstance(context).appInstanceId
        // Set asynchronously, and an unsuccessful or null id is reported as an empty string.
        appInstanceId.addOnCompleteListener {
            CrashReporter.setInstanceId((if (appInstanceId.isSuccessful) appInstanceId.result else null) ?: "")
        }
    }

    fun <T> fromJson(string: String, typeToken: TypeToken<T>): T {
        val gson = gsonLazy.value
        return gson.fromJson(StringReader(string), typeToken.type)
    }

    @Suppress("NAME_SHADOWING")
    @JvmOverloads
    fun enqueueRequest(
        method: String,
        url: String,
        requestBody: RequestBody?,
        headers: Headers? = null,
        done: (result: Result<ResponseBody?>) -> Unit,
    ) {
        // The token lookup can throw; in that case done receives a failure and nothing is sent.
        val headers = headers ?: runCatching { createHeaders() }.getOrNull()
            ?: return done(Result.failure(Throwable("Failed to create headers")))
        val request = Request.Builder().apply {
            url(url)
            method(method, requestBody)
            cacheControl(CacheControl.Builder().noCache().build())
            headers(headers)
        }.build()
        Log.d("ApiClient", "Request: ${request.method} ${request.url}")
        val call = clientLazy.value.newCall(request)
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                done(Result.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // The status code is not passed on, so 4xx and 5xx bodies also arrive as success.
                done(Result.success(response.body))
            }
        })
    }
}
