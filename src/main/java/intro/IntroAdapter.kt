/*
 * Binds InfoCard pages of a banner view into the platform's two-line list item, with no custom
 * layout.
 */
package intro

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.InfoCard
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** Pages of the generic intro banner: each card's icon above its title, then its description. */
class IntroAdapter(val context: FragmentActivity) : BaseBannerAdapter<InfoCard>() {
    override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_2

    override fun bindData(holder: BaseViewHolder<InfoCard>, data: InfoCard, position: Int, pageSize: Int) {
        val title = holder.itemView.findViewById<TextView>(android.R.id.text1)
        title.text = data.title
        // The icon is drawn at the title's left, and a null icon passes 0, so a card without an
        // icon shows none.
        title.setCompoundDrawablesWithIntrinsicBounds(0, data.icon ?: 0, 0, 0)
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = data.description
    }
}
