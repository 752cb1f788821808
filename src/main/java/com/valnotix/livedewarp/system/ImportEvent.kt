// The steps of importing pictures that are logged as "import" events (ImportLogger.log).
package com.valnotix.livedewarp.system

enum class ImportEvent {
    /** The crop screen opened on an imported picture (its options are shown). */
    IMPORT_OPTIONS,
    ;

    override fun toString(): String = name.lowercase()
}
