// Maps the obfuscated type names of androidx.compose.ui.layout (package o1) onto the real API.
package o1

typealias O_2 = androidx.compose.ui.layout.MeasurePolicy
