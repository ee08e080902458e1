/*
 * onSubscriptionSuccess forwards to onGoPremium, the only method implementers must write.
 */
package ub

/** What the premium pricing dialog tells its host when the user chooses to subscribe. */
interface PricingDialogActions {
    fun onGoPremium()
    fun onSubscriptionSuccess() = onGoPremium()
}
