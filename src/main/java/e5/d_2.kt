// Maps the obfuscated Glide name e5.d_2 (com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions) onto the real API: b() = withCrossFade().
package e5

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

object d_2 {
    @JvmStatic
    fun b(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
