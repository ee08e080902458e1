/*
 * Mutable configuration for the pricing screen: its texts, plan tiers, contact details, stats,
 * features, FAQs, an offer dialog and HTML snippets with their display heights. Every field has a
 * default, and the explicit no-argument constructor is the only one, so an instance starts empty
 * and is filled field by field.
 */
package app.model

class PricingPage {
    var titleOutside: String?=null
    var descriptionOutside: String?=null
    var descriptionNew: String?=null
    var titleNew: String?=null
    var feedbackReason:MutableList<String> = mutableListOf()
    var monthly: PricingBasic?=null
    var specialMonthlyPricing: PricingBasic?=null
    var yearly:PricingFull?=null
    var enterPrise: PricingDetails? = null
    var contactUsDetails: ContactInfo? = null
    var achievements:MutableList<StatsCard> = mutableListOf()
    var illustrationArea:Illustration?=null
    var featuresInSubscription:MutableList<FeatureCard> = mutableListOf()
    var pricingFeaturesHTML:String?=null
    var pricingIllustrationHTML:String?=null
    var paymentButtonEnabled:Boolean = true

    /**
     * Unlike the other flags, this one and hideAudio are nullable, so callers must handle null as
     * well as true and false.
     */
    var hideFree:Boolean? = false

    var hideAudio:Boolean? = false

    var showAchievement:Boolean = true
    var faqList: MutableList<FaqEntry> = mutableListOf()
    var specialDiscountDialog: SpecialOffer?=null
    /**
     * Both heights are nullable, with defaults of 500 and 1200.
     */
    var pricingFeatureHTMLHeight: Int? = 500
    var pricingIllustrationHTMLHeight: Int? = 1200
    constructor()
}
