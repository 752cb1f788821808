// Maps the obfuscated type names of androidx.compose.ui.graphics.vector (package e1) onto the real
// API.
package e1

typealias f_2 = androidx.compose.ui.graphics.vector.ImageVector
