// Missing holder written from its callers: analytics values set where an action starts (e.g. "import_source_pdf")
// and taken by the code that logs the action's event when it ends.
package com.valnotix.livedewarp.system

object PlanOwner {
    @JvmField
    val pendingValues: MutableMap<String, Any?> = HashMap()

    /** The same map under the name the starters use. */
    @JvmField
    val params: MutableMap<String, Any?> = pendingValues
}
