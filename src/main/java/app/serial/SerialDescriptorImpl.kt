/*
 * Holds a named descriptor whose element names, descriptors and annotations come from a builder,
 * and answers the e_2 queries from these arrays. Equality and toString walk the first elementCount
 * elements.
 */
package app.serial

import app.actions2.DispatchingAction
import com.bumptech.glide.c_2
import app.serial.builtins.u_2
import java.util.Arrays

class SerialDescriptorImpl(
    val serialName: String,
    val annotations: c_2,
    val elementCount: Int,
    typeParams: List<e_2>,
    builder: a_2
) : e_2 {

    val elementNames: Array<String> = builder.b.toTypedArray()
    val elementDescriptors: Array<e_2> = u_2.b(
        builder.d
    )
    val elementAnnotations = builder.e.toTypedArray()
    /**
     * Maps each element name to its position; when names repeat, the last position wins.
     */
    val indices: Map<String, Int> = elementNames.withIndex().map { it.value to it.index }.toMap()
    val typeParameterDescriptors: Array<e_2> = u_2.b(
        typeParams
    )

    /**
     * Computed on the first hashCode call and cached after that.
     */
    val hashCodeLazy: Lazy<Int> = lazy(DispatchingAction(this, 12))


    override fun d(): String = serialName



    override fun b(): Int = elementCount

    override fun c(): c_2 = annotations

    override fun a(i: Int): e_2 {
        return elementDescriptors[i]
    }

    /**
     * Compares serial name, type parameters, element count, and each element's descriptor name and
     * annotations; the element names themselves are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SerialDescriptorImpl) return false
        if (serialName != other.d()) return false
        if (!Arrays.equals(typeParameterDescriptors, other.typeParameterDescriptors)) return false
        if (elementCount != other.b()) return false
        for (i in 0 until elementCount) {
            if (elementDescriptors[i].d() != other.a(i).d() || elementDescriptors[i].c() != other.a(i).c()) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return hashCodeLazy.value
    }

    /**
     * For name Point with elements x and y whose descriptors are named Int, this gives Point(x:
     * Int, y: Int); with no elements it gives Point().
     */
    override fun toString(): String {
        return (0 until elementCount).joinToString(", ", "$serialName(", ")") { index ->
            elementNames[index] + ": " + a(index).d()
        }
    }
}
