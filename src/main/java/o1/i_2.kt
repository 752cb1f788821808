// Maps the obfuscated name o1.i_2 (androidx.compose.ui.layout ContentScale.Companion) onto the real
// API (a = the first of its scales, Crop: the full-width header image fills and crops).
package o1

import androidx.compose.ui.layout.ContentScale

object i_2 {
    @JvmField
    val a: ContentScale = ContentScale.Crop
}
