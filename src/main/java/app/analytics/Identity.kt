/*
 * Immutable value of optional user and device ids plus user properties, empty by default.
 */
package app.analytics

data class Identity constructor(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any> = emptyMap()
)
