// The app's part of MultiPurposeHandler.kt, which stays out of the build (its other roles are
// library code the shrinker merged in: camera2 interop, Firestore local store, Kotlin metadata
// loading, Compose slot reuse); same class name, so callers are unchanged. Kept: the backup file
// name and the Wi-Fi hotspot helpers of the PC transfer screen. Its backup writer (startBackup,
// writeBackup, reportBackupResult) stays only in the original file: the types it writes through
// (backupcontrol/backuptarget/backupstats/pagefiles ...) exist nowhere, and this version's backup
// screen writes with backuptask.BackupTask and com.valnotix.elvedex.backup.BackupFormat instead.
package app.handler

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import androidx.fragment.app.FragmentActivity
import java.io.IOException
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
        fun isWifiApEnabled(activity: Activity): Boolean {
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
    }
}
