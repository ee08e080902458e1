/*
 * Holds a teacher's profile as a plain mutable object that Firestore maps to and from a document.
 * Every property has a default, so the class has a no-argument constructor, and each field is read
 * or written through its getter and setter. Collections start empty rather than null, so callers
 * can add to them without a null check. Two date fields are filled in by the server on write, and
 * two fields marked excluded live only in memory.
 */
package app.model3

import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.midavel.theteachingapp.model.SubscriptionType
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.ServerTimestamp
import app.listing.Subject
import schedule2.Slot
import java.util.Date

class TeacherProfile {
    var name: String? = null
    var id:String? = null
    var gender: String? = null
    var subjectsSelected: MutableList<Subject> = mutableListOf()

    var subjectList: MutableList<String> = mutableListOf()
    var teacherJoinedIntro: MutableList<String> = mutableListOf()
    var teacherRejectedIntro: MutableList<String> = mutableListOf()
    var lowerSubjectList: MutableList<String> = mutableListOf()
    var currentIDsForTeaching: MutableList<String> = mutableListOf()
    var languageList: MutableList<String> = mutableListOf()
    var lowerLanguageList: MutableList<String> = mutableListOf()
    var phone: String?=null
    var email: String?=null
    var disableDemoCalling: Boolean = false
    var institute: Boolean = false
    var currency: EducateCurrency? = null
    var streak: Int = 1
    var profileUrl: String? = null
    var purposeID: Int? = null
    var purposeName:String? = null
    var deviceID: String? = null
    var androidFCMToken: String? = null
    var paidAmount: String? = null
    var paid: Boolean = false
    var freeTrialAlreadyGiven: Boolean = false
    var subscriptionType: SubscriptionType? = null
    var address: String? = null
    var currentWorking: String? = null
    var college: String? = null
    var instituteName: String? = null
    var classes: String? = null

    var subscriptionStartDate: Date?= null
    var subscriptionEndDate: Date? = null
    var instituteDescription: String? = null
    var courses: String? = null
    var currentClassroomID: String? = null
    var currentClassroom: ClassroomData? = null
    var pendingClassroomIds: MutableList<String> = mutableListOf()
    var country: String? = null
    var city: String? = null
    var appVersion: String? = null
    var appliedPostID: MutableList<String> = mutableListOf()
    var videoUploadSizeLimit: Int? = null
    var totalExperienceYears: Int? = null
    var linksList: MutableList<LinkEntry> = mutableListOf()
    var courseList: MutableList<String> = mutableListOf()
    var lowerCourseList: MutableList<String> = mutableListOf()
    var state: String? = null
    var postalCode: String? = null
    var selectedLanguage: String? = null
    var appLanguage:String? = null
    /**
     * When timestamp is null at write time, Firestore replaces it with the server's time; a
     * non-null value is written as given.
     */
    @ServerTimestamp
    var timestamp: Date? = null
    var board:String? = null
    var latitude:Double? = null
    var longitude:Double? = null
    var countryCode:String? = null
    /**
     * Follows the same server-filled rule as timestamp, so setting it to null before a save asks
     * for a fresh server time.
     */
    @ServerTimestamp
    var lastTimestamp: Date? = null
    /**
     * New profiles start with Slot(6, 22, 0, 0); a value stored in the document replaces this
     * default when the profile is read.
     */
    var slotForIntro: Slot? = Slot(6, 22, 0, 0)
    var medium:String? = null
    var curriculum:String? = null
    var classroomIds: MutableList<String> = mutableListOf()
    var rejectedClassroomIds: MutableList<String> = mutableListOf()
    // Not stored in Firestore
    @Exclude
    var proposalCurrentStatus: ProposalCurrentStatus? = null
    /**
     * Excluded from Firestore like proposalCurrentStatus, so it is lost whenever the profile is
     * saved and reloaded.
     */
    @Exclude
    var postApplyDescription:String? = null
    /**
     * Defaults to "Android" and is written with the rest of the profile unless it is changed.
     */
    var platform:String? = "Android"
    var instaLink:String? = null
    var facebookLink:String? = null
    var telegramLink:String? = null
    var youtubeLink:String? = null
    var about: String? = null
    var allowDemoCalling: Boolean? = false
    var language:String? = null
    var degree:String? = null
    /**
     * Keys are strings and values are integer counts; the map starts empty so entries can be added
     * directly.
     */
    var demoReceivedDailyMap: MutableMap<String, Int> = mutableMapOf()
    var stripeCustomerID:String? = null


}
