/*
 * Wraps a Locale2Impl so that equality, hashing and toString all use the value's asString text,
 * letting wrappers with equal text act as one key in sets or maps.
 */
package common

class IdentifierWrapper (value : Locale2Impl  )
{
    val value : Locale2 = value

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is IdentifierWrapper)
            return false

        if (this === other)
            return true

        // Equal text means equal wrappers, which matches the hash below.
        return this.value.asString()== other.value.asString()
    }
    override fun hashCode(): Int {
        return value.asString().hashCode()
    }
    override fun toString(): String = value.asString()

}
