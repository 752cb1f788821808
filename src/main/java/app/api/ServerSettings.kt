// ServerSettings: where the app's own API hosts (api.scanapp, api.service, api.transfer, share,
// cloud-functions ... under .example) are reached. A setting maps a host to a base address, e.g. the
// small replacement servers on this machine: the system property "app.servers"
// ("api.service.example=http://127.0.0.1:8081,share.example=http://127.0.0.1:8082") or put().
// Hosts without a mapping are used as they are.
package app.api

import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

object ServerSettings {
    private val overrides = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun put(host: String, baseUrl: String) {
        overrides[host] = baseUrl.trimEnd('/')
    }

    @JvmStatic
    fun clear() = overrides.clear()

    private fun baseFor(host: String): HttpUrl? {
        val configured = overrides[host] ?: System.getProperty("app.servers")
            ?.split(',')
            ?.map { it.trim().split('=', limit = 2) }
            ?.firstOrNull { it.size == 2 && it[0].trim() == host }
            ?.get(1)?.trim()
        return configured?.toHttpUrlOrNull()
    }

    /** The address [url] is reached at under the current setting. */
    @JvmStatic
    fun resolve(url: HttpUrl): HttpUrl {
        val base = baseFor(url.host) ?: return url
        val path = base.encodedPath.trimEnd('/') + url.encodedPath
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).encodedPath(path).build()
    }

    @JvmStatic
    fun resolve(url: String): String = url.toHttpUrlOrNull()?.let { resolve(it).toString() } ?: url

    /** Sends each request to the address the setting gives for its host. */
    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val target = resolve(request.url)
        chain.proceed(if (target == request.url) request else request.newBuilder().url(target).build())
    }
}
