/*
 * A plain fragment whose only work is inflating the base_splash layout as its view.
 */
package com.midavel.theteachingapp.dapp.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midavel.learningapp.R

/** Start destination of the main graph: hosts the onboarding graph, which starts at SplashScreen. */
class BaseSplashFragment : Fragment() {
    /**
     * Passing false leaves attaching the view to container to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.base_splash, container, false)
}
