/*
 * Shows each banner item as an HTML page in a web view inside the banner layout. For every bound
 * item it also attaches a BannerTouchListener that holds this adapter and the item, so that
 * listener can read this adapter's context, listener and clickEnabled when the banner is tapped.
 */
package app.adapters2

import androidx.fragment.app.FragmentActivity
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.home.fragments.HomeFragment
import app.binding.WebCardBinding
import banners.BannerItem
import callbacks.HomeBannerCallback
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter(val context: FragmentActivity, listener: HomeFragment):
    BaseBannerAdapter<BannerItem>() {

    /**
     * The HomeFragment passed in, seen only through HomeBannerCallback; BannerTouchListener sends
     * banner types to it.
     */
    val listener: HomeBannerCallback = listener

    val clickEnabled: Boolean = false

    override fun getLayoutId(viewType: Int): Int = R.layout.banner_layout_item

    override fun bindData(holder: BaseViewHolder<BannerItem>, data: BannerItem, position: Int, pageSize: Int) {
        val binding = WebCardBinding.bind(holder.itemView)
        val bannerItem: BannerItem? = data
        bannerItem?.run {
            binding.webView.setOnTouchListener(BannerTouchListener(this@BannerAdapter, this))
        }

        bannerItem?.content?.let {
            // A banner with null content is not loaded here.
            binding.webView.loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
        }
    }

}
