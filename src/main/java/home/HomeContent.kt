/*
 * Holders for the home content lists, each defaulting to empty.
 */
package home

import banners.BannerEntry
import banners.BannerItem

/** Home screen content documents: the feature cards and the banners, each shown in its order. */
class FeatureConfig {
    var features: List<BannerEntry> = emptyList()
}

class BannerConfig {
    var banners: List<BannerItem> = emptyList()

    /**
     * sortedBy is stable, so banners sharing an order keep their list order.
     */
    fun sortBannersByOrder() {
        banners = banners.sortedBy { it.order }
    }
}
