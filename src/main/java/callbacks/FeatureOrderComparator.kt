/*
 * Sorts BannerEntry items by ascending order, so order 1 comes before order 3.
 */
package callbacks

import banners.BannerEntry

/** Orders the home feature cards by their order field. */
class FeatureOrderComparator : Comparator<BannerEntry> {
    override fun compare(a: BannerEntry, b: BannerEntry) = a.order.compareTo(b.order)
}
