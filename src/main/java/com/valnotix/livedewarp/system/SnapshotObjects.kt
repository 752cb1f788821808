// DocumentSnapshot.toObject for this package (system/BootCoroutine reads the smart-survey document as a bean); the
// Firestore stand-in (stubs/) has no toObject. A member toObject, once the stand-in has one, takes precedence.
package com.valnotix.livedewarp.system

import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson

/** The document's fields as a [type] bean (Gson, by field name); null when the document does not exist. */
internal fun <T> DocumentSnapshot.toObject(type: Class<T>): T? {
    if (!exists()) return null
    val gson = Gson()
    return gson.fromJson(gson.toJsonTree(data), type)
}
