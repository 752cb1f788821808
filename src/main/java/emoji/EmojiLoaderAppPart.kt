// The program's part of EmojiLoader.java, which stays out of the build (its EmojiCompat-loader and Glide model-loader roles are library code nothing registers; EmojiCompat starts through androidx.emoji2's own initializer): the holder of the context the Hilt graph builds the app's components with. Same class name and package, so callers are unchanged.
package emoji

import android.content.Context

class EmojiLoader {
    @JvmField
    val kind: Int

    @JvmField
    val context: Context

    constructor(context: Context, kind: Int, unused: Boolean) {
        this.kind = kind
        this.context = context
    }

    // Kind 5 and every other kind keep the application context.
    constructor(context: Context, kind: Int) {
        this.kind = kind
        this.context = context.applicationContext
    }
}
