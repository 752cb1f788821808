// Maps the obfuscated type names of androidx.compose.ui.text (package B1) onto the real API.
package B1

typealias N_2 = androidx.compose.ui.text.TextStyle
