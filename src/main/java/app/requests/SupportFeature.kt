/*
 * Every option shows by default, and isForPaid stays null unless set.
 */
package app.requests

/** Which support options the support screen offers (SupportFeature/First_Version). */
class SupportFeature {
    var isForPaid: Boolean? = null
    var showFeatureRequest: Boolean = true
    var showRaiseIssue: Boolean = true
    var showRequestCallBack: Boolean = true
}
