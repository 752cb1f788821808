package com.valnotix.livedewarp.system.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.model.ByteBufferFileLoader
import java.io.File
import java.nio.ByteBuffer

class ScanAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val loaderFactory = ByteBufferFileLoader.Factory()
        // Put the File -> ByteBuffer loader in front of the existing ones and drop cached loaders.
        // Registry.prepend takes the registry's locks and clears the cached loader lists, so later
        // lookups include the new entry; index 0 makes this loader win over any File loader
        // registered earlier.
        registry.prepend(File::class.java, ByteBuffer::class.java, loaderFactory)
    }
}
