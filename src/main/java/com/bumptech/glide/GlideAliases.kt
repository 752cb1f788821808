// Maps obfuscated Glide member names of the decompiled Kotlin code onto the real API (import com.bumptech.glide.<name> where used):
// RequestManager.b(cls) = as(cls); RequestBuilder D(model) = load(model), a(options) = apply(options), E(transition) = transition(transition),
// z(imageView) = into(imageView); BaseRequestOptions d(strategy) = diskCacheStrategy(strategy).
package com.bumptech.glide

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.ViewTarget

fun <R> RequestManager.b(resourceClass: Class<R>): RequestBuilder<R> = `as`(resourceClass)

fun <T> RequestBuilder<T>.D(model: Any?): RequestBuilder<T> = load(model)

fun <T> RequestBuilder<T>.a(options: BaseRequestOptions<*>): RequestBuilder<T> = apply(options)

fun <T> RequestBuilder<T>.E(options: TransitionOptions<*, in T>): RequestBuilder<T> = transition(options)

fun <T> RequestBuilder<T>.z(view: ImageView): ViewTarget<ImageView, T> = into(view)

fun <T : BaseRequestOptions<T>> T.d(strategy: DiskCacheStrategy): T = diskCacheStrategy(strategy)
