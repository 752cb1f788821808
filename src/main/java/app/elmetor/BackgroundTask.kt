// The PC transfer server's download analytics (was kind 1 of the R8-merged camera.BackgroundTask):
// logs the "elmetor" download (mime type, size in MB) and "share_complete" with the server screen's
// source and page count. Run on the UI thread by ElmeTorHttpServer.downloadAll().
package app.elmetor

import androidx.core.os.bundleOf
import com.valnotix.livedewarp.system.Analytics
import com.valnotix.livedewarp.system.Analytics2

class BackgroundTask(
    @JvmField val arg: Int,
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : Runnable {
    override fun run() {
        val server = payload as ElmeTorHttpServer
        val mimeType = target as String
        val format = extra as String
        val activity = server.activity
        // Integer division rounds down: anything under 1,048,576 bytes reports 0.
        val fileSizeMb = (arg / 1048576L).toInt()
        Analytics2.logEvent(
            bundleOf("action" to "download", "type" to mimeType, "file_size_mb" to fileSizeMb),
            "elmetor"
        )
        Analytics.logEvent(
            "share_complete",
            mapOf(
                "screen" to "send_pc",
                "source" to activity.source,
                "format" to format,
                "destination" to "pc",
                "pageCount" to activity.pages.size
            )
        )
    }
}
