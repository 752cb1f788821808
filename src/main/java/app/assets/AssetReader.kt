// Reads a text asset (e.g. a compute shader source) as UTF-8.
package app.assets

import android.content.Context

object AssetReader {
    @JvmStatic
    fun readText(context: Context, name: String): String =
        context.assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }
}
