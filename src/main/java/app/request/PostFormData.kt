/*
 * Plain holder whose defaults allow submission with no minimum budget, the largest possible limits
 * and empty choice lists unless other values are set.
 */
package app.request

/**
 * Settings of the find-teacher post form: which fields may stay empty (null counts as optional),
 * the minimum budget per currency and the daily post limit.
 */
class PostFormData {
    /**
     * True by default, while notAllowingMsg stays null until set.
     */
    var allowSubmit: Boolean = true
    var notAllowingMsg: String? = null
    var titleOptional: Boolean? = null
    var descriptionOptional: Boolean? = null
    var phoneNumberOptional: Boolean? = null
    var budgetOptional: Boolean? = null
    var budgetTypeOptional: Boolean? = null
    var subjectOptional: Boolean? = null
    var courseOptional: Boolean? = null
    var topicOptional: Boolean? = null
    var postMinValueRs: Int = 0
    var postMinValueDollar: Int = 0
    /**
     * Int.MAX_VALUE when unset, as is budgetMaxLength, so neither limit is reached by default.
     */
    var postCreationDailyCount: Int = Int.MAX_VALUE
    var pageTitle: String? = null
    var successMsg: String? = null
    var budgetMaxLength: Int = Int.MAX_VALUE
    var subjectList: List<String> = ArrayList()
    var courseList: List<String> = ArrayList()
    var topicList: List<String> = ArrayList()
    var budgetTypeList: List<String> = ArrayList()
}
