/*
 * Mutable banner data; order starts at 0, both nullable flags at false, and content, type and link
 * at null.
 */
package banners

import com.midavel.theteachingapp.dapp.ui.home.enums.BannerType

/** One home banner: HTML [content], opening a feature [type] or a [link] when tapped. */
class BannerItem {
    var order: Int = 0
    var content: String? = null
    var type: BannerType? = null
    var link: String? = null
    var forFindTeacher: Boolean? = false
    var needClassroom: Boolean? = false
}
