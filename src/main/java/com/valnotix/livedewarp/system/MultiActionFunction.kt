package com.valnotix.livedewarp.system

import gallery.GalleryItem
import settings.CaptureSetting
import settings.ViewSetting

/**
 * Each index selects one branch, and that branch casts its argument to the type it expects. An
 * argument of another type throws ClassCastException.
 */
public class MultiActionFunction(@JvmField val index: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (index) {
            12 -> (o as GalleryItem).id
            13 -> (o as GalleryItem).type.ordinal
            19 -> Unit
            24 -> (o as CaptureSetting).name
            25 -> (o as ViewSetting).name
            // The other indexes are library lambdas moved to MultiActionFunctionLibraryKinds.kt.
            else -> throw IllegalArgumentException("no function for index $index")
        }
    }
}
