// Maps the obfuscated name app.geometry.FloatRect onto Compose's float rectangle.
package app.geometry

typealias FloatRect = androidx.compose.ui.geometry.Rect
