/*
 * Lists the learning requests the current teacher has applied to, and opens a detail screen when
 * one is clicked. onCreateView binds the layout and records an app-action count and an analytics
 * event. Then, if a teacher id is known, it observes the activity-scoped appliedPostList and
 * attaches a Firestore snapshot listener, built from the view model, only while that list has no
 * value yet. postsObserver switches between the post list and an empty-state view. postClicked
 * puts the chosen request into the shared BaseFindTeacherStudent view model before navigating.
 */
package com.midavel.theteachingapp.dapp.ui.findstudent.fragment

import androidx.navigation.Navigation
import com.midavel.theteachingapp.utils.logAppAction
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding
import app.callbacks2.ModelListener
import app.callbacks3.ViewModelSnapshotListener2
import com.google.firebase.firestore.FirebaseFirestore
import app.request.LearningRequest
import adapters.PostAdapter
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.Query

/**
 * Implements ModelListener so that this fragment can be passed to PostAdapter as its listener.
 */
class AppliedPostFragment : Fragment(), ModelListener {

    private lateinit var binding: RecyclerListBinding

    private val mainViewModelLazy: MainViewModel by activityViewModels()

    private val findStudentViewModelLazy: FindStudentViewModel by activityViewModels()

    /**
     * Holds the clicked request and is scoped to the activity, so it can be shared with other
     * fragments of the same activity.
     */
    private val baseViewModelLazy:  BaseFindTeacherStudent by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.applied_post_fragment, container, false)
        // missingId is moved forward before each lookup, so the exception below names the first
        // required child that is absent.
        var missingId = R.id.image_view
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as ImageView?
        if (imageView != null) {
            missingId = R.id.no_data_view
            val noDataView = ViewBindings.findChildViewById<View>(view, R.id.no_data_view) as RelativeLayout?
            if (noDataView != null) {
                missingId = R.id.post_recycler_view
                val postRecyclerView = ViewBindings.findChildViewById<View>(view, R.id.post_recycler_view) as RecyclerView?
                if (postRecyclerView != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as RelativeLayout?
                    if (progressBar != null) {
                        missingId = R.id.text_view
                        val textView = ViewBindings.findChildViewById<View>(view, R.id.text_view) as TextView?
                        if (textView != null) {
                            binding = RecyclerListBinding(
                                view as RelativeLayout,
                                imageView,
                                noDataView,
                                postRecyclerView,
                                progressBar,
                                textView,
                                0
                            )
                            // Runs each time the view is created, so the counter and event are
                            // recorded on every visit to this screen; both are skipped if no
                            // activity is attached.
                            activity?.also {
                                val appAction = AppActions.TEACHER_ALL_APPLIED_POST
                                SharedPreferenceHelper.incrementAppAction(it,appAction)
                                (it as MainActivity).firebaseAnalytics.logAppAction(appAction.toString())
                            }

                            // With no teacher id, nothing is observed or queried, and the list and
                            // empty-state views stay as they were inflated.
                            mainViewModelLazy.teacher?.id?.also { id ->
                                findStudentViewModelLazy.appliedPostList.observe(viewLifecycleOwner, postsObserver)
                                // The null check keeps recreated views from adding another
                                // snapshot listener once an earlier one has already supplied a
                                // value.
                                if (findStudentViewModelLazy.appliedPostList.value == null) {
                                    val viewModel = findStudentViewModelLazy
                                    // Matches posts whose teacherIDs array contains this id,
                                    // newest postCreatedDate first, capped at 100 documents, so
                                    // applications beyond the hundredth newest are not listed.
                                    FirebaseFirestore.getInstance().collection("RequirementPost").whereArrayContains("teacherIDs", id)
                                        .orderBy("postCreatedDate", Query.Direction.DESCENDING).limit(100L)
                                        .addSnapshotListener(ViewModelSnapshotListener2(viewModel, 1))
                                }
                            }
                            return binding.root
                        }
                    }
                }
            }
        }
        // A required child view is absent from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Declared as a property, it is created with the fragment, before onCreateView uses it. A null
     * list only hides the footer. A non-empty or empty list chooses between the post list and the
     * empty-state picture and message.
     */
    private val postsObserver = Observer<List<Any>?> { posts ->
        binding.footer.visibility = View.GONE
        posts?.also {
            if (it.isNotEmpty()) {
                activity?.also { context ->
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.listContainer.visibility = View.GONE
                    // Only LearningRequest items reach the adapter. For example, three entries of
                    // which two are LearningRequests show two rows. A new adapter is set on every
                    // emission.
                    binding.recyclerView.adapter = PostAdapter(context, it.filterIsInstance<LearningRequest>(), this, true)
                }
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.listContainer.visibility = View.VISIBLE
                // Glide needs a context here, so the empty-state picture loads only while an
                // activity is attached.
                activity?.also { value ->
                    Glide.with(value).load(R.drawable.not_applied)
                        .into(binding.image)
                }
                binding.title.text = getString(R.string.no_applied_post)
            }
        }
    }

    // Stores the clicked post and opens its detail screen.
    override fun postClicked(model: LearningRequest) {
        // Stored before navigating so the request can be read from the shared view model once the
        // detail destination opens.
        baseViewModelLazy.learningRequest = model
        val bundle = Bundle()
        // Resolved lazily when navigate is called, from the nav_host_fragment of the hosting
        // activity; the bundle passed along is empty.
        val mainNavController: NavController? by lazy {
            Navigation.findNavController(context as Activity, com.midavel.learningapp.R.id.nav_host_fragment)
        }
        mainNavController?.navigate(
            R.id.action_findStudentTabFragment_to_postDetailFragment,
            bundle,
            null
        )
    }
}
