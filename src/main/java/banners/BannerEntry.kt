/*
 * Mutable card data; fields start null, except order at 0 and visibility at true.
 */
package banners

/** One feature card of the home screen, shown in [order]; [forPaidUsers] gates it behind premium. */
class BannerEntry {
    var id: String? = null
    var name: String? = null
    var forPaidUsers: Boolean? = null
    var order: Int = 0
    var getFeatureVisibilityStatus: Boolean = true
}
