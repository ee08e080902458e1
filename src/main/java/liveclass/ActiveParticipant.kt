/*
 * Mutable holder whose nullable id and name both start null.
 */
package liveclass

/** A user who joined a live class (listed in its attendance by name). */
class ActiveParticipant {
    var id: String? = null
    var name: String? = null
}
