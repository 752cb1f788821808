// Replacement for the app's API hosts api.scanapp.example, api.example and cloud-functions.example
// (see ReplacementServers):
//   POST /api/v1/auth/token {id_token}   -> {token, expires_in} for a signed-in user's Firebase ID token
//                                          (the API JWT other servers accept as Bearer), 401 otherwise
//   GET  /currencyFormat?currencyCode=X  -> {currencyCode, symbol, symbolPosition, fractionDigits}
//                                          (from java.util.Currency)
//   GET  /premiumSaleItemsV2             -> {"items": []}: nothing is on sale, no price or premium is
//                                          ever granted here.
package replacement

import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import java.util.Currency
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class ApiAuthServer : ReplacementServer() {
    companion object {
        const val EXPIRES_IN_SECONDS = 3600L

        private val jwts = ConcurrentHashMap<String, Pair<String, Long>>()

        /** The user of an API JWT this server issued and that has not expired. */
        @JvmStatic
        fun uidForJwt(token: String): String? {
            val (uid, expiry) = jwts[token] ?: return null
            return uid.takeIf { expiry > System.currentTimeMillis() }
        }
    }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trimEnd('/')
        return try {
            when {
                path == "/api/v1/auth/token" && session.method == Method.POST -> token(JSONObject(bodyText(session).ifEmpty { "{}" }))
                path == "/currencyFormat" && session.method == Method.GET -> currency(session.parms["currencyCode"])
                path == "/premiumSaleItemsV2" && session.method == Method.GET -> ok(JSONObject().put("items", JSONArray()).toString())
                else -> error(Response.Status.NOT_FOUND, "no such endpoint")
            }
        } catch (e: Exception) {
            error(Response.Status.BAD_REQUEST, e.toString())
        }
    }

    private fun token(body: JSONObject): Response {
        val uid = com.google.firebase.auth.FirebaseAuth.uidForToken(body.optString("id_token").ifEmpty { null })
            ?: return error(Response.Status.UNAUTHORIZED, "invalid id token")
        val jwt = UUID.randomUUID().toString()
        jwts[jwt] = uid to System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000
        return ok(JSONObject().put("token", jwt).put("expires_in", EXPIRES_IN_SECONDS).toString())
    }

    private fun currency(code: String?): Response {
        val currency = runCatching { Currency.getInstance(code ?: "") }.getOrNull()
            ?: return error(Response.Status.NOT_FOUND, "unknown currency")
        return ok(
            JSONObject()
                .put("currencyCode", currency.currencyCode)
                .put("symbol", currency.getSymbol(Locale.getDefault()))
                .put("symbolPosition", "prefix")
                .put("fractionDigits", currency.defaultFractionDigits)
                .toString()
        )
    }
}
