package status

/**
 * StatusType is an immutable state object holding a status name and optional details.
 */
class StatusType(
    /** Name of this status type.  */
    val name: String,
    /** Status details, may be null. */
    val detail: String?
) {
    // Compare both the status name and the status details
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StatusType) {
            return false
        }

        // Compare status names
        if (!name.equals(other.name)) {
            return false
        }
        // The detail is part of equality, so the same name with different details is unequal. Two
        // null details are equal.
        return detail == other.detail
    }

    /**
     * Only the name is printed, so statuses that differ only in detail print the same.
     */
    override fun toString(): String {
        return name
    }

    /**
     * This hashes the same fields that equals compares, so equal statuses share a hash. A null
     * detail adds 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    companion object {
        // Unknown status
        @JvmField
        val unknown = StatusType(
            name = "UNKNOWN",
            detail = null
        )
    }
}
