// The app's part of MultiPurposeHandler.kt, which stays out of the build (its other roles are
// library code the shrinker merged in: camera2 interop, Firestore local store, Kotlin metadata
// loading, Compose slot reuse); same class name, so callers are unchanged. Kept: the backup writer
// (kind 8) and the Wi-Fi hotspot helpers of the PC transfer screen.
package app.handler

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import appcompat.CompatActivity
import backupcontrol.BackupController
import backupnotice.BackupResultNotice
import backupstats.BackupStats
import backuptarget.BackupTarget
import backupui.ProgressUpdate
import backupui.StatusUpdate
import bookshelf.BookEntity
import com.google.gson.GsonBuilder
import com.valnotix.livedewarp.system.EventTimer
import com.valnotix.livedewarp.system.PageDataReader
import com.valnotix.livedewarp.system.TimedEvent
import com.valnotix.livedewarp.system.backup.DatabaseProxy
import com.valnotix.livedewarp.system.backup.FolderProxy
import com.valnotix.livedewarp.system.backup.Meta
import com.valnotix.livedewarp.system.backup.PageProxy
import com.valnotix.elvedex.backup.BackupActivity
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.elvedex.data.type.BriderioState
import com.valnotix.elvedex.data.type.EnhanceState
import com.valnotix.elvedex.data.type.FingerState
import crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pagefiles.PageFiles
import pagestate.HandwritingRemovalState
import pagestate.PptpState
import prefs.AppPreferences
import storage.StorageStatus
import uitasks.ErrorReport
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.net.SocketException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Suppress("UNCHECKED_CAST")
class MultiPurposeHandler {
    // Selects which of the merged roles this instance plays
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(activity: FragmentActivity) {
        this.kind = 8
        this.primary = activity
    }

    fun createBackupFileName(): String {
        // yyMMdd_HHmmss resolves only to the second, so two backups in the same second get the
        // same name.
        val sdf: SimpleDateFormat = SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault())
        val currentDateAndTime: String = sdf.format(Date())
        return String.format(Locale.US, "elveDex_backup_%s.vfz", currentDateAndTime)
    }

    fun startBackup(controller: BackupController, target: BackupTarget, uri: Uri?) {
        // The start time is stamped before the worker starts, and reportBackupResult reads it to
        // compute elapsed time.
        val event = EventTimer.pendingEvents.get("backup") as TimedEvent?
        if (event != null) {
            event.startTime = System.currentTimeMillis()
        }
        // The name is taken on the calling thread when the backup starts, not when writing
        // finishes.
        val outputName = createBackupFileName()
        val activity = primary as FragmentActivity
        // Runs on the IO dispatcher in the activity's lifecycle scope, so it is cancelled when
        // that lifecycle is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Writes the archive into the chosen document, then reports its name and size
            if (uri == null) return@launch
            val resolver = activity.contentResolver
            // With no destination or stream, nothing is written and no result is reported, and the
            // pending event is left in place.
            val stream = resolver.openOutputStream(uri) ?: return@launch
            stream.use { writeBackup(this@MultiPurposeHandler, it, target, controller) }
            // The size is read back from the written document, and is 0 if no descriptor opens.
            // AssetFileDescriptor.length reports -1 when the length is unknown.
            val size = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: 0L
            reportBackupResult(this@MultiPurposeHandler, controller, outputName, size)
        }
    }

    companion object {
        @JvmStatic
        fun getWifiApIpAddress(): String {
            try {
                val en: Enumeration<NetworkInterface?> = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    // Takes the first non-loopback IPv4 address (4 bytes) on any interface whose
                    // name contains "wlan". No match, or a SocketException, ends in the
                    // RuntimeException below.
                    if (!intf!!.name.contains("wlan")) {
                        continue
                    }
                    val enumIpAddr = intf.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress = enumIpAddr.nextElement()
                        if (!inetAddress!!.isLoopbackAddress && inetAddress.address.size == 4) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            } catch (ex: SocketException) {
                // Falls through to the failure below
            }

            throw RuntimeException("Unable to get Wi-Fi AP IP address")
        }

        @JvmStatic
        fun isWifiApEnabled(activity: CompatActivity): Boolean {
            try {
                val wifiManager: WifiManager =
                    activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

                // The method is looked up by name at run time. Any failure, including its absence,
                // returns false.
                val method: Method =
                    wifiManager.javaClass.getMethod("isWifiApEnabled") // getting the method 'isWifiApEnabled'
                return method.invoke(wifiManager) as Boolean

            } catch (exception: Exception) {
                return false
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeZipEntry(stream: ZipOutputStream, name: String?, bytes: ByteArray, time: Long) {
            // There is no closeEntry here. The next putNextEntry, or closing the stream, finishes
            // this entry.
            val entry = ZipEntry(name)
            entry.time = time
            stream.putNextEntry(entry)
            stream.write(bytes)
            stream.flush()
        }

        @JvmStatic
        fun reportBackupResult(handler: MultiPurposeHandler, controller: BackupController, outputName: String, fileSize: Long) {
            val activity = controller as BackupActivity
            // The result notice shows one second later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed(BackupResultNotice(activity, outputName, fileSize), 1000L)
            // Removing the event means the next backup starts with no leftover timing.
            val event = EventTimer.pendingEvents.remove("backup") as TimedEvent?
            if (event != null) {
                event.endTime = System.currentTimeMillis()
            }
            val stats = event?.payload as? BackupStats
            if (stats != null) {
                // Example: start 1000 and end 4500 give 3500 ms.
                stats.elapsedTime = event!!.endTime - event.startTime
                val bundle = Bundle()
                bundle.putInt("page_count", stats.pageCount)
                bundle.putInt("folder_count", stats.folderCount)
                bundle.putLong("file_size", stats.fileSize)
                bundle.putLong("storage_left", stats.storageLeft)
                bundle.putLong("elapsed_time", stats.elapsedTime)
                EventTimer.logEvent(bundle, "backup")
            }
        }

        @JvmStatic
        fun writeBackup(handler: MultiPurposeHandler, stream: OutputStream, target: BackupTarget, controller: BackupController) {
            // The manifest is kept in handler.secondary and rebuilt on every call.
            fun database(): DatabaseProxy = handler.secondary as DatabaseProxy?
                ?: throw UninitializedPropertyAccessException("lateinit property database has not been initialized")

            val pageEntities = target.pages.map { it.value as Page }
            val bookEntities = target.books.map { it.value as BookEntity }
            val pageProxies = pageEntities.map { page ->
                PageProxy(
                    PageFiles.fileName(page), PageFiles.folderId(page).toString(), page.pageNo.toInt(),
                    page.date, page.briderioState == BriderioState.Processed,
                    page.enhanceState == EnhanceState.ENHANCED, page.fingerState == FingerState.REMOVED,
                    "", page, page.handwritingRemovalState == HandwritingRemovalState.DONE,
                    page.pptpState == PptpState.DONE
                )
            }
            val folderProxies = bookEntities.map { book ->
                FolderProxy(book.id.toString(), book.title, book.date, -1, book.cover, book)
            }
            val userId: String = AppPreferences.get().getString("KEY_USER_ID", "")!!
            val product: String = Build.PRODUCT
            val meta = Meta("1.15.6.260506.c8d88a7c2", "android", userId, product, System.currentTimeMillis())
            handler.secondary = DatabaseProxy(meta, folderProxies, pageProxies)
            // Level 0 applies no compression to the entries.
            ZipOutputStream(stream).use { zip ->
                zip.setLevel(0)
                val storedPages: List<PageProxy> = database().pages ?: emptyList()
                val total = storedPages.size.toFloat()
                val skipped = ArrayList<PageProxy>()
                // Progress is pages done over all pages. Example: page 3 of 4 posts 0.75.
                storedPages.forEachIndexed { index, proxy ->
                    val done = index + 1
                    try {
                        val file = PageFiles.imageFile(proxy.page)
                        val data = PageDataReader.read(file)
                        // A page with no data gets no entries and is dropped from the manifest
                        // below.
                        if (data == null) {
                            skipped.add(proxy)
                            return@forEachIndexed
                        }
                        // Example: folder "12" and file "p.jpg" give "./data/12/p.jpg". The OCR
                        // and annotation entries sit beside it with ".ocr" and ".ann" suffixes,
                        // and all of them carry the image file's modified time.
                        proxy.dataPath = arrayOf("./data", proxy.folderId, PageFiles.fileName(proxy.page)).joinToString("/")
                        writeZipEntry(zip, proxy.dataPath, data.image, file.lastModified())
                        val ocr = data.ocr
                        if (ocr != null) {
                            writeZipEntry(zip, proxy.dataPath + ".ocr", ocr, file.lastModified())
                        }
                        val annotation = data.annotation
                        if (annotation != null) {
                            writeZipEntry(zip, proxy.dataPath + ".ann", annotation, file.lastModified())
                        }
                        val activity: Activity = controller as BackupActivity
                        activity.runOnUiThread(ProgressUpdate(activity, done / total, 1))
                    } catch (e: IOException) {
                        // Running out of space is reported apart from other I/O failures. Either
                        // way the loop goes on with the next page.
                        if (StorageStatus.isInsufficient(3, 0L)) {
                            val activity: Activity = controller as BackupActivity
                            activity.runOnUiThread(StatusUpdate(activity, 1000, 3))
                            CrashReporter.getInstance().record(Throwable("insufficient_capacity"))
                        } else {
                            val activity: Activity = controller as BackupActivity
                            activity.runOnUiThread(ErrorReport(8, activity, e))
                            CrashReporter.getInstance().record(e)
                        }
                    } catch (e: Exception) {
                        val activity: Activity = controller as BackupActivity
                        activity.runOnUiThread(ErrorReport(8, activity, e))
                        CrashReporter.getInstance().record(e)
                    }
                }
                val kept = storedPages.toMutableList()
                kept.removeAll(skipped)
                database().pages = kept
                val folders = database().folders
                if (folders != null) {
                    for (folder in folders) {
                        // Each folder's cover becomes the archive path of the page with the same
                        // path, or empty when none matches.
                        val match = storedPages.firstOrNull { it.page.path == folder.cover }
                        folder.cover = match?.dataPath ?: ""
                    }
                }
                // database.json is written last because data paths and covers are only known after
                // the pages are stored.
                val builder = GsonBuilder()
                builder.k = true
                val gson = builder.create()
                val json = gson.toJson(database(), DatabaseProxy::class.java)
                    ?: throw Exception("can't create database.json")
                val bytes = json.toByteArray(Charsets.UTF_8)
                writeZipEntry(zip, "database.json", bytes, System.currentTimeMillis())
            }
        }
    }
}
