// cachekeys.CacheKey: a Glide cache key (com.bumptech.glide.signature.ObjectKey).
package cachekeys

typealias CacheKey = com.bumptech.glide.signature.ObjectKey
