// Maps the obfuscated name R0.d_2 (androidx.compose.ui Alignment.Companion) onto the real API;
// each field is read from how the decompiled layouts use it (default Row = Top, default Column =
// Start, default Box = TopStart).
package R0

import androidx.compose.ui.Alignment

object d_2 {
    @JvmField val a: Alignment = Alignment.TopStart
    @JvmField val c: Alignment = Alignment.TopEnd
    @JvmField val e: Alignment = Alignment.Center
    @JvmField val n: Alignment.Vertical = Alignment.Top
    @JvmField val o: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val s: Alignment.Horizontal = Alignment.Start
    @JvmField val t: Alignment.Horizontal = Alignment.CenterHorizontally
}
