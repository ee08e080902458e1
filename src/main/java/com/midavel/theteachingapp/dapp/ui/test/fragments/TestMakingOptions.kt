/*
 * Shows the list of test-making types for the current user. onCreateView inflates the binding,
 * fills the header, and wires the header image to go back. It then takes the options from one of
 * two sources, depending on the saved or device language. English or unknown languages load the
 * Firestore testType documents asynchronously. Any other language builds two local options at
 * once. Both paths hand the list to a TestTypeAdapter, together with a permission flag from
 * isTestAllowed, which reads the teacher and classroom from the activity-scoped MainViewModel.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import callbacks.ResultCallback
import com.bumptech.glide.Glide
import app.test.adapters.TestTypeAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import app.binding.TestListBinding
import app.ui.listeners.SuccessCallbackDispatcher
import app.test.model.TestMakingOption
import app.test.FirestoreFailureListener
import java.util.Locale

class TestMakingOptions : Fragment() {
    /**
     * Nullable because the Firestore callback may run later, and it checks the binding before
     * setting the adapter.
     */
    private var binding: TestListBinding? = null
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * The rules are checked in order: a paid teacher, then an empty classroom, then the stored
     * allowTestForAll key. For example, an unpaid teacher with 3 students and allowTestForAll
     * false gets false.
     */
    private fun isTestAllowed(activity: FragmentActivity): Boolean {
        val teacher = viewModel.teacher
        if (teacher != null && teacher.paid) return true
        val classroom = viewModel.currentClassroom
        // A null classroom or a null id list counts as zero students, which allows tests.
        val studentCount = if (classroom != null && classroom.studentIds != null) classroom.studentIds.size else 0
        if (studentCount <= 0) return true
        val mainKeys = SharedPreferenceHelper.getMainKeys(activity)
        return mainKeys != null && mainKeys.allowTestForAll
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TestListBinding.inflate(inflater, container, false)
        val root = binding!!.getRoot()
        // The header's views are reused for this screen: its text shows the prompt and its image
        // view shows the test picture.
        binding!!.collapsingHeader.studentNameText.text = getString(R.string.select_test_type)
        this.activity?.let {
            Glide.with(it).load(R.drawable.test_image_new)
                .into(binding!!.collapsingHeader.rejectButton as ImageView)
        }
        binding!!.chooseText.visibility = View.VISIBLE
        // Kind 5 falls to the listener's default branch, which calls the activity's onBackPressed.
        binding!!.collapsingHeader.imageView.setOnClickListener(
            TestMakingClickListener(
                this,
                5
            )
        )
        // In the Firestore branch this list is filled later, inside the success callback that
        // captures it.
        val options = ArrayList<TestMakingOption>()
        val db = FirebaseFirestore.getInstance()
        val activity = this.activity
        // When the fragment has no activity, no adapter is set and the list stays empty.
        if (activity != null) {
            var preferredLanguage: String? = null
            try {
                val preferences: SharedPreferences = activity.getSharedPreferences(
                    activity.getString(R.string.smart_app_shared_pref), Context.MODE_PRIVATE
                )
                // The saved language is used first; without it, the device locale's language is
                // used.
                preferredLanguage = preferences.getString("Current_Language_Saved", null)
                if (preferredLanguage == null) {
                    preferredLanguage = Locale.getDefault().language
                }
            } catch (e: Exception) {
                e.printStackTrace()
                preferredLanguage = null
            }
            // Null or "en" loads the options remotely; any other code gets the fixed local
            // options, whose labels come from localized strings.
            if (preferredLanguage == null || preferredLanguage == "en") {
                db.collection("testType")
                    .get()
                    .addOnSuccessListener(SuccessCallbackDispatcher(ResultCallback { result ->
                        val queryDocumentSnapshots = result as QuerySnapshot
                        for (documentSnapshot in queryDocumentSnapshots) {
                            val option = documentSnapshot.toObject(TestMakingOption::class.java)
                            // Documents whose show flag is false are left out of the list.
                            if (option.show) options.add(option)
                        }
                        // Skips the adapter when the result arrives after the fragment has been
                        // removed, since isTestAllowed needs the activity-scoped view model.
                        if (isAdded) {
                            val adapter = TestTypeAdapter(activity, options, isTestAllowed(activity))
                            if (binding != null) binding!!.recyclerView.setAdapter(adapter)
                        }
                    }, 2))
                    .addOnFailureListener(FirestoreFailureListener(0))
            } else {
                // These local options need no network, so the adapter is set synchronously below.
                options.add(
                    TestMakingOption(
                        getString(R.string.upload_question_paper),
                        true,
                        TestMakingType.PDF_IMAGE_UPLOADING
                    )
                )
                options.add(
                    TestMakingOption(
                        getString(R.string.type_question_paper),
                        true,
                        TestMakingType.BASIC_TYPING
                    )
                )
                val adapter = TestTypeAdapter(activity, options, isTestAllowed(activity))
                if (binding != null) binding!!.recyclerView.setAdapter(adapter)
            }
        }
        return root
    }

    companion object {
        const val MODE_DEFAULT: Int = 0
    }
}
