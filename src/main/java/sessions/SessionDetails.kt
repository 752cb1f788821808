/*
 * Holds the identifiers, index and start timestamp of one session, compared and hashed by value.
 */
package sessions

class SessionDetails(

    val sessionId: String,

    val sessionStartTimestampUs: Long,

    val sessionIndex: Int,

    val firstSessionId: String
) {
    /**
     * Equality compares all four fields, so two instances with the same values work as the same
     * map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDetails) return false

        if (sessionId != other.sessionId) return false
        if (firstSessionId != other.firstSessionId) return false
        if (sessionIndex != other.sessionIndex) return false
        if (sessionStartTimestampUs != other.sessionStartTimestampUs) return false

        return true
    }

    /**
     * A field added to equals must join this 31-based combination too, so that equal objects keep
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + firstSessionId.hashCode()
        result = 31 * result + sessionIndex.hashCode()
        result = 31 * result + sessionStartTimestampUs.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId, firstSessionId=$firstSessionId, sessionIndex=$sessionIndex, sessionStartTimestampUs=$sessionStartTimestampUs)"
    }
}
