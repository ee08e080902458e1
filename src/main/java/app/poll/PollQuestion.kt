/*
 * Holds one poll question as a mutable Firestore-mapped model, with its options, correct and
 * chosen positions, and count maps.
 */
package app.poll

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class PollQuestion {
    var id: String? = null
    var teacherID: String? = null
    var isMCQ: Boolean = false
    var question: String? = null
    /**
     * Defaults to -1, which lies outside any valid option index.
     */
    var correctPosition: Int = -1
    var options : MutableList<PollOption> = ArrayList<PollOption>()
    var isAlreadySubmitted: Boolean= false
    var studentSelectedPosition: Int = -1


    var counterMap: Map<String, Int> = LinkedHashMap<String, Int>()
    var studentIds: Map<String, Int> = LinkedHashMap<String,Int>()

    /**
     * Firestore fills this with server time when it is null on write.
     */
    @ServerTimestamp
    var startTime: Date?= null


}
