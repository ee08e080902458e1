/*
 * Holds a student's proposal to a teacher for Firestore: budget and currency, description, course,
 * subject and topic lists, linked post and chat ids, a reply status, and the sender's device, app
 * and country details.
 */
package app.request

import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class Proposal() {
    var appLanguage: String? = null
    var appVersion: String? = null
    var budget: Long? = null
    var budgetType: String? = null
    var chatID: String? = null

    var countryCode: String? = null
    var currency: EducateCurrency? = null
    var decription: String? = null
    var deviceID: String? = null
    var postID: String? = null
    /**
     * Firestore fills this with the server's time when it is null on write.
     */
    @ServerTimestamp
    var proposalTime: Date? = null
    var studentID: String? = null
    var studentName: String? = null
    var teacherID: String? = null
    var teacherName: String? = null
    var title: String? = null
    /**
     * Firestore sets this from the document's id when reading and leaves it out of the stored
     * fields; new objects keep the empty default.
     */
    @DocumentId
    val documentId: String = ""

    var courseList: MutableList<String> = ArrayList<String>()
    var subjectList: MutableList<String> = ArrayList<String>()
    var topicList: MutableList<String> = ArrayList<String>()
    /**
     * A newly built proposal starts as not answered.
     */
    var proposalCurrentStatus: ProposalCurrentStatus? = ProposalCurrentStatus.NOT_ANSWERED

    var platform: String? = "Android"

}
