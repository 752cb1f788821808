/*
 * Logs each request's method and URL at debug level and forwards it unchanged, so every retry
 * attempt is logged.
 */
package app.api

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Log.d(TAG, "Request: ${request.method} ${request.url}")
        return chain.proceed(request)
    }

    companion object {
        private const val TAG = "LoggingInterceptor"
    }
}
