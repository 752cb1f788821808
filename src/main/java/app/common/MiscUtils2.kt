/*
 * Groups standalone static helpers that share no state: color contrast, integer division and
 * logarithm with fixed rounding, batched map iteration, building a locked option set, and a double
 * comparison that also orders NaN. The reflection helpers wrap Java annotations, look one up by
 * qualified name, and check that every Java member behind a property, accessor or function is
 * accessible. Each helper takes everything it needs as arguments, so calls need no particular
 * order. Subclasses supply process, which takes a target and two floats.
 */
package app.common

import app.camera.CameraBottomBarComponents
import app.graphics.ColorUtils
import app.graphics.ColorUtils2
import java.lang.annotation.Annotation
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.util.ArrayList
import names.QualifiedName
import options.OptionSet
import options.OptionSetHolder
import points.PointTarget
import reflectimpl.FolderSelectionDefault
import reflection.CallableRef
import reflection.FunctionRef
import reflection.MutablePropertyRef
import app.reflect.model.PropertyDescriptor
import reflection.PropertyGetterRef
import reflection.PropertySetterRef
import reflectmodel.ClassIds
import reflectmodel.JavaAnnotationRef
import strings.Concat

abstract class MiscUtils2 {
    companion object {
        /**
         * The value is held through a SoftReference, so the garbage collector may clear it under
         * memory pressure; a reader must handle both a null field and a cleared reference.
         */
        var cache: java.lang.ref.SoftReference<Any>? = null

        // Contrast ratio between the overlay and the color composited with the given alpha over the background.
        fun contrastRatio(color: Long, alpha: Float, overlay: Long, background: Long): Float {
            // The color is made translucent by alpha and composited over the background first.
            // Both luminances below are measured against this composite, and the first one also
            // has the overlay blended over it.
            val composite = ColorUtils.blend(ColorUtils2.withAlpha(color, alpha), background)
            // Adding 0.05 to each luminance keeps the smaller term above zero, so the division
            // cannot divide by zero even for pure black.
            val first = ColorUtils.luminance(ColorUtils.blend(overlay, composite)) + 0.05f
            val second = ColorUtils.luminance(composite) + 0.05f
            // Dividing the larger term by the smaller one makes the ratio at least 1, whichever
            // side is brighter; luminances of 0.95 and 0.0 give 1.0 / 0.05 = 20.
            return java.lang.Math.max(first, second) / java.lang.Math.min(first, second)
        }

        // Integer division rounded toward positive infinity.
        fun divideCeiling(dividend: Int, divisor: Int): Int {
            // The mode is fixed to CEILING, and that value selects the branch the when below
            // takes.
            val mode = java.math.RoundingMode.CEILING
            if (divisor == 0) {
                throw java.lang.ArithmeticException("/ by zero")
            }
            // Kotlin integer division truncates toward zero, so the quotient is already the answer
            // when the division is exact or when the true result is negative.
            val quotient = dividend / divisor
            val remainder = dividend - (divisor * quotient)
            if (remainder != 0) {
                // sign is 1 when the dividend and divisor share a sign and -1 otherwise. The xor's
                // top bit is set only for differing signs, the arithmetic shift spreads that bit
                // to -1 or 0, and "or 1" turns 0 into 1.
                val sign = ((dividend xor divisor) shr 31) or 1
                return when (mode) {
                    java.math.RoundingMode.UNNECESSARY -> {
                        if (remainder != 0) {
                            throw java.lang.ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        }
                        quotient
                    }
                    java.math.RoundingMode.DOWN -> {
                        quotient
                    }
                    java.math.RoundingMode.FLOOR -> {
                        if (sign < 0) {
                            quotient + sign
                        } else {
                            quotient
                        }
                    }
                    java.math.RoundingMode.UP -> {
                        quotient + sign
                    }
                    // Rounds up only for a positive quotient. 7 / 2 gives quotient 3, remainder 1
                    // and sign 1, so the result is 4. -7 / 2 gives quotient -3, remainder -1 and
                    // sign -1, and -3 is kept because truncation already moved it upward.
                    java.math.RoundingMode.CEILING -> {
                        if (sign > 0) {
                            quotient + sign
                        } else {
                            quotient
                        }
                    }
                    java.math.RoundingMode.HALF_DOWN, java.math.RoundingMode.HALF_UP, java.math.RoundingMode.HALF_EVEN -> {
                        val abs = java.lang.Math.abs(remainder)
                        val comparison = abs - (java.lang.Math.abs(divisor) - abs)
                        if (comparison == 0) {
                            quotient
                        } else {
                            if (comparison > 0) {
                                quotient + sign
                            } else {
                                quotient
                            }
                        }
                    }
                }
            }
            return quotient
        }

        // Base-2 logarithm of a positive power of two; any other value throws.
        fun log2(x: Int): Int {
            val mode = java.math.RoundingMode.UNNECESSARY
            // Zero and negative values are rejected before any bit arithmetic, and the value is
            // included in the message.
            if (x <= 0) {
                throw java.lang.IllegalArgumentException(Concat.around(x, "x (", ") must be > 0"))
            }
            val isPositive = x > 0
            // A power of two has a single set bit, so "x and (x - 1)" clears it and gives zero; 8
            // and 7 is 0, while 6 and 5 is 4.
            val isPowerOfTwo = (x and (x - 1)) == 0

            return when (mode) {
                java.math.RoundingMode.UNNECESSARY -> {
                    if (isPositive and isPowerOfTwo) {
                        // For a power of two, the log is the position of its only set bit: 8 has
                        // 28 leading zeros, giving 31 - 28 = 3. A value such as 6 throws
                        // ArithmeticException instead of being rounded.
                        31 - Integer.numberOfLeadingZeros(x)
                    } else {
                        throw java.lang.ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                }
                java.math.RoundingMode.DOWN, java.math.RoundingMode.FLOOR -> {
                    31 - Integer.numberOfLeadingZeros(x)
                }
                java.math.RoundingMode.UP, java.math.RoundingMode.CEILING -> {
                    32 - Integer.numberOfLeadingZeros(x - 1)
                }
                java.math.RoundingMode.HALF_DOWN, java.math.RoundingMode.HALF_UP, java.math.RoundingMode.HALF_EVEN -> {
                    val numberOfLeadingZeros = Integer.numberOfLeadingZeros(x)
                    val difference = (-1257966797 ushr numberOfLeadingZeros) - x
                    val floorLog = 31 - numberOfLeadingZeros
                    floorLog + (difference.inv().inv().ushr(31))
                }
            }
        }

        // Passes the map's entries to action in batches of at most 999.
        fun forEachChunk(map: androidx.collection.f_2<Any?, Any?>, action: (androidx.collection.P<Any?, Any?>) -> kotlin.Unit) {
            // One chunk object is reused for every batch and cleared right after action returns,
            // so action must copy anything it needs to keep.
            val chunk: androidx.collection.P<Any?, Any?> = androidx.collection.f_2(999)
            // The size is read once, and entries are visited by index in the map's own order.
            val size = map.size()
            var elementIndex = 0
            var gridSize = 0
            while (elementIndex < size) {
                val key = map.keyAt(elementIndex)
                val value = map.valueAt(elementIndex)
                chunk.put(key, value)
                elementIndex++
                gridSize++
                if (gridSize == 999) {
                    action(chunk)
                    chunk.clear()
                    gridSize = 0
                }
            }
            // Flushes the last partial batch. 2000 entries give batches of 999, 999 and 2, while
            // an empty map never calls action.
            if (gridSize > 0) {
                action(chunk)
            }
        }

        fun buildOptions(changeOptions: (OptionSet) -> kotlin.Unit): OptionSetHolder {
            val options = OptionSet()
            changeOptions(options)
            // The callback sees the set before it is marked locked, and the holder is built only
            // after locked is set to true.
            options.locked = true
            return OptionSetHolder(options)
        }

        /**
         * Orders ordinary values numerically, and -0.0 and 0.0 compare as equal. NaN sorts before
         * every number, and two NaNs compare as 0.
         */
        fun compareDoubles(left: Double, right: Double): Int {
            if (left < right) {
                return -1
            }
            if (left > right) {
                return 1
            }
            if (left == right) {
                return 0
            }
            // Reached only when at least one side is NaN. A NaN left against a number on the right
            // gives -1, and a number on the left against a NaN right gives 1.
            if (!java.lang.Double.isNaN(right)) {
                return -1
            }
            if (!java.lang.Double.isNaN(left)) {
                return 1
            }
            return 0
        }

        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<JavaAnnotationRef> {
            // The list is presized to the array length and holds one wrapper per annotation, in
            // array order; an empty array yields an empty list.
            val list = ArrayList<JavaAnnotationRef>(annotations.size)
            for (annotation in annotations) {
                list.add(JavaAnnotationRef(annotation))
            }
            return list
        }

        fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): JavaAnnotationRef? {
            for (annotation in annotations) {
                // Matches on the fully qualified name of the annotation's class and returns a new
                // wrapper for the first match. No match, or an empty array, gives null.
                if (ClassIds.forClass(CameraBottomBarComponents.javaClassOf(CameraBottomBarComponents.annotationClassOf(annotation))).toFqName() == fqName) {
                    return JavaAnnotationRef(annotation)
                }
            }
            return null
        }

        // False as soon as any Java member backing the callable is not accessible.
        fun isReflectionAccessible(callable: CallableRef): Boolean {
            // The branches are tested in this order, so a callable matching more than one type is
            // handled by the first. Mutable properties supply three candidate members, read-only
            // properties two, and each accessor supplies its own member plus its property's.
            if (callable is MutablePropertyRef) {
                for (member in arrayOf(com.bumptech.glide.c_2.i(callable), com.bumptech.glide.c_2.j(callable.getter), com.bumptech.glide.c_2.j(callable.setter))) {
                    // Null members are skipped, so a callable that yields no Java member at all
                    // counts as accessible.
                    if (member != null && !member.isAccessible) {
                        return false
                    }
                }
            } else if (callable is PropertyDescriptor) {
                for (member in arrayOf(com.bumptech.glide.c_2.i(callable), com.bumptech.glide.c_2.j(callable.getter))) {
                    if (member != null && !member.isAccessible) {
                        return false
                    }
                }
            } else if (callable is PropertyGetterRef) {
                for (member in arrayOf(com.bumptech.glide.c_2.i(callable.property()), com.bumptech.glide.c_2.j(callable))) {
                    if (member != null && !member.isAccessible) {
                        return false
                    }
                }
            } else if (callable is PropertySetterRef) {
                for (member in arrayOf(com.bumptech.glide.c_2.i(callable.property()), com.bumptech.glide.c_2.j(callable))) {
                    if (member != null && !member.isAccessible) {
                        return false
                    }
                }
            } else if (callable is FunctionRef) {
                val accessibleObject = com.bumptech.glide.c_2.j(callable)
                if (accessibleObject != null && !accessibleObject.isAccessible) {
                    return false
                }
                // For functions, the default target's member counts only when it is an
                // AccessibleObject, and the main target's member only when it is a Constructor. A
                // null at any step of either chain skips that check.
                val defaultMember = FolderSelectionDefault.asImpl(callable)?.defaultTarget()?.member()
                val accessibleObject2 = defaultMember as? AccessibleObject
                if (accessibleObject2 != null && !accessibleObject2.isAccessible) {
                    return false
                }
                val mainMember = FolderSelectionDefault.asImpl(callable)?.mainTarget()?.member()
                val accessibleObject3 = mainMember as? Constructor<*>
                if (accessibleObject3 != null && !accessibleObject3.isAccessible) {
                    return false
                }
            } else {
                // Any callable kind other than these five throws instead of returning a result.
                throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
            return true
        }

    }

    abstract fun process(target: PointTarget, first: Float, second: Float)
}
