// Maps the obfuscated type names of androidx.compose.foundation.layout (package l0) that the
// decompiled compose code uses in Kotlin onto the real API (the column/row measure policies are
// internal classes of the library: they are named as the MeasurePolicy they are).
package l0

typealias d_2 = androidx.compose.foundation.layout.Arrangement.Vertical

typealias u_2 = androidx.compose.ui.layout.MeasurePolicy

typealias b0_2 = androidx.compose.ui.layout.MeasurePolicy
