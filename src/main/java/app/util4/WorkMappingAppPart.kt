@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
// The program's part of WorkMapping.kt, which stays out of the build (its other members are library code the shrinker merged in); same package, so callers are unchanged.
// The one member a built file (app/work/db/WorkQuery, the work database's queries) calls: the content-URI triggers
// column back to a set, through work-runtime's own type converter (WorkTypeConverters.byteArrayToSetOfTriggers:
// an int count followed by that many (uri, isRecursive) pairs; empty input gives an empty set, order kept).
package app.util4

import androidx.work.Constraints
import androidx.work.impl.model.WorkTypeConverters

fun deserializeUriSet(bytes: ByteArray): Set<Constraints.ContentUriTrigger> =
    WorkTypeConverters.byteArrayToSetOfTriggers(bytes)
