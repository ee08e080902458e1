// Stands in for zhpan BannerViewPager's BaseBannerAdapter (io.github.zhpan-bannerview, not served): pages from a layout and a bind call.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    private var items: List<T> = emptyList()

    fun getData() = items

    fun setData(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    abstract fun getLayoutId(viewType: Int): Int

    protected abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder<T>(
        LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
            .apply { layoutParams = ViewGroup.LayoutParams(-1, -1) })

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = bindData(holder, items[position], position, items.size)

    override fun getItemCount() = items.size
}
