/*
 * Models one learning request as a Firestore document. Every property has a default, so the class
 * can be built with no arguments and filled in field by field when a document is read back.
 * Firestore fills documentId and postCreatedDate itself, and the app sets the remaining fields.
 */
package app.request

import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

class LearningRequest {
    // for Chat system
    var teacherIDs: List<String> = mutableListOf()
    var chatIDs: List<String> = mutableListOf()
    var proposalIDs: List<String> = mutableListOf()
    // for user
    var userId: String?=null
    var userName: String?=null
    var userEmail: String?=null
    var userPhone: String?=null
    var userCurrentLocation: String?=null
    var userCurrentCountryCode: String?=null
    var userCurrentState: String?=null
    @ServerTimestamp
    var postCreatedDate: Date?=null // null until Firestore fills in the server timestamp
    var active: Boolean = true
    // for this request
    var title: String?=null
    var decription: String?=null
    var budget: Long?=null
    var budgetType: String?=null
    var currentIDForLearning: String?=null
    var moreSpecificIDForLearning: String?=null
    var currency: EducateCurrency?=null
    var curriculum: String?=null
    var state: String?=null
    var country: String?=null
    var medium: String?=null
    var board: String?=null
    var classes: String?=null
    var subject: String?=null
    var classTeachingID: String?=null
    var deviceId: String?=null
    var editedDate: Date?=null
    /**
     * The platform and appName defaults are stored with every saved request unless the app changes
     * them.
     */
    var platform : String? = "Android"
    /**
     * Firestore fills this from the document's own ID on read and leaves it out on write, so it
     * stays empty on a new object until that object is read back.
     */
    @DocumentId
    var documentId: String=""
    var appUser: AppUser?=null
    var courseList: MutableList<String> = mutableListOf()
    var subjectList: MutableList<String> = mutableListOf()
    var topicList: MutableList<String> = mutableListOf()

    var appLanguage: String? = null

    /**
     * Unlike courseList, subjectList and topicList, the search lists allow null elements, and the
     * search maps below may themselves be null.
     */
    var courseListSearch: List<String?> = mutableListOf()
    var subjectListSearch: List<String?> = mutableListOf()
    var topicListSearch: List<String?> = mutableListOf()

    var courseMapSearch: Map<String, Boolean?>? = mutableMapOf()
    var subjectMapSearch: Map<String, Boolean?>? = mutableMapOf()
    var topicMapSearch: Map<String, Boolean?>? = mutableMapOf()

    var appName = "learningapp"
}
