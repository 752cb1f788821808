/*
 * Holds an optional user id, an optional device id and a property map, with value equality,
 * hashing and text form over all three.
 */
package identity

class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Identity) return false

        if (userId != other.userId) return false
        if (deviceId != other.deviceId) return false
        // Map equality compares entries, so two separate maps with the same contents still match.
        if (userProperties != other.userProperties) return false

        return true
    }

    /**
     * Folds the three hashes with factor 31 and uses 0 for a null id, so equal instances always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + userProperties.hashCode()
        return result
    }

    override fun toString(): String {
        return "Identity(userId=$userId, deviceId=$deviceId, userProperties=$userProperties)"
    }
}
