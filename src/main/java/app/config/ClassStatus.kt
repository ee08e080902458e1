/*
 * A plain mutable holder whose fields all default to null, so readers must handle unset values.
 */
package app.config

import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState

/** State of an active demo class, and which teacher changed it last. */
class ClassStatus {
    var id: String? = null
    var state: CurrentState? = null
    var teacherIDWhoChangeState: String? = null
}
