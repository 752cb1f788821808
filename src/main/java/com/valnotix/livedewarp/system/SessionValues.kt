package com.valnotix.livedewarp.system

/** Values handed from one step of a flow to a later one in the same session ("import_source_image"). */
object SessionValues {
    @JvmField
    val values: MutableMap<String, Any?> = HashMap()
}
