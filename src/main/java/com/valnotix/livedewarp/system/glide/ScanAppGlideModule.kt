package com.valnotix.livedewarp.system.glide

import android.content.Context
import com.bumptech.glide.b_2
import com.bumptech.glide.h_2
import glidebase.BaseGlideModule
import loaders.LoaderFactory
import modelloaders.LoaderEntry
import java.io.File
import java.nio.ByteBuffer

class ScanAppGlideModule : BaseGlideModule() {
    override fun registerComponents(context: Context, glide: b_2, registry: h_2) {
        val loaderFactory = LoaderFactory(25)
        // Put the File -> ByteBuffer loader in front of the existing ones and drop cached loaders
        val loaderRegistry = registry.a
        // The registry lock is taken before the factory lock. Keep this order wherever both are
        // held.
        synchronized(loaderRegistry) {
            val factoryRegistry = loaderRegistry.factories
            synchronized(factoryRegistry) {
                // Index 0 makes this loader win over any File loader registered earlier.
                factoryRegistry.entries.add(0, LoaderEntry(File::class.java, ByteBuffer::class.java, loaderFactory))
            }
            // Cached loader lists were built without the new entry. Clearing them makes later
            // lookups include it.
            loaderRegistry.cache.loaders.clear()
        }
    }
}
