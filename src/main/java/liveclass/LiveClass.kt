/*
 * Holds one live class record as a mutable bean with nullable or empty defaults, shaped for
 * Firestore object mapping.
 */
package liveclass

import com.midavel.theteachingapp.dapp.ui.liveclass.model.CurrentState
import com.google.firebase.firestore.ServerTimestamp
import java.util.ArrayList
import java.util.Date

class LiveClass {
    var id: String? = null
    var name: String? = null
    /**
     * When this is null on write, Firestore fills it with the server's write time.
     */
    @ServerTimestamp
    var startTime: Date? = null
    var endTime: Date? = null
    var teacherID: String? = null
    var RoomID: String? = null
    var RoomKEY: String? = null
    var duration: Long = 0L
    var state: CurrentState? = null
    var activeParticipant: List<ActiveParticipant> = ArrayList<ActiveParticipant>()
    var whiteboardStatus: Boolean? = null
    var liveClassSettings: LiveClassSettings? = null
}
