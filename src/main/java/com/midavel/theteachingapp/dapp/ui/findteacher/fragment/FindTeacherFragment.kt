/*
 * Shows the learning requests loaded for the current student as a list, or a no-data view when
 * there are none. When the view is created, it observes the post list of the fragment-scoped view
 * model and asks it to load posts for the student held by the activity-scoped main view model.
 * Each emitted list rebuilds the adapter and may open a post named by a pending notification
 * intent. Choosing a post stores it in the activity-scoped student view model before navigating,
 * and on resume, flags in the main view model send the parent home fragment to another tab.
 */
package com.midavel.theteachingapp.dapp.ui.findteacher.fragment

import androidx.navigation.Navigation
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.adapters.PostAdapter
import app.binding.FindTeacherIntroBinding
import app.callbacks2.ModelListener
import app.request.LearningRequest
import com.midavel.learningapp.R
import com.midavel.theteachingapp.baseNavigationFragments.BaseHomeFragment
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel

class FindTeacherFragment : Fragment(), ModelListener {

    private val mainViewModel by activityViewModels<MainViewModel>()
    private val findTeacherViewModel by viewModels<FindTeacherViewModel>()
    private val studentViewModel by activityViewModels<BaseFindTeacherStudent>()
    private var binding: FindTeacherIntroBinding? = null
    private var isFirstLoad = true
    /**
     * Runs on each postList emission: a null list does nothing at all, while an empty list shows
     * the no-data view.
     */
    private val postsObserver = Observer<List<LearningRequest>?> {
        it?.apply {
            if (!it.isNullOrEmpty()) {
                activity?.apply {
                    binding!!.postRecyclerView.visibility = View.VISIBLE
                    binding!!.noDataView.visibility = View.GONE
                    binding!!.createPostText.text = getString(R.string.find_new_teacher)
                    // The fragment is passed as the ModelListener, so tapping an item calls
                    // postClicked.
                    val adapter = PostAdapter(
                        this,
                        it,
                        findTeacherViewModel,
                        this@FindTeacherFragment
                    )
                    binding!!.postRecyclerView.adapter = adapter
                }
                val requestCode = defaultRequestCode
                var postId: String? = null
                // Opens the post referenced by a pending notification intent
                mainViewModel.pendingIntent?.apply {
                    // POST_CHAT_MSG keeps the chat id in pendingName, and NEW_APPLY_TO_POST sets
                    // isJoinPending; any other data_type leaves postId null, so no post opens.
                    when (this.getStringExtra("data_type")) {
                        "POST_CHAT_MSG" -> {
                            val postChatId = this.getStringExtra("post_chat_id")
                            postId = this.getStringExtra("post_id")
                            mainViewModel.pendingName = postChatId
                        }
                        "NEW_APPLY_TO_POST" -> {
                            postId = this.getStringExtra("post_id")
                            mainViewModel.isJoinPending = true
                        }
                    }
                    postId?.apply {
                        // Every post whose documentId matches is opened, so duplicate ids would
                        // call postClicked more than once.
                        it.forEach { p ->
                            if (p.documentId == postId) {
                                postClicked(p)
                            }
                        }
                    }
                    // Clearing the intent makes it act only once, even if postList emits again
                    // later.
                    mainViewModel.pendingIntent = null
                }
            } else {
                binding!!.postRecyclerView.visibility = View.GONE
                binding!!.noDataView.visibility = View.VISIBLE
                binding!!.textView.text = getString(R.string.find_teacher_no_data_text)
                try {
                    if (isFirstLoad) {
                        isFirstLoad = false
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Navigates with an empty bundle through the activity's nav host; the cast of context to
     * Activity fails if the fragment is not attached.
     */
    fun goToEducateSelection()
    {

        val nab = Bundle()
        val nc = context as Activity
        val nav: NavController? = Navigation.findNavController(nc, com.midavel.learningapp.R.id.nav_host_fragment)

        nav?.navigate(R.id.action_baseMiscFragment_to_educateSelectionFragment, nab, null)


    }

    override fun postClicked(d: LearningRequest) {
        // Stored before navigating, so the destination can read the request from the same
        // activity-scoped view model.
        studentViewModel.learningRequest = d

        val nab = Bundle()
        val nc = context as Activity
        val nav: NavController? = Navigation.findNavController(nc, com.midavel.learningapp.R.id.nav_host_fragment)

        nav?.navigate(R.id.action_baseMiscFragment_to_findTeacherTabFragment, nab, null)




    }


    companion object {
        const val defaultRequestCode = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        p1: ViewGroup?,
        p2: Bundle?
    ): View {
        binding = FindTeacherIntroBinding.inflate(inflater, p1, false)
        // Observing with viewLifecycleOwner limits updates to the lifetime of this view.
        findTeacherViewModel.postList.observe(viewLifecycleOwner, postsObserver)
        // Posts are requested only when both the student and its id are non-null; otherwise
        // nothing is loaded.
        mainViewModel.student?.apply {
            this.id?.apply {
                findTeacherViewModel.getPostsByStudentId(this)
            }
        }

        binding!!.createPost.setOnClickListener{
            goToEducateSelection()
        }



        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // isDialogShown is checked before isPaymentPending, and each flag is reset before
        // redirecting so it acts once; the redirect needs the grandparent fragment to be a
        // BaseHomeFragment.
        if (mainViewModel.isDialogShown) {
            mainViewModel.isDialogShown = false
            (requireParentFragment().parentFragment as BaseHomeFragment).goToFindTeacherTab()
        } else if (mainViewModel.isPaymentPending) {
            mainViewModel.isPaymentPending = false
            (requireParentFragment().parentFragment as BaseHomeFragment).goToStudentWaiting()
        }
    }


}
