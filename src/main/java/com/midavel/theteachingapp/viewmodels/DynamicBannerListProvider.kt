/*
 * Each call creates a new MutableLiveData for a nullable BannerConfig, empty until a value is set.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

import home.BannerConfig

internal object DynamicBannerListProvider : () -> MutableLiveData<BannerConfig?> {
    override fun invoke(): MutableLiveData<BannerConfig?> {
        return MutableLiveData<BannerConfig?>()
    }
}
