package com.valnotix.livedewarp.system

/** Values the next analytics events carry (e.g. "import_source_pdf"), set before the action runs. */
object EventParams {
    @JvmField
    val params: HashMap<String, Any?> = HashMap()
}
