// The app's part of DispatchTask.kt, which stays out of the build (its other kinds are library
// code the shrinker merged in: Firestore sync engine, ExoPlayer renderer events, the chat SDK's
// views, Firebase Storage, a billing catalog step of an older version); same class name, so
// callers are unchanged. Kept: the send-to-PC server's kinds 9 (connect analytics) and 15 (zip of
// the files), and the LiveData observer removals 26 and 27 (bridge2 observers).
package animation

import app.elmetor.ElmeTorHttpServer

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.valnotix.livedewarp.system.Analytics2
import com.valnotix.elvedex.elmetor.data.SendFile

import java.io.PipedOutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Runnable that picks its action by kind. Each branch casts target and payload to the types that
 * kind needs, so a mismatched pair throws ClassCastException when run.
 */
class DispatchTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable
{
  @Suppress("UNCHECKED_CAST")
  override fun run()
  {
    when (kind)
    {
      9 ->
      {
        val es = target as ElmeTorHttpServer
        val httpServer = payload as String?
        val activity = es.context
        val files = activity.sendFiles


        var describe = ""
        if (httpServer != null)
          // Locale.ROOT keeps lowercasing independent of the device locale. A null header leaves
          // the string empty, which ends as "unknown".
          describe = httpServer.lowercase(Locale.ROOT)

        val mac = describe


        var device: String

        // Order matters because a header can contain several tokens and the first match wins. A
        // string with both "iphone" and "mac" reports "iphone".
        if (mac.contains("iphone"))
        {
          device = "iphone"

        } else if (mac.contains("ipad"))
        {
          device = "ipad"

        } else if (mac.contains("android"))
        {
          device = "android"

        } else if (mac.contains("windows"))
        {
          device = "windows"

        } else if (mac.contains("mac"))
        {
          device = "mac"

        } else if (mac.contains("x11"))
        {
          device = "linux"

        } else
        {
          device = "unknown"

        }


        Analytics2.logEvent(
            bundleOf("action" to "connect", "file_count" to files.size, "device_info" to device),
            "elmetor"
        )
      }
      15 ->
      {
        val shs = target as ElmeTorHttpServer
        val outputStream = payload as PipedOutputStream
        try
        {
          // use closes the zip and so the piped stream, which ends the reading side. Any exception
          // stops further entries and closes the pipe before the zip is finished, so the reader
          // gets an archive without its central directory; the exception is then dropped here.
          ZipOutputStream(outputStream).use { zip ->
            zip.setLevel(0)
            try
            {
              for (sendFile: SendFile in shs.sendFiles as List<SendFile>)
              {
                val uri = sendFile.uri
                shs.context.contentResolver.openInputStream(uri).use { input ->
                  val path = sendFile.fileName()
                  zip.putNextEntry(ZipEntry(path))
                  input!!.copyTo(zip)
                  zip.closeEntry()
                }
              }
            } catch (e: Exception)
            {
              outputStream.close()
              throw e
            }
          }
        } catch (ignored: Exception)
        {
        }
      }
      26 ->
      {
        (target as LiveData<Any?>).removeObserver(payload as Observer<Any?>)
      }
      27 ->
      {
        val liveData = target as LiveData<Any?>
        liveData.removeObserver(payload as Observer<Any?>)
      }
      else -> throw IllegalStateException("DispatchTask kind $kind is not part of this build")
    }
  }
}
