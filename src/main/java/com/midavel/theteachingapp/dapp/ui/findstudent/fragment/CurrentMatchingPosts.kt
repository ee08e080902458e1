/*
 * Shows a teacher the student request posts that match the IDs in their profile, or a prompt to
 * fill in the profile when there are none. onCreateView styles the subtitle, logs screen analytics
 * and, when the teacher has IDs, starts a Firestore snapshot listener that writes each result into
 * findStudentViewModel.postList. postsObserver watches that LiveData and switches between the list
 * and an empty state. The listener handle lives in postsRegistration so it can be removed before
 * re-registering and when the view is destroyed. A pending ID in mainViewModel.currentUserId opens
 * the matching post on its own once the posts arrive.
 */
package com.midavel.theteachingapp.dapp.ui.findstudent.fragment

import androidx.navigation.Navigation
import com.midavel.theteachingapp.utils.logAppAction
import adapters.PostAdapter
import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.binding.CardItemBinding
import app.callbacks2.ModelListener
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ListenerRegistration
import app.request.LearningRequest

class CurrentMatchingPosts : Fragment(), ModelListener {

    private lateinit var binding: CardItemBinding
    private val postList = mutableListOf<LearningRequest>()
    /**
     * Holds the live Firestore listener; clearing it stops snapshots from writing into the shared
     * view model after this view is gone.
     */
    private var postsRegistration: ListenerRegistration? = null
    val mainViewModel: MainViewModel by activityViewModels()
    private val findStudentViewModel: FindStudentViewModel by activityViewModels()
    private val baseViewModel: BaseFindTeacherStudent by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.current_matching_post_fragment, container, false)
        binding = CardItemBinding.bind(view)
        binding.subtitleText.setOnClickListener {
            (activity as? MainActivity)?.openProfile()
        }
        // The subtitle is noteTitle, two spaces, then actionText, and both spans run from
        // notes.length to the end, so only actionText is enlarged and coloured; for a 5-character
        // title, notes is 7 characters and the spans start at index 7.
        val noteTitle = getString(R.string.current_posts_note_title)
        val spaceText = "  "
        val notes = noteTitle + spaceText
        val actionText = getString(R.string.go_to_profile)
        val result = notes + actionText
        val context = activity
        val actionPart = SpannableStringBuilder(result)
        // With no attached activity the text is still set, just without spans, because the colour
        // lookup needs a context.
        context?.let {
            actionPart.setSpan(
                RelativeSizeSpan(1.3f),
                notes.length,
                actionPart.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            actionPart.setSpan(
                ForegroundColorSpan(it.getColor(R.color.colorAccent)),
                notes.length,
                actionPart.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.subtitleText.text = actionPart
        activity?.let { act ->
            SharedPreferenceHelper.incrementAppAction(act, AppActions.ALL_POST_SCREEN)
            (act as MainActivity).firebaseAnalytics.logAppAction(AppActions.ALL_POST_SCREEN.toString())
        }
        // With a null teacher neither branch runs, so no query starts and only the card click at
        // the end is wired.
        if (mainViewModel.teacher!=null) {
            if (mainViewModel.teacher!!.currentIDsForTeaching.isNotEmpty()) {
                // The observer is bound to viewLifecycleOwner, so it detaches with the view; it is
                // attached before the listener so the first snapshot is shown.
                findStudentViewModel.postList.observe(viewLifecycleOwner, postsObserver)
                val currentIds = mainViewModel.teacher!!.currentIDsForTeaching

                // When detached, the country code is empty, which falls into the outside-India
                // query.
                val userCountry = activity?.let { MiscHelperKotlin.getCountryCode(it) } ?: ""
                // Users in India see posts from India only; everyone else sees posts from outside India.
                val requestQuery = if (userCountry == "in") {
                    findStudentViewModel.firestore2.collection("RequirementPost")
                        .where(Filter.inArray("currentIDForLearning", currentIds))
                        .where(Filter.equalTo("userCurrentCountryCode", userCountry))
                        .orderBy("postCreatedDate", Query.Direction.DESCENDING)
                        .limit(100)
                } else {
                    // The not-equal field is ordered first, as Firestore requires when an
                    // inequality filter is combined with orderBy, so results come grouped by
                    // country code and newest first within each, up to 100.
                    findStudentViewModel.firestore2.collection("RequirementPost")
                        .where(Filter.inArray("currentIDForLearning", currentIds))
                        .where(Filter.notEqualTo("userCurrentCountryCode", "in"))
                        .orderBy("userCurrentCountryCode", Query.Direction.ASCENDING)
                        .orderBy("postCreatedDate", Query.Direction.DESCENDING)
                        .limit(100)
                }
                val viewModel = findStudentViewModel
                // Removing any earlier listener keeps a second onCreateView on the same fragment
                // from leaving two listeners feeding postList.
                postsRegistration?.remove()
                // The error argument is ignored; a failed snapshot sets postList to null, which
                // postsObserver skips, so the progress layout stays visible.
                postsRegistration = requestQuery.addSnapshotListener { snapshot, _ ->
                    viewModel.postList.value = snapshot?.toObjects(LearningRequest::class.java)
                }
                activity?.let { act ->
                    SharedPreferenceHelper.incrementAppAction(act, AppActions.GET_MATCHING_POST)
                    (act as MainActivity).firebaseAnalytics.logAppAction(AppActions.GET_MATCHING_POST.toString())
                }
            } else {
                // No teaching IDs: hide progress and list and show the profile prompt in their
                // place.
                binding.progressLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.containerLayout.visibility = View.VISIBLE
                binding.emptyView.apply {
                    (this as ImageView).setImageResource(R.drawable.no_result_search)
                }
                binding.headerView.apply {
                    (this as TextView).text = getString(R.string.pls_set_profile_to_see_posts)
                }
                binding.card.visibility = View.VISIBLE
                binding.card.setOnClickListener {
                    (activity as? MainActivity)?.openProfile()
                }
            }
        }
        // Runs on every path, so the card opens the profile even when the teacher is null.
        binding.card.setOnClickListener {
            (activity as? MainActivity)?.openProfile()
        }
        return view;
    }

    /**
     * A null list is ignored; an empty one shows the no-match state, and a non-empty one replaces
     * the adapter with a new PostAdapter each time a snapshot arrives.
     */
    private val postsObserver = Observer<List<LearningRequest>?> {list->
        list?.let {
            binding.progressLayout.visibility = View.GONE
            if (it.isNotEmpty()) {
                activity?.let { act ->
                    SharedPreferenceHelper.incrementAppAction(act, AppActions.AT_LEAST_ONE_MATCHING_POST_SHOWN)
                    (act as MainActivity).firebaseAnalytics.logAppAction(AppActions.AT_LEAST_ONE_MATCHING_POST_SHOWN.toString())
                }
                activity?.let { ctx ->
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.VISIBLE
                    binding.containerLayout.visibility = View.GONE
                    binding.recyclerView.adapter = PostAdapter(ctx, it, this@CurrentMatchingPosts, false)
                }
                // currentUserId is compared with each post's documentId and cleared before
                // postClicked, so later snapshots of the same list do not open the detail screen
                // again.
                if (mainViewModel.currentUserId!=null){
                    for(request in it){
                        if (request.documentId == mainViewModel.currentUserId){
                            mainViewModel.currentUserId = null
                            postClicked(request)
                        }
                    }
                }
            } else {
                // No matching posts: show the container and card with the no-match image and
                // header.
                binding.recyclerView.visibility = View.GONE
                binding.containerLayout.visibility = View.VISIBLE
                binding.card.visibility = View.VISIBLE
                binding.emptyView.run {
                    (this as ImageView).also {
                            imageView ->
                        activity?.let {
                            it1 ->
                            Glide.with(it1).load(R.drawable.no_result_search)
                                .into(imageView)
                        }
                    }
                }
                binding.headerView.apply {
                    (this as TextView).text = getString(R.string.no_matching_post)
                }
            }
        }
    }

    /**
     * The listener is removed before the view goes so no snapshot arrives for a destroyed view.
     */
    override fun onDestroyView() {
        postsRegistration?.remove()
        postsRegistration = null
        super.onDestroyView()
    }

    override fun postClicked(request: LearningRequest) {
        // The detail screen receives the post through the activity-scoped baseViewModel, which is
        // why the bundle passed to navigate stays empty.
        baseViewModel.learningRequest = request
        val bundle = Bundle()
        val mainNavController: NavController? by lazy { Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment) }
        mainNavController?.apply {
            navigate(R.id.action_findStudentTabFragment_to_postDetailFragment, bundle, null)
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }

}
