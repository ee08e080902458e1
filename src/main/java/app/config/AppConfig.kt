/*
 * Holds the app's settings as public mutable properties, each starting from the default written
 * here. The class has no methods, so nothing checks or links the values: each stays as initialized
 * until other code assigns it. Many settings come in pairs with In/IN and Out/Outside suffixes,
 * which can hold different values. Nullable String fields start as null, so readers must handle a
 * missing value.
 */
package app.config

import java.util.ArrayList

class AppConfig {
    var SCALEWAY_SERVER_URL: String? = null
    var AMAZON_SERVER_URL_V2: String? = null
    var DEMO_CLASSROOM_ADD = true
    var ACCESS_KEY_SCALE_WAY: String? = null
    var SECRET_KEY_SCALE_WAY: String? = null
    var END_POINT_SCALE_WAY: String? = null
    var BUCKET_SCALE_WAY: String? = null
    var YOUTUBE_KEY: String? = null
    var DEMO_CLASSROOM_ID: String? = null
    var jitsiMeetURL: String? = null
    var jitsiMeetURLForNoStudents: String? = null
    var jitsiMeetURLForLarge: String? = null
    var whiteBoardURL: String? = null
    var AMAZON_SERVER_URL: String? = null
    var liveClassVideoIN: String? = null
    var liveClassVideoOut: String? = null
    var showFree = true
    var askAndroidRatingLatest = true
    var askAndroidRatingLearningApp = true
    var allowTestForFreeIn = true
    var allowRecordingForFree = true
    var allowVideoUploadingFree = true
    var allowLiveClassForFreeIn = true
    var allowTestForFree = true
    var allowTestForAll = true
    var allowMaterialForAll = true
    var allowLiveClassForFree = true
    var allowYoutubeVideoLinkForFree = true
    var allowDriveLinkForFree = true
    /**
     * Daily apply limits: a paid user gets 6, double the 3 a free user gets.
     */
    var freeUserApplyDailyCount = 3
    var paidUserApplyDailyCount = 6
    var discountShowingNumber = 2
    var educateLinkedAccountID: String? = null
    /**
     * Commission values are Floats; the default here is 0f, while the educate commission defaults
     * to 10f.
     */
    var normalCommissionPercent = 0f
    var premiumOnlyDemoEnable = false
    var stopGivingFreeTrial = false
    var educateCommissionPercent = 10f
    var testVideoYoutubeIN: String? = null
    var testVideoYoutubeOutside: String? = null
    var studentDemoVideoID: String? = null
    var disableStripe = false
    /**
     * Recording bitrate defaults to 4000000, higher than the 2500000 set for large meetings below.
     */
    var videoRecordingBitrate = 4000000
    var videoRecordingFrameRate = 30
    /**
     * Upload limits are bare Ints with no unit in the code; images default to 200, while video and
     * PDF both default to 300.
     */
    var videoUploadSizeLimit = 300
    var imageUploadSizeLimit = 200
    var pdfUploadSizeLimit = 300
    var showContactUsForTeacher = false
    var showContactusOnPricingOut = false
    var maxCoTeachersAllowed = 1
    /**
     * Large-meeting cap defaults to 30 students.
     */
    var maxStudentsForLargeMeeting = 30
    /**
     * Email login defaults differ by pair: off for In, on for Out.
     */
    var enableEmailLoginIn = false
    var enableEmailLoginOut = true
    var largeMeetingVideoBitrate = 2500000
    var contactEmail: String? = null
    var contactPhoneNoIndiaTeacher: String? = null
    var contactPhoneNoIndiaStudent: String? = null
    var contactPhoneNoOutside: String? = null
    var enableDeleteAccount = true
    var noOfPostCreationInaDay = 4
    var noOfDemoAllowedInaDay = 10
    var twoDemoTakingDifferenceInMin = 5
    var enableStudentDemoCallingIn = true
    var enableStudentDemoCallingOut = true
    var enablePostCreationIn = true
    var enablePostCreationOut = true
    /**
     * Both demo waits default to 120 seconds, which is two minutes.
     */
    var studentDemoMainWaitingTimeInSecNew = 120
    var studentDemoQueueWaitingTimeInSecNew = 120
    var lockScreenCallingTimeInSec: Long = 80
    var loginScreenVideoId: String? = null
    var loginScreenVideoIdLearningApp: String? = null
    /**
     * Typed Long, unlike the Int waits above; 300 seconds is five minutes.
     */
    var queueWaitingTimeInSeconds: Long = 300
    var maxTeachersAllowedInQueue = 5
    var callRingToneRings = 3
    /**
     * Boolean? defaults to true but can be set to null, so readers must decide how to treat null
     * as well as true and false.
     */
    var showNormalPhoneLogin: Boolean? = true
    var showNormalPhoneLoginLearningApp: Boolean? = true
    /**
     * Starts as an empty list, so no version code is listed until another value is assigned.
     */
    var disabledVersionForCalling: List<Int> = ArrayList()
    var noOfDemoAllowedInaDayTeacher = 10
    var twoDemoTakingDifferenceInMinTeacher = 10
    var showWebsiteLink = true
    var showContactUsForStudent = true
    var pageDescriptionStudentWaiting: String? = "Learn your syllabus at your own pace with Brightpath teachers."
    var pageTitleStudentWaiting: String? = "1-1 Personalized learning."
    var buttonTitleStudentWaiting: String? = "To Get an Intro Class Click below:-"
    var briefDescriptionForTeacherApplying: String? = ""
    var transferHold: Boolean? = false
    /**
     * Nullable Long; the default of 48 hours is two days. transferHold defaults to false.
     */
    var transferHoldUntilHours: Long? = 48
    var freeTrialDays = 3
    var noDaysToShowRatingForCancelDialog = 5
    var removePremiumTabIn = false
    var removePremiumTabOut = false
    var demoYoutubeVideoIDIN: String? = null
    var demoYoutubeVideoIDOut: String? = null
    var stopStudentVideoIntro = true
    var stopTeacherVideoIntro = true
    var razorPayStaringContactNumber: Int? = 12345
    var teacherFeeSetRoute: String? = null
    var teacherFeeNotSetRoute: String? = null
    /**
     * A default of 0 seconds means no initial delay unless another value is assigned.
     */
    var demoClassRecordingInitialDelayInSec: Long = 0
    var demoEnablingInstructions: String? = ""
    var studentDemoVideoText: String? = "Learn How this Works?"
    var enableRazForOut = true
    /**
     * The In and Out fields start with the same ID, so both cases show the same video until one of
     * them is changed.
     */
    var howToUseVideoIdIn: String? = "sazAJt7YCXU"
    var howToUseVideoIdOut: String? = "sazAJt7YCXU"
    var otpResendTime: Long = 180
    var latestVersionCode = 69
    var websiteUrl: String? = "https://brightpath.example/"
    var aiContentUrl: String? = ""
    /** Base URL of the Razorpay REST API (orders, linked accounts). */
    var razorpayApiUrl: String? = "https://api.razorpay.com/"
    var showWallet = true
    var RATING_ASKING_TEXT: String? = null
}
