/*
 * Holds a non-empty list of camera IDs and an optional compat ID as a value object. Equality and
 * hashing use both fields, so identifiers built from the same IDs in the same order with equal
 * compat IDs are interchangeable as map or set keys.
 */
package app.camera3

class CameraIdentifier(cameraIds: ArrayList<String>, compatId: J.h_2?) {
    @JvmField
    val cameraIds: ArrayList<String>

    @JvmField
    val compatId: J.h_2?

    init {
        ck.j_2.d(!(cameraIds.isEmpty()), "Camera ID set cannot be empty.")
        this.cameraIds = cameraIds
        this.compatId = compatId
    }

    val internalId: String
        /**
         * The only camera ID; valid only for identifiers with a single camera ID.
         */
        get() {
            ck.j_2.h("getInternalId() is only available for single-camera identifiers.", cameraIds.size == 1)
            return jf.m_2.a0(cameraIds)
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CameraIdentifier) {
            return false
        }
        val that = other
        // ArrayList equality depends on order, so ["0","1"] and ["1","0"] are different
        // identifiers.
        return cameraIds == that.cameraIds && compatId == that.compatId
    }

    public override fun hashCode(): Int {
        var result = cameraIds.hashCode()
        // A null compatId adds 0, which matches equals treating two null compat IDs as equal.
        result = 31 * result + (if (compatId != null) compatId.hashCode() else 0)
        return result
    }

    public override fun toString(): String {
        // For IDs "0" and "1" with no compat ID this gives CameraIdentifier{cameraIds=0,1}, and
        // the compatId part is left out.
        return ("CameraIdentifier{"
                + "cameraIds="
                + cameraIds.joinToString(",")
                + (if (compatId == null) "" else ", compatId=" + compatId)
            + '}')
    }
}
