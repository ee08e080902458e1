/*
 * Reads a two-document query result and keeps the visible features. When banners are enabled, it
 * also keeps only the banners that match the student's state. It then publishes the sorted banners
 * and features on the view model. Both filtered lists come from the caller and are filled in
 * place, and any exception publishes a null feature list.
 */
package com.midavel.theteachingapp.viewmodels

import callbacks.FeatureOrderComparator

import com.google.firebase.firestore.QuerySnapshot

import home.BannerConfig
import banners.BannerItem
import home.FeatureConfig
import banners.BannerEntry

internal class MainFeatureListListener(
    private val filteredFeatures: ArrayList<BannerEntry>,
    private val showBanners: Boolean,
    private val viewModel: MainViewModel,
    private val filteredBanners: ArrayList<BannerItem>
) : (QuerySnapshot?) -> Unit {
    override fun invoke(results: QuerySnapshot?) {
        val model = viewModel
        try {
            val documents = results!!.documents
            // Document 1 must hold the FeatureConfig and document 0 the BannerConfig; a null
            // result or fewer than two documents throws into the catch.
            val features = documents.get(1)
                .toObject(FeatureConfig::class.java)
            val banners = documents.get(0)
                .toObject(BannerConfig::class.java)

            val featureList = features?.features ?: emptyList()
            for (item in featureList) {
                if (item.getFeatureVisibilityStatus) {
                    filteredFeatures.add(item)
                }
            }

            if (showBanners) {
                val bannerList = banners?.banners ?: emptyList()
                // A banner is kept if it is for find-teacher and the student allows it, or it
                // needs a classroom while a join code is pending, or it has both flags false; null
                // flags match nothing.
                for (b in bannerList) {
                    val showFindTeacher = b.forFindTeacher
                    if (showFindTeacher == true && model.student?.getShowFindTeacher == true) {
                        filteredBanners.add(b)
                    } else if (b.needClassroom == true && model.pendingJoinCode != null) {
                        filteredBanners.add(b)
                    } else if (b.forFindTeacher == false && b.needClassroom == false) {
                        filteredBanners.add(b)
                    }
                }
                if (banners != null) {
                    banners.banners = filteredBanners
                }
            }

            if (banners != null) {
                banners.sortBannersByOrder()
            }
            model.bannerResponse.setValue(banners)
            model.mainCategoryList.setValue(
                filteredFeatures.sortedWith(FeatureOrderComparator())
            )
        } catch (e: Exception) {
            model.mainCategoryList.setValue(null)
            e.printStackTrace()
        }
    }
}
