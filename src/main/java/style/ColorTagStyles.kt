// Missing class written from the colour-tag row binding: the tint of each page colour tag.
package style

import com.valnotix.elvedex.data.type.ColorTag

object ColorTagStyles {
    @JvmField
    val defaultTag = ColorTag.NONE

    /** ARGB colour of a tag; NONE has no tint (0). */
    @JvmStatic
    fun tintColor(tag: ColorTag): Int = when (tag) {
        ColorTag.NONE -> 0
        ColorTag.RED -> 0xFFE5484D.toInt()
        ColorTag.YELLOW -> 0xFFF5B301.toInt()
        ColorTag.GREEN -> 0xFF30A46C.toInt()
        ColorTag.BLUE -> 0xFF3E63DD.toInt()
        ColorTag.PURPLE -> 0xFF8E4EC6.toInt()
    }
}
