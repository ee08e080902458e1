/*
 * Sets the activity title, then asks the shared BaseMiscViewModel for a policy document and loads
 * its url into a WebView once the observed LiveData delivers it. The progress layout is hidden
 * when the page finishes loading or when no url arrives.
 */
package com.midavel.theteachingapp.dapp.ui.support.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FeeDashboardWebBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel

/**
 * BaseMisc WEBVIEW_FRAGMENT (side menu: privacy policy, terms): the title given as toolbar_title is the screen's
 * title, and the policy document Keys/{PrivacyPolicy|TermsCondition} (getPolicyAndTerm) gives the page to load.
 */
class WebViewFragment : Fragment() {
    /**
     * Scoped to the grandparent fragment, so selectedSubject and policyDataObject are shared with
     * the other screens that use the same owner.
     */
    private val viewModel: BaseMiscViewModel by viewModels({ requireParentFragment().requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FeeDashboardWebBinding.inflate(inflater, container)
        val webView = binding.webView as WebView
        requireActivity().title = viewModel.selectedSubject
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.progressLayout.visibility = View.GONE
            }
        }
        viewModel.policyDataObject.observe(viewLifecycleOwner) { policy ->
            val url = policy?.url
            // A null policy or url hides the spinner and shows a retry toast instead of loading
            // anything.
            if (url != null) webView.loadUrl(url)
            else {
                binding.progressLayout.visibility = View.GONE
                Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }
        }
        // Only an exact match with the privacy_policy string picks PrivacyPolicy; any other title
        // loads the terms.
        viewModel.getPolicyAndTerm(if (viewModel.selectedSubject == getString(R.string.privacy_policy)) "PrivacyPolicy" else "TermsCondition")
        return binding.root
    }
}
