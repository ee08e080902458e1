/*
 * Identifies an event by surface, view tag and name, and compares by value.
 */
package app.react

data class SynchronousEvent(val surfaceId: Int, val viewTag: Int, val eventName: String)
