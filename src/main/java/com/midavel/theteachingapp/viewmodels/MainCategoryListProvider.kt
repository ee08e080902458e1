package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData

import home.FeatureItem

/**
 * Each call returns a new LiveData whose value is null until set.
 */
internal object MainCategoryListProvider : () -> MutableLiveData<List<FeatureItem>?> {
    override fun invoke(): MutableLiveData<List<FeatureItem>?> {
        return MutableLiveData<List<FeatureItem>?>()
    }
}
