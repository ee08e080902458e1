/*
 * Models a classroom as a mutable record of its names, creator and institute, member and
 * pending-member ids, fee terms and app settings. Every property has a default, so an instance can
 * be built empty and filled one field at a time.
 */
package app.model3

import com.midavel.theteachingapp.dapp.ui.payments.enums.PaymentType
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.google.firebase.firestore.ServerTimestamp

import java.util.ArrayList
import java.util.Date

class ClassroomData {
    var id: String? = null
    var name: String? = null
    var creatorId: String? = null
    var creatorName: String? = null
    var instituteId: String? = null
    var instituteName: String? = null
    /**
     * Id lists start empty rather than null, so they can be read without null checks.
     */
    var teacherIds: List<String> = ArrayList()
    var studentIds: List<String> = ArrayList()
    var pendingTeacherIds: List<String> = ArrayList()
    var pendingStudentIds: List<String> = ArrayList()
    var fees: Float? = null
    var currency: EducateCurrency? = null
    var subjectName: String? = null
    var feesDurationMonth: Int? = null
    var budgetType: String? = null
    var countryCode: String? = null
    var takeScreenshot: Boolean = true
    var feesStartDate: Date? = null
    var autoDownloadLectures: Boolean = false
    var lockAdmissions: Boolean = false
    var paymentType: PaymentType? = null
    var appVersion: String? = null
    var appLanguage: String? = null
    var videoUploadSizeLimit: Int? = null
    var proposalId: String?=null
    var deviceID: String? = null
    var allowAfterPayment: Boolean = false
    var normalCommissionPercent: Float?=null
    var createdByEducateIntro: Boolean?=null
    var createdByEducate: Boolean?=null
    var postID: String?=null
    var newFeeSetUp: Boolean? = false
    var platform: String? = "Android"


    /**
     * Firestore fills this from the server clock when it is null at write time.
     */
    @ServerTimestamp
    var timestamp: Date? = null
}
