// Stands in for zhpan BannerViewPager's BaseViewHolder (io.github.zhpan-bannerview, not served).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
