package com.midavel.theteachingapp.dapp.ui.misc.fragments

import o1.o0_2
import o1.q0_2

class FinishPagerHandler(
    private val onFinish: () -> Unit,
    private val pagerState: o0_2,
    private val showPrevious: q0_2<Boolean>,
    private val showNext: q0_2<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Page 0 finishes, later pages show both buttons, and a negative page does nothing.
        if (pagerState.a() == 0) {
            onFinish.invoke()
        } else if (pagerState.a() > 0) {
            showPrevious.value = true
            showNext.value = true
        }
    }
}
