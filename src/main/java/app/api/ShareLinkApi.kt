// ShareLinkApi: the client of the share-link server (share.example, reached through ServerSettings):
// a link is created, gets its pages uploaded, its content list set and is published; links can be
// listed, read, edited and deleted. Requests carry the signed-in user's Firebase ID token.
package app.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.valnotix.livedewarp.sharelink.ContentItem
import com.valnotix.livedewarp.sharelink.HttpException
import com.valnotix.livedewarp.sharelink.ShareLinkItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ShareLinkApi(private val baseUrl: String) {

    private val client = OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build()

    private val json = "application/json".toMediaType()

    /** Creates an empty link titled [title]; returns its sid. HTTP 403 means the link limit is reached. */
    suspend fun createLink(title: String): String {
        val body = JSONObject().put("title", title).toString().toRequestBody(json)
        return JSONObject(call("POST", "/links", body)).getString("sid")
    }

    /** Uploads one page image (JPEG) to the link; returns the content id. */
    suspend fun uploadPage(sid: String, bytes: ByteArray, progress: TransferCallback?): String {
        val body = if (progress != null) ByteArrayRequestBody(bytes, progress) else bytes.toRequestBody("image/jpeg".toMediaType())
        return JSONObject(call("POST", "/links/$sid/pages", body)).getString("id")
    }

    /** Sets the link's pages, in order. */
    suspend fun uploadContents(sid: String, contents: List<ContentItem>): String {
        val array = org.json.JSONArray()
        for (item in contents) array.put(JSONObject().put("id", item.id).put("type", item.type))
        return call("PUT", "/links/$sid/contents", JSONObject().put("contents", array).toString().toRequestBody(json))
    }

    /** Makes the link public; returns its sid. */
    suspend fun publishLink(sid: String): String = JSONObject(call("POST", "/links/$sid/publish", ByteArray(0).toRequestBody(json))).getString("sid")

    suspend fun listLinks(): List<ShareLinkItem> = parseList(listLinksJson())

    /** The user's links as the server's JSON array. */
    suspend fun listLinksJson(): String = call("GET", "/links", null)

    suspend fun getLink(sid: String): ShareLinkItem = parseShareLink(call("GET", "/links/$sid", null))

    /** Changes the title and the password (empty: no password). */
    suspend fun updateLink(sid: String, title: String, password: String): ShareLinkItem {
        val body = JSONObject().put("title", title).put("password", password).toString().toRequestBody(json)
        return parseShareLink(call("PATCH", "/links/$sid", body))
    }

    suspend fun deleteLink(sid: String) {
        call("DELETE", "/links/$sid", null)
    }

    /** Deletes the link in the background; [done] gets the outcome. */
    fun deleteLink(sid: String, done: (Result<Unit>) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            done(runCatching { deleteLink(sid) })
        }
    }

    private suspend fun call(method: String, path: String, body: RequestBody?): String = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(baseUrl + path)
            .method(method, body)
            .apply { idToken()?.let { header("Authorization", "Bearer $it") } }
            .build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw HttpException(response.code, text.ifEmpty { response.message })
            text
        }
    }

    /** The user's ID token; with nobody signed in, an anonymous account is made first (FirebaseSession). */
    private fun idToken(): String? = runCatching {
        auth.FirebaseSession.uid()
        FirebaseAuth.getInstance().currentUser?.let { Tasks.await(it.getIdToken(false)).token }
    }.getOrNull()

    private fun parseList(text: String): List<ShareLinkItem> = gson.value.fromJson(text, shareLinkItemListType)

    companion object {
        @JvmStatic
        val instance: ShareLinkApi by lazy { ShareLinkApi("https://share.example/api/v1") }
    }
}
