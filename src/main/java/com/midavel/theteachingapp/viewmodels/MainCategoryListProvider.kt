/*
 * Each call returns a new, empty MutableLiveData for a nullable list of BannerEntry items.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

import banners.BannerEntry

internal object MainCategoryListProvider : () -> MutableLiveData<List<BannerEntry>?> {
    override fun invoke(): MutableLiveData<List<BannerEntry>?> {
        return MutableLiveData<List<BannerEntry>?>()
    }
}
