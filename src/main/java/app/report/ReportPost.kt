/*
 * Post report record; Firestore fills a null timestamp with server time on write.
 */
package app.report

import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class ReportPost(
    var postID: String? = null,
    var teacherId : String? = null,
    var reason: String? = null,
    @ServerTimestamp var timestamp: Date? = null,
)
