// Maps the obfuscated Glide name V4.j_2 (com.bumptech.glide.load.engine.DiskCacheStrategy) onto the real API; its constants are declared ALL, NONE, DATA, RESOURCE, AUTOMATIC, so c is DATA.
package V4

import com.bumptech.glide.load.engine.DiskCacheStrategy

object j_2 {
    @JvmField
    val c: DiskCacheStrategy = DiskCacheStrategy.DATA
}
