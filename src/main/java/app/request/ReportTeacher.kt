/*
 * Records a student's report about a teacher, with optional post, chat and reason; studentId has
 * no default, so it must always be given.
 */
package app.request

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class ReportTeacher(
    var studentId: String,
    var teacherId: String? = null,
    var postChatID: String? = null,
    var postID: String? = null,
    var reason: String? = null,
    @ServerTimestamp
    var timestamp: Date? = null
)
