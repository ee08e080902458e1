/*
 * Runs onFinish while the pager is on its first page. On any later page it makes both the previous
 * and the next controls visible.
 */
package com.midavel.theteachingapp.dapp.ui.misc.fragments

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class FinishPagerHandler(
    private val onFinish: () -> Unit,
    private val pagerState: PagerState,
    private val showPrevious: MutableState<Boolean>,
    private val showNext: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (pagerState.currentPage == 0) {
            onFinish.invoke()
        } else if (pagerState.currentPage > 0) {
            showPrevious.value = true
            showNext.value = true
        }
    }
}
