// Maps the obfuscated name r0.g_2 (androidx.compose.foundation.shape RoundedCornerShapeKt, with
// CircleShape merged in) onto the real API.
package r0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object g_2 {
    /** CircleShape. */
    @JvmField
    val a: RoundedCornerShape = CircleShape

    /** RoundedCornerShape(percent). */
    @JvmStatic
    fun a(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)

    /** RoundedCornerShape(size.dp). */
    @JvmStatic
    fun b(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)
}
