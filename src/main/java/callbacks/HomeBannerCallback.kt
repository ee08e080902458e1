/*
 * Feature-card taps fall through to onBannerClick by default, so implementers can handle both
 * kinds in one method.
 */
package callbacks

import com.midavel.theteachingapp.dapp.ui.home.enums.BannerType

/** Home screen taps on a banner or on a feature card. */
interface HomeBannerCallback {
    fun onBannerClick(bannerType: BannerType)
    fun onFeatureClick(bannerType: BannerType) = onBannerClick(bannerType)
}
