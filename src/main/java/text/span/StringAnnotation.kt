/*
 * Wraps one string; equality, hash and text form all come from that string alone.
 */
package text.span

class StringAnnotation(val value: String) : CameraActions {

    override fun equals(other: Any?): Boolean {
        if (other !is StringAnnotation) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "StringAnnotation(value=" +
        value +
        ')'
}
