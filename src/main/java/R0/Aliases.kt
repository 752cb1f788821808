// Maps the obfuscated type names of androidx.compose.ui (package R0) that the decompiled compose
// code uses in Kotlin onto the real API, and Modifier's renamed member then (k).
package R0

import androidx.compose.ui.Modifier

typealias r_2 = Modifier

typealias i_2 = androidx.compose.ui.Alignment

typealias g_2 = androidx.compose.ui.Alignment.Horizontal

typealias h_2 = androidx.compose.ui.Alignment.Vertical

/** modifier.then(other). */
fun Modifier.k(other: Modifier): Modifier = then(other)
