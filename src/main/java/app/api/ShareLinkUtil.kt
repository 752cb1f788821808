package app.api

import android.content.Context
import app.auth.view.AppLog
import app.files.FileItem2
import app.retry.RetryLambda
import app.util4.ComposeHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.Gson
import com.valnotix.livedewarp.sharelink.ShareLinkItem
import com.valnotix.livedewarp.system.ActionCallback
import java.util.Locale
import kotlinx.coroutines.delay

val gson: Lazy<Gson> = ComposeHelpers.createLazy(ActionCallback(15))
val shareLinkItemType = ShareLinkItemTypeToken().type
val shareLinkItemListType = ShareLinkItemListType().type

// Tries n - 1 times with a growing delay; a failure of the last try yields the default,
// or is rethrown when there is none.
suspend fun retry(n: Int, default: String?, block: suspend (e: Throwable, attempt: Int) -> Unit, operation: suspend () -> String): String {
    // With n of 3, two tries wait 1 s and then 2 s after failing; n of 1 or less runs only the
    // final try.
    repeat(n - 1) { i ->
        try {
            return operation()
        } catch (exception: Exception) {
            block(exception, i)
        }

        delay(1000L * (i + 1))
    }

    // Unlike earlier tries, this one also catches Errors, not just Exceptions.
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
    // A null default means the third failure is rethrown to the caller.
    return retry(3, null, RetryLambda(3, null, 4), block)
}

fun parseShareLink(json: String): ShareLinkItem {
    return gson.value.fromJson(json, shareLinkItemType)
}

fun downloadThumbnail(context: Context, str: String): String {
    return try {
        val token = AppLog.currentUser()?.getIdToken()?.result?.token ?: ""
        val headers = LazyHeaders.Builder()
            .addHeader("Authorization", "Bearer $token")
            .build()
        val submit = Glide.with(context)
            .downloadOnly()
            .diskCacheStrategy(DiskCacheStrategy.b)
            .load(GlideUrl(str, headers))
            .submit()
        // get() blocks the calling thread until the download finishes.
        val absolutePath = submit.get().absolutePath
        absolutePath
    } catch (th: Exception) {
        // Any failure returns the given URL instead of a local file path.
        str
    }
}

fun ShareLinkItem.toShareData(): FileItem2 {
    val shareLinkItem = this
    return FileItem2().apply {
        uuid = shareLinkItem.sid
        filePath = shareLinkItem.title
        fileName = "https://share.example/${shareLinkItem.sid}"
        mimeType = shareLinkItem.password
        rotation = shareLinkItem.contents?.size ?: 0
        // Left empty when there are no contents, so contents[0] is only read when present.
        hash = if (shareLinkItem.contents?.isNotEmpty() == true) String.format(Locale.US, DataHolder.server.thumbnailUrlPrefix() + "/%s?s=%d", shareLinkItem.sid, shareLinkItem.contents!![0].id, 360) else ""
        ratio = 0.75
        createdAt = shareLinkItem.createdAt
        modifiedAt = shareLinkItem.expiresAt
        selected = shareLinkItem.status == "copyright_violation"
    }
}
