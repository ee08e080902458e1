/*
 * Bundles an optional event type, keyed event properties and user properties.
 */
package app.analytics

data class AnalyticsEvent(
    val eventType: EventType? = null,
    val eventProperties: Map<String, Event>? = null,
    val userProperties: UserProperties? = null
)
