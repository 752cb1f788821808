/*
 * Value type identifying a method by owner class, name, parameter and return descriptors, with
 * equality and hashing over those four fields.
 */
package signature

import kg.e_2

class NameAndSignature(
    val classInternalName: String,
    val name: e_2,
    val parameters: String,
    val returnType: String
) {
    val jvmDescriptor = classInternalName + "." + name + "(" + parameters + ")" + returnType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameAndSignature) return false

        if (classInternalName != other.classInternalName) return false
        // Whether two names match rests on e_2's own equals; hashCode below uses its hashCode to
        // stay consistent.
        if (name != other.name) return false
        if (parameters != other.parameters) return false
        if (returnType != other.returnType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classInternalName.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + returnType.hashCode()
        return result
    }

    override fun toString(): String {
        return "NameAndSignature(" +
                "classInternalName=" + classInternalName +
                ", name=" + name +
                ", parameters=" + parameters +
                ", returnType=" + returnType +
                ')'
    }
}
