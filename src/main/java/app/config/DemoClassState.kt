/*
 * Holds one demo-class record as mutable properties with defaults, so Firestore's object mapper
 * can build it through the no-argument constructor and read or write each field by name. Most
 * fields start null, while the counters, lists, queue size, platform, refresh flag and app name
 * start with set values.
 */
package app.config

import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

class DemoClassState {

    var deviceID: String? = null
    var studentName: String? = null
    var countryCode: String? = null
    var studentClass: String? = null
    var board: String? = null
    var medium: String? = null
    var subject: String? = null
    var curriculum: String? = null
    var studentID: String? = null
    var appLanguage: String? = null
    var appVersion: String? = null
    var demoClassActiveTeacherID: String? = null
    var demoClassActive: Boolean? = null
    var noOfDemoClassesCompleted = 0
    var teachersIdsTakenDemo: List<String> = ArrayList()
    var currentIDForLearning: String? = null
    var moreSpecificIDForLearning: String? = null
    var budgetType: String? = null
    /**
     * Firestore writes the server's commit time here when this field is null at write time, so a
     * freshly built local instance keeps null until it is saved and read back.
     */
    @ServerTimestamp
    var timeStamp: Date? = null
    var currency: EducateCurrency? = null
    var lastDemoClassTaken: Date? = null

    /**
     * Starts at 1 while the other counters start at 0, so a newly created record already counts
     * one started demo class.
     */
    var noOfDemoClassesStarted = 1
    var askEveryOneToExit: Boolean? = null
    var askQueueToExit: Boolean? = null
    var callForQueueTeacher: Boolean? = null
    var teachersIdsInQueue: List<String> = ArrayList()
    var rejectedCallTeachersIds: List<String> = ArrayList()
    var fee: Float? = null
    /**
     * Defaults to 3 when the stored document has no value for this field.
     */
    var queueMaxSize: Int = 3
    var noOfDemoClassesJoined: Int = 0
    var platform: String? = "Android"
    var refreshDemo: Int? = 0
    var appName: String? = "learningapp"

    /**
     * Firestore fills this from the document's own ID when the object is read, rather than from a
     * stored field.
     */
    @DocumentId
    var documentId: String? = null
}
