// Maps the obfuscated Glide name o5.d_2 onto com.bumptech.glide.signature.ObjectKey (a cache key).
@file:Suppress("ClassName")

package o5

typealias d_2 = com.bumptech.glide.signature.ObjectKey
