package com.midavel.theteachingapp.dapp.ui.common.fragments

import app.model4.FaqAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleBinding
import app.binding.WebErrorScreenBinding
import app.click.ClickDispatcher2
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import adapters.AppUtils
import app.model.FaqEntry

/**
 * Fragment that displays frequently asked questions (FAQs) relevant to the app's functionality.
 * It adapts the content based on whether the user is a teacher or a student.
 */
class FAQFragment : Fragment() {
    /**
     * Lazily initializes the [BaseMiscViewModel].
     * The ViewModel is responsible for managing UI-related data and business logic for the FAQ screen,
     * such as fetching the list of FAQs.
     */
    private val baseMiscViewModel by viewModels<BaseMiscViewModel>()

    /**
     * Lazily initializes the [MainViewModel], which is shared with the activity and other fragments.
     * This ViewModel provides access to global application state, such as the current user's role.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The view binding for this fragment, set in [onCreateView].
     * This provides a type-safe way to reference views in the layout file associated with this fragment.
     */
    lateinit var binding: TitleBinding

    /**
     * Inflates the layout for this fragment and sets up UI elements.
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState Bundle that contains the data it most recently supplied in onSaveInstanceState(Bundle).
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layoutView = inflater.inflate(R.layout.faq_screen_layout, container, false)
        // A missing view fails here with its resource name instead of a later anonymous null
        // dereference.
        val recyclerView: RecyclerView = layoutView.findViewById(R.id.faq_recycler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layoutView.resources.getResourceName(R.id.faq_recycler)
            )
        val toolbarView: View = layoutView.findViewById(R.id.toolbar_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + layoutView.resources.getResourceName(R.id.toolbar_layout)
            )
        // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
        binding = TitleBinding(
            layoutView as LinearLayout,
            recyclerView,
            WebErrorScreenBinding.bindHeader(toolbarView),
            0,
        )

        // When the fragment is detached, the screen_view event is skipped. The cast assumes the
        // host is MainActivity.
        activity?.let {
            val params = AppUtils.createBundle(
                "screen_name", ScreenName.FAQ_SCREEN.toString()
            )
            (it as MainActivity).firebaseAnalytics.logEvent("screen_view", params)
        }
        ((binding.extraView as WebErrorScreenBinding).labelView as ImageView)
            .setOnClickListener(ClickDispatcher2(this, 4))
        ((binding.extraView as WebErrorScreenBinding).actionView as TextView).text =
            getString(com.midavel.learningapp.R.string.frequently_asked_questions)

        // The observer is registered before the fetch starts and is tied to the view's lifecycle,
        // so it stops receiving updates once the view is destroyed and is registered again when
        // the view is recreated.
        baseMiscViewModel.fAQList.observe(viewLifecycleOwner, faqObserver)
        // This runs on every view creation, so returning to the screen fetches the list again.
        baseMiscViewModel.getFAQList()
        return layoutView
    }

    /**
     * An observer that handles the list of FAQs.
     * It filters the list based on the user's role and populates the RecyclerView with the relevant FAQs.
     */
    private val faqObserver =
        Observer<List<FaqEntry>?> { faqList ->
            if (!faqList.isNullOrEmpty()) {
                // A null or empty result never reaches here, so the current adapter, if any, stays
                // in place.
                val filteredList = filterFaqList(faqList)
                (binding.titleView as RecyclerView).adapter =
                    activity?.let { FaqAdapter(it, filteredList) }
            }
        }

    /**
     * Filters the full list of FAQs to include only those relevant to the current user's role.
     * @param faqList The complete list of FAQ entries from Firestore.
     * @return A filtered list of [FaqEntry] objects.
     */
    private fun filterFaqList(faqList: List<FaqEntry>?): List<FaqEntry> {
        // Input order is kept.
        val resultList = mutableListOf<FaqEntry>()
        if (!faqList.isNullOrEmpty()) {
            // Only teachers and students get entries. Any other role yields an empty list, so the
            // adapter is set with nothing to show. An entry flagged for both roles appears for
            // either.
            if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
                faqList.forEach {
                    if (it.forTeacher) resultList.add(it)
                }
            } else if (mainViewModel.loadAppUser() == AppUser.IS_STUDENT) {
                faqList.forEach {
                    if (it.forStudent) resultList.add(it)
                }
            }
        }
        return resultList
    }


    companion object {
        const val ZERO = 0
    }

}
