package app.util4

import android.net.Uri
import android.os.Build
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream

/**
 * Format is an int count followed by that many (UTF string, boolean) pairs. Empty input yields an
 * empty set, and insertion order is kept.
 */
fun deserializeUriSet(bytes: ByteArray): LinkedHashSet<M3.d_2> {
    val uriSetResult = linkedSetOf<M3.d_2>()
    if (bytes.isNotEmpty()) {
        ByteArrayInputStream(bytes).use { byteStream ->
            try {
                ObjectInputStream(byteStream).use { objectStream ->
                    val uriCount = objectStream.readInt()
                    repeat(uriCount) {
                        val uri = Uri.parse(objectStream.readUTF())
                        val isDirectory = objectStream.readBoolean()
                        uriSetResult.add(M3.d_2(isDirectory, uri))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return uriSetResult
}

fun deserializeNetworkRequest(bytes: ByteArray): V3.g_2 {
    // Before API 28, or for empty input, the result is always V3.g_2(null).
    if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
        ByteArrayInputStream(bytes).use { byteStream ->
            ObjectInputStream(byteStream).use { objectStream ->
                val firstArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                val secondArray = IntArray(objectStream.readInt()) { objectStream.readInt() }
                // IOException is not caught here, so malformed input reaches the caller.
                return V3.a_2.a(secondArray, firstArray)
            }
        }
    }
    return V3.g_2(null)
}
