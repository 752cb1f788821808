/*
 * Loads one app's icon or label off the main thread for an AppListAdapter row and posts the result
 * to that row's binding through the adapter's mainHandler. taskType 0 handles the icon, and any
 * other value handles the label.
 */
package app.adapter

import android.content.ComponentName
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import app.util3.AppUtils.saveBitmap
import app.databinding.SelectableItemBinding as IconTextRowItemLinearBinding
import files.FileUtils
import app.common.TextSpanUtils.dpToPx
import java.io.File

class IconLoadTask(
    val info: ResolveInfo,
    val adapter: AppListAdapter,
    val holder: AppViewHolder,
    val taskType: Int,
) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val name = ComponentName(
                    info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name
                )
                // The cached icon's path is the cache dir's icons folder plus the hash code of the
                // package and class names joined by " + ".
                val cacheFile = adapter.getContext().cacheDir.toString() +
                    "/icons/" + (name.packageName + " + " + name.className).hashCode()
                var file = File(cacheFile)
                // When no file is there, the icon is loaded, drawn into a 48 by 48 dp bitmap and
                // saved as a PNG at quality 100 into a cache-dir file named after the package and
                // class; the view then gets that file's URI.
                if (!file.exists()) {
                    val packageManager = adapter.getContext().packageManager
                    val iconName = ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name
                    )
                    val file2 = FileUtils.childFile(
                        arrayOf("${iconName.packageName}_${iconName.className}}"),
                        adapter.getContext().cacheDir
                    )
                    val drawable = info.loadIcon(packageManager)
                    saveBitmap(
                        drawable.toBitmap(dpToPx(48), dpToPx(48)),
                        file2,
                        Bitmap.CompressFormat.PNG,
                        100
                    )
                    file = file2
                }
                // Only the view update is posted to the main thread, because views may be changed
                // only there.
                adapter.mainHandler.post {
                    (holder.binding as IconTextRowItemLinearBinding).icon.setImageURI(Uri.fromFile(file))
                }
            }
            else -> {
                val packageManager = adapter.getContext().packageManager
                // The label is loaded on the worker thread; only the text assignment is posted.
                val label = info.loadLabel(packageManager)
                adapter.mainHandler.post {
                    (holder.binding as IconTextRowItemLinearBinding).label.text = label
                }
            }
        }
    }
}
