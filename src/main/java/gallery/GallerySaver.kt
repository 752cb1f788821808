package gallery

import android.app.Activity
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.valnotix.elvedex.data.db.bookshelf.entity.Page
import com.valnotix.livedewarp.R
import app.camera.getPageFile

/** Saves copies of the pages' images to the gallery (Pictures/ElveDex), then says so. */
class GallerySaver(val activity: Activity, val pages: List<Page>) {
    fun save(): Int {
        val resolver = activity.contentResolver
        var saved = 0
        for (page in pages) {
            val file = page.getPageFile()
            if (!file.exists()) continue
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "ElveDex_${System.currentTimeMillis()}_$saved.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ElveDex")
                }
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: continue
            runCatching {
                resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
                saved++
            }.onFailure { resolver.delete(uri, null, null) }
        }
        Toast.makeText(activity, if (saved > 0) R.string.saved_to_gallery else R.string.save_to_gallery_failed, Toast.LENGTH_SHORT).show()
        return saved
    }
}
