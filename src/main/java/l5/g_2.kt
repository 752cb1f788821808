// Maps the obfuscated Glide name l5.g_2 onto com.bumptech.glide.request.RequestOptions (its d(strategy) = diskCacheStrategy is in com.bumptech.glide.GlideAliases.kt).
package l5

typealias g_2 = com.bumptech.glide.request.RequestOptions
