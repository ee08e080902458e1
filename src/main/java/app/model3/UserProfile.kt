/*
 * A user's profile record for Firestore, covering identity, contact, location, learning
 * preferences, classroom membership, and counters and history of demo and post activity. Every
 * property has a default, so the class can be built with no arguments and then filled through
 * setters. The timestamp is left null so the server sets it on write.
 */
package app.model3

import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

class UserProfile {
    var disableDemoCalling: Boolean = false

    var hideFindTeacher:Boolean = false

    /**
     * This is the inverse of hideFindTeacher and is not linked to the stored showFindTeacher field
     * below, so the two can disagree.
     */
    val getShowFindTeacher: Boolean
        get() = !hideFindTeacher

    var subject: String? = null
    var state: String? = null
    var medium: String? = null
    var latitude: Double? = null
    var longitude: Double? = null

    var languageList: List<String> = ArrayList()

    var haveClassRoomId:Boolean? = null
    var id: String? = null
    var showFindTeacher: Boolean? = false
    var classes: String? = null
    var address: String? = null
    var city: String? = null

    var lastDemoJoinedTime:Date? = null

    var platform:String? = "Android"

    @ServerTimestamp
    var timestamp:Date? = null

    var curriculum:String? = null
    var board:String? = null
    var moreSpecificIDForLearning: String? = null
    var currentIDForLearning:String? = null

    var country:String? = null
    var postalCode:String? = null
    var about: String? = null
    var gender: String? = null
    var age: String? = null
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var profileUrl: String? = null
    var currentClassroomID: String? = null
    var deviceID: String? = null

    var appVersion: String? = null

    var appLanguage: String? = null

    var selectedLanguage: String? = null

    var countryCode: String? = null
    var noOfDemoTaken:Int = 0

    /**
     * It is declared read-only but starts as a mutable map, so changing it through this type means
     * assigning a new map.
     */
    var demoStartedMap: Map<String, Int> = mutableMapOf()

    var classroomIds: MutableList<String> = ArrayList()
    var pendingClassroomIds: List<String> = ArrayList()
    var rejectedClassroomIds: List<String> = ArrayList()

    var noOfPostCreated:Int = 0


    var postCreatedMap: Map<String, Int> = mutableMapOf()

    var classTeachingID: String? = null

    var currentClassroom: ClassroomData? = null


    var androidFCMToken:String? = null

    var lastPostCreatedDate:Date? = null
    var lastPostCreatedID:String? = null
    var lastDemoCreatedID:String? = null
    var lastDemoCreatedTime:Date? = null

    var noOfDemoStarted:Int = 0

    /**
     * Entries may be null, unlike classroomIds.
     */
    var demoCreatedIDs: MutableList<String?> = ArrayList()


    var appName: String? = "learningapp"



}
