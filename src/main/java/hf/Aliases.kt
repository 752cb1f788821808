// Maps the obfuscated name of kotlin.Pair as the decompiled analytics calls use it (hf.h_2("key",
// value), vararg arrays of it) onto kotlin.Pair<String, Any?>.
package hf

typealias h_2 = kotlin.Pair<String, Any?>
