/*
 * Student report that requires a teacherId; Firestore fills a null timestamp with server time.
 */
package app.report

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class ReportStudent(
    var teacherId : String,
    var studentId: String? = null,
    var postChatID: String? = null,
    var postID: String? = null,
    var reason: String? = null,
    @ServerTimestamp
    var timestamp: Date? = null,
)
