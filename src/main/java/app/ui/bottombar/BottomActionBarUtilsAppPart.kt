// The app's part of BottomActionBarUtils.kt, which stays out of the build: its other functions are
// a copy of the Kotlin compiler's captured-type approximation (kotlin type-system internals no
// served library has) and bottom-bar composables of another version (their view-model members,
// ActionUiKt checks and ColorTagEventPreview2 exist nowhere). Kept here, as the callers name it
// (object BottomActionBarUtils): toBundle, copied unchanged.
package app.ui.bottombar

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

object BottomActionBarUtils {

    /**
     * Copies each pair into a new Bundle according to the value's runtime type. A key repeated
     * later overwrites the earlier entry, and an unsupported type throws IllegalArgumentException
     * naming the class and the key.
     */
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
        val bundle = Bundle(pairs.size)
        for (h in pairs) {
            val first = h.first
            val second = h.second
            // A null value is stored as a null String, so the key is still present in the bundle.
            if (second == null) {
                bundle.putString(
                    first,
                    null as String?
                )
            } else if (second is Boolean) {
                bundle.putBoolean(
                    first,
                    second
                )
            } else if (second is Byte) {
                bundle.putByte(
                    first,
                    second
                )
            } else if (second is Char) {
                bundle.putChar(
                    first,
                    second
                )
            } else if (second is Double) {
                bundle.putDouble(
                    first,
                    second
                )
            } else if (second is Float) {
                bundle.putFloat(
                    first,
                    second
                )
            } else if (second is Int) {
                bundle.putInt(
                    first,
                    second
                )
            } else if (second is Long) {
                bundle.putLong(
                    first,
                    second
                )
            } else if (second is Short) {
                bundle.putShort(
                    first,
                    second
                )
            } else if (second is Bundle) {
                // Bundle is Parcelable, so this check has to stay ahead of the Parcelable branch
                // to keep nested bundles on putBundle.
                bundle.putBundle(
                    first,
                    second
                )
            } else if (second is CharSequence) {
                // Non-null String values land here as CharSequence; null is the only case stored
                // with putString.
                bundle.putCharSequence(
                    first,
                    second
                )
            } else if (second is Parcelable) {
                bundle.putParcelable(
                    first,
                    second
                )
            } else if (second is BooleanArray) {
                bundle.putBooleanArray(
                    first,
                    second
                )
            } else if (second is ByteArray) {
                bundle.putByteArray(
                    first,
                    second
                )
            } else if (second is CharArray) {
                bundle.putCharArray(
                    first,
                    second
                )
            } else if (second is DoubleArray) {
                bundle.putDoubleArray(
                    first,
                    second
                )
            } else if (second is FloatArray) {
                bundle.putFloatArray(
                    first,
                    second
                )
            } else if (second is IntArray) {
                bundle.putIntArray(
                    first,
                    second
                )
            } else if (second is LongArray) {
                bundle.putLongArray(
                    first,
                    second
                )
            } else if (second is ShortArray) {
                bundle.putShortArray(
                    first,
                    second
                )
            } else if (second is Array<*>) {
                // Dispatch uses the array's declared component type, not its elements: an
                // Array<Any> holding only strings has component type Object, matches none of the
                // checks below and throws.
                val componentType = second.javaClass.componentType!!
                val elementType = componentType
                when {
                    Parcelable::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putParcelableArray(
                        first, second as Array<Parcelable>
                    )

                    // String arrays must be tested before CharSequence arrays, since String is a
                    // CharSequence and would otherwise be stored with putCharSequenceArray.
                    String::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putStringArray(
                        first, second as Array<String>
                    )

                    CharSequence::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putCharSequenceArray(
                        first, second as Array<CharSequence>
                    )

                    java.io.Serializable::class.java.isAssignableFrom(
                        elementType
                    ) -> bundle.putSerializable(
                        first,
                        second as java.io.Serializable
                    )

                    else -> throw IllegalArgumentException(
                        "Illegal value array type ${elementType.canonicalName} for key \"$first\""
                    )
                }
            } else if (second is java.io.Serializable) {
                // Boxed primitives and primitive arrays are Serializable too, so this branch must
                // stay after them; a Parcelable that is also Serializable goes to putParcelable
                // because that branch comes first.
                bundle.putSerializable(
                    first,
                    second
                )
            } else if (second is IBinder) {
                bundle.putBinder(
                    first,
                    second
                )
            } else if (second is Size) {
                bundle.putSize(
                    first,
                    second
                )
            } else if (second is SizeF) {
                bundle.putSizeF(
                    first,
                    second
                )
            } else {
                throw IllegalArgumentException(
                    "Illegal value type ${second.javaClass.canonicalName} for key \"$first\""
                )
            }
        }
        return bundle
    }
}
