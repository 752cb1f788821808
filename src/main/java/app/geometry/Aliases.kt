// Maps the obfuscated name app.geometry.FloatRect onto Compose's float rectangle.
package app.geometry

typealias FloatRect = androidx.compose.ui.geometry.Rect

/** The shrunk call rect.isEmpty() is Compose's Rect.isEmpty property. */
fun androidx.compose.ui.geometry.Rect.isEmpty(): Boolean = isEmpty
