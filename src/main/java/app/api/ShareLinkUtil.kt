/*
 * Maps share-link JSON to ShareLink screen data. A lazily built Gson parses items using the token
 * types, and toShareData derives the public link and thumbnail URL. downloadThumbnail fetches that
 * thumbnail into a local file using the user's bearer token. retry reruns a suspending call with
 * growing pauses between attempts, and ShareLinkUtil re-exposes these helpers as static members.
 */
package app.api

import android.content.Context
import app.auth.view.AppLog
import app.sharelink.ShareLink
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.valnotix.livedewarp.sharelink.ShareLinkItem
import com.valnotix.livedewarp.system.ActionCallback
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Built on first access to value and shared by parseShareLink and ShareLinkUtil.gson.
 */
val gson: Lazy<Gson> = lazy(ActionCallback(15)) as Lazy<Gson>
val shareLinkItemType = ShareLinkItemTypeToken().type
val shareLinkItemListType = ShareLinkItemListType().type

// Tries n - 1 times with a growing delay; a failure of the last try yields the default,
// or is rethrown when there is none.
suspend fun retry(n: Int, default: String?, block: suspend (e: Throwable, attempt: Int) -> Unit, operation: suspend () -> String): String {
    // With n = 3, attempt 0 fails, it waits 1 s, attempt 1 fails, it waits 2 s, and then the final
    // call runs after the loop; an n of 1 or less runs only that final call.
    repeat(n - 1) { i ->
        try {
            return operation()
        } catch (exception: Exception) {
            block(exception, i)
        }

        delay(1000L * (i + 1))
    }

    val result = try {
        Result.success(operation())
    } catch (exception: Throwable) {
        Result.failure(exception)
    }

    return result.getOrElse { exception ->
        if (default == null) throw exception
        default
    }
}

suspend fun retryThreeTimes(block: suspend () -> String): String {
    // With no default the third failure is rethrown; the first two are logged before their pauses.
    return retry(3, null, { e, _ -> AppLog.logException(e) }, block)
}

fun parseShareLink(json: String): ShareLinkItem {
    return gson.value.fromJson(json, shareLinkItemType)
}

fun downloadThumbnail(context: Context, str: String): String {
    return try {
        // Uses the cached ID token without forcing a refresh, and falls back to an empty token
        // when nobody is signed in.
        val token = AppLog.currentUser()?.getIdToken(false)?.result?.token ?: ""
        val headers = LazyHeaders.Builder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        val submit = Glide.with(context)
            .downloadOnly()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .load(GlideUrl(ServerSettings.resolve(str), headers))
            .submit()
        // get blocks the calling thread until the file is on disk; any failure here or earlier
        // returns the input unchanged.
        val absolutePath = submit.get().absolutePath
        absolutePath
    } catch (th: Exception) {
        str
    }
}

fun ShareLinkItem.toShareData(): ShareLink {
    val shareLinkItem = this
    // With sid abc and first content p1 the thumbnail is the prefix plus /abc/p1?s=360; with no
    // contents it is empty and pageCount is 0.
    return ShareLink(
        id = shareLinkItem.sid,
        title = shareLinkItem.title,
        link = "https://share.example/${shareLinkItem.sid}",
        password = shareLinkItem.password,
        pageCount = shareLinkItem.contents?.size ?: 0,
        thumbnailUrl = if (shareLinkItem.contents?.isNotEmpty() == true) String.format(Locale.US, DataHolder.server.thumbnailUrlPrefix() + "/%s/%s?s=%d", shareLinkItem.sid, shareLinkItem.contents!![0].id, 360) else "",
        ratio = 0.75,
        createdAt = shareLinkItem.createdAt,
        updatedAt = shareLinkItem.updatedAt,
        expiresAt = shareLinkItem.expiresAt,
        copyrightViolation = shareLinkItem.status == "copyright_violation",
    )
}

/** The public address of the link with this sid. */
fun buildLinkUrl(sid: String): String = "https://share.example/$sid"

/** The share-link helpers as the screens call them (ShareLinkUtil.x). */
object ShareLinkUtil {
    @JvmStatic
    val gson: Gson
        get() = app.api.gson.value

    @JvmStatic
    val shareLinkListType: java.lang.reflect.Type
        get() = app.api.shareLinkItemListType

    @JvmStatic
    fun toShareLinkData(item: ShareLinkItem): ShareLink = item.toShareData()

    /** A local file of the thumbnail (downloaded with the user's token), or the URL when that fails. */
    @JvmStatic
    fun resolveThumbnailUrl(context: Context, url: String): String = if (url.isEmpty()) url else downloadThumbnail(context, url)

    @JvmStatic
    fun buildLinkUrl(sid: String): String = app.api.buildLinkUrl(sid)

    suspend fun retryThreeTimes(block: suspend () -> String): String = app.api.retryThreeTimes(block)
}
