// Replacement for the app's own API hosts, which can't be reached: small working HTTP servers
// (NanoHTTPD, served) that run on this machine and keep what the app sends them in memory:
//   share.example                      -> ShareLinkServer (share links: create, upload pages, publish,
//                                         list, read, edit, delete, thumbnails, the public page)
//   api.service.example, api.transfer.example -> SendToPcServer (send to PC: device registration,
//                                         pairing with a PC by code, file upload to the paired PC)
//   api.scanapp.example, api.example, cloud-functions.example -> ApiAuthServer (the API's JWT for
//                                         a signed-in user, currency formats, premium sale items:
//                                         none on sale)
// start() binds each on a free port of 127.0.0.1 and points the app at it through the setting
// app.api.ServerSettings (no fixed address); stop() ends them. A run outside tests can start them the
// same way (or give the setting in the system property "app.servers").
package replacement

import app.api.ServerSettings
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets

object ReplacementServers {
    private val running = ArrayList<NanoHTTPD>()

    val shareLinks = ShareLinkServer()
    val sendToPc = SendToPcServer()
    val api = ApiAuthServer()

    /** Starts every server (once) and maps the app's hosts onto them; returns host -> base address. */
    @JvmStatic
    @Synchronized
    fun start(): Map<String, String> {
        if (running.isEmpty()) {
            for (server in listOf(shareLinks, sendToPc, api)) {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
                running.add(server)
            }
        }
        val bases = linkedMapOf(
            "share.example" to base(shareLinks),
            "api.service.example" to base(sendToPc),
            "api.transfer.example" to base(sendToPc),
            "api.scanapp.example" to base(api),
            "api.example" to base(api),
            "cloud-functions.example" to base(api),
        )
        for ((host, address) in bases) ServerSettings.put(host, address)
        return bases
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        for (server in running) server.stop()
        running.clear()
    }

    private fun base(server: NanoHTTPD) = "http://127.0.0.1:" + server.listeningPort
}

/** Shared helpers of the replacement servers. */
abstract class ReplacementServer : NanoHTTPD("127.0.0.1", 0) {

    fun json(status: Response.Status, body: String): Response =
        newFixedLengthResponse(status, "application/json", body)

    fun ok(body: String) = json(Response.Status.OK, body)

    fun error(status: Response.Status, message: String) =
        json(status, org.json.JSONObject().put("error", message).toString())

    /** The raw request body (any content type). */
    fun bodyBytes(session: IHTTPSession): ByteArray {
        val length = session.headers["content-length"]?.toIntOrNull() ?: return ByteArray(0)
        val out = ByteArrayOutputStream(length)
        val buffer = ByteArray(8192)
        var left = length
        val input = session.inputStream
        while (left > 0) {
            val n = input.read(buffer, 0, minOf(buffer.size, left))
            if (n < 0) break
            out.write(buffer, 0, n)
            left -= n
        }
        return out.toByteArray()
    }

    fun bodyText(session: IHTTPSession) = String(bodyBytes(session), StandardCharsets.UTF_8)

    /** The user a "Bearer <token>" header stands for (a Firebase ID token of the auth stand-in, or an API JWT). */
    fun userOf(session: IHTTPSession): String? {
        val header = session.headers["authorization"] ?: return null
        val token = header.removePrefix("Bearer ").trim()
        if (token.isEmpty()) return null
        return com.google.firebase.auth.FirebaseAuth.uidForToken(token) ?: ApiAuthServer.uidForJwt(token)
    }

    fun bytes(status: Response.Status, mime: String, data: ByteArray): Response =
        newFixedLengthResponse(status, mime, ByteArrayInputStream(data), data.size.toLong())
}
