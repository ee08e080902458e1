package app.poll

import com.google.firebase.firestore.y_2
import java.util.Date

class PollQuestion {
    var id: String? = null
    var teacherID: String? = null
    var isMCQ: Boolean = false
    var question: String? = null
    /**
     * -1 lies outside every valid options index.
     */
    var correctPosition: Int = -1
    var options : List<PollOption> = ArrayList<PollOption>()
    var isAlreadySubmitted: Boolean= false
    var studentSelectedPosition: Int = -1


    /**
     * LinkedHashMap keeps insertion order when iterating.
     */
    var counterMap: Map<String, Int> = LinkedHashMap<String, Int>()
    var studentIds: Map<String, Int> = LinkedHashMap<String,Int>()

    @y_2
    var startTime: Date?= null


}
