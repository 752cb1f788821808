// Replacement for the share-link server share.example (see ReplacementServers): keeps the links and
// their page images in memory. API under /api/v1 (Bearer = the signed-in user's Firebase ID token):
//   POST   /links {title}                 -> {sid}          (403 when the user has MAX_LINKS links)
//   POST   /links/{sid}/pages  <jpeg>      -> {id}
//   PUT    /links/{sid}/contents {contents:[{id,type}]} -> the link
//   POST   /links/{sid}/publish           -> {sid}          (status "ready")
//   GET    /links                         -> [link...]      (the user's links, newest first)
//   GET    /links/{sid}                   -> link
//   PATCH  /links/{sid} {title,password}  -> link
//   DELETE /links/{sid}
//   GET    /thumbnails/{sid}/{contentId}?s=  -> the page image
// and the public page GET /{sid}[?password=] (an HTML list of the pages; a password protects it).
// A link JSON: sid, creator_id, title, password, created_at, updated_at, expires_at (30 days),
// status, view_count, contents [{id, type}].
package replacement

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

class ShareLinkServer : ReplacementServer() {
    companion object {
        const val MAX_LINKS = 20
        const val LIFETIME_MS = 30L * 24 * 60 * 60 * 1000
    }

    class Link(val sid: String, val creatorId: String, var title: String) {
        var password = ""
        val createdAt = System.currentTimeMillis()
        var updatedAt = createdAt
        val expiresAt = createdAt + LIFETIME_MS
        var status = "uploading"
        var viewCount = 0L
        val pages = ConcurrentHashMap<String, ByteArray>()
        var contents: List<Pair<String, String>> = emptyList()

        fun toJson(): JSONObject = JSONObject()
            .put("sid", sid).put("creator_id", creatorId).put("title", title).put("password", password)
            .put("created_at", createdAt).put("updated_at", updatedAt).put("expires_at", expiresAt)
            .put("status", status).put("view_count", viewCount)
            .put("contents", JSONArray().apply { for ((id, type) in contents) put(JSONObject().put("id", id).put("type", type)) })
    }

    val links = ConcurrentHashMap<String, Link>()

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri.trimEnd('/')
        if (!path.startsWith("/api/v1/")) return publicPage(session, path.removePrefix("/"))
        val parts = path.removePrefix("/api/v1/").split('/')
        return try {
            if (parts[0] == "thumbnails" && parts.size >= 3) return thumbnail(parts[1], parts[2])
            if (parts[0] != "links") return error(Response.Status.NOT_FOUND, "no such endpoint")
            val user = userOf(session) ?: return error(Response.Status.UNAUTHORIZED, "sign-in required")
            val method = session.method
            when {
                parts.size == 1 && method == Method.POST -> create(user, JSONObject(bodyText(session).ifEmpty { "{}" }))
                parts.size == 1 && method == Method.GET -> ok(JSONArray().apply {
                    links.values.filter { it.creatorId == user }.sortedByDescending { it.createdAt }.forEach { put(it.toJson()) }
                }.toString())
                else -> {
                    val link = links[parts[1]]?.takeIf { it.creatorId == user }
                        ?: return error(Response.Status.NOT_FOUND, "no such link")
                    when {
                        parts.size == 2 && method == Method.GET -> ok(link.toJson().toString())
                        parts.size == 2 && method == Method.PATCH -> {
                            val body = JSONObject(bodyText(session).ifEmpty { "{}" })
                            link.title = body.optString("title", link.title)
                            link.password = body.optString("password", link.password)
                            link.updatedAt = System.currentTimeMillis()
                            ok(link.toJson().toString())
                        }
                        parts.size == 2 && method == Method.DELETE -> {
                            links.remove(link.sid)
                            ok("{}")
                        }
                        parts.size == 3 && parts[2] == "pages" && method == Method.POST -> {
                            val id = UUID.randomUUID().toString()
                            link.pages[id] = bodyBytes(session)
                            ok(JSONObject().put("id", id).toString())
                        }
                        parts.size == 3 && parts[2] == "contents" && method == Method.PUT -> {
                            val array = JSONObject(bodyText(session)).optJSONArray("contents") ?: JSONArray()
                            link.contents = (0 until array.length()).map { array.getJSONObject(it) }
                                .filter { link.pages.containsKey(it.optString("id")) }
                                .map { it.getString("id") to it.optString("type", "image") }
                            link.updatedAt = System.currentTimeMillis()
                            ok(link.toJson().toString())
                        }
                        parts.size == 3 && parts[2] == "publish" && method == Method.POST -> {
                            if (link.contents.isEmpty()) return error(Response.Status.BAD_REQUEST, "the link has no pages")
                            link.status = "ready"
                            ok(JSONObject().put("sid", link.sid).toString())
                        }
                        else -> error(Response.Status.NOT_FOUND, "no such endpoint")
                    }
                }
            }
        } catch (e: Exception) {
            error(Response.Status.BAD_REQUEST, e.toString())
        }
    }

    private fun create(user: String, body: JSONObject): Response {
        if (links.values.count { it.creatorId == user } >= MAX_LINKS) {
            return error(Response.Status.FORBIDDEN, "link limit reached")
        }
        val sid = UUID.randomUUID().toString().replace("-", "").take(12)
        links[sid] = Link(sid, user, body.optString("title", ""))
        return ok(JSONObject().put("sid", sid).toString())
    }

    private fun thumbnail(sid: String, contentId: String): Response {
        val data = links[sid]?.pages?.get(contentId) ?: return error(Response.Status.NOT_FOUND, "no such page")
        return bytes(Response.Status.OK, "image/jpeg", data)
    }

    /** The page a shared link opens: its title and pages (a password, when set, must be given). */
    private fun publicPage(session: IHTTPSession, sid: String): Response {
        val link = links[sid]?.takeIf { it.status == "ready" && it.expiresAt > System.currentTimeMillis() }
            ?: return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_HTML, "<html><body>Not found</body></html>")
        if (link.password.isNotEmpty() && session.parms["password"] != link.password) {
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, NanoHTTPD.MIME_HTML,
                "<html><body><form><input name=\"password\" type=\"password\"><button>Open</button></form></body></html>")
        }
        link.viewCount++
        val images = link.contents.joinToString("") { (id, _) -> "<img src=\"/api/v1/thumbnails/${link.sid}/$id\" style=\"max-width:100%\"><br>" }
        return newFixedLengthResponse(Response.Status.OK, NanoHTTPD.MIME_HTML,
            "<html><head><title>${link.title}</title></head><body><h1>${link.title}</h1>$images</body></html>")
    }
}
