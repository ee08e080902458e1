/*
 * Lists the current classroom's drafted tests, which are stored on the device rather than taken
 * from the view model. SharedPreferenceHelper supplies the classroom's draft keys. Each key's JSON
 * is read from the app's private SharedPreferences file and parsed with Moshi into LocalTestSaved.
 * The drafts that parse are then handed to DraftTestAdapter together with the shared
 * MainViewModel.
 */
package com.midavel.theteachingapp.dapp.ui.test.fragments

import androidx.recyclerview.widget.RecyclerView
import app.test.adapters.DraftTestAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.midavel.learningapp.databinding.DraftedTestBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.analyticsScreenCall
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.squareup.moshi.Moshi
import app.config.LocalTestSaved
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class DraftedTestFragment : Fragment() {

    private var _binding: DraftedTestBinding? = null
    /**
     * Throws if read while _binding is null, so it must only be used after onCreateView assigns
     * it.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<MainViewModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DraftedTestBinding.inflate(inflater, container, false)
        // Called on the nullable activity, so the extension receives Activity? directly.
        activity.analyticsScreenCall(ScreenName.DRAFTED_SCREEN.toString())
        binding.webView.labelView.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.webView.actionView.text = getString(R.string.drafted_test)

        activity?.let {
            // The draft keys are scoped to the current classroom id.
            val list = SharedPreferenceHelper.getLocalTestList(it, viewModel.getCurrentClassroomId())
            val tempList = ArrayList<LocalTestSaved>()
            // Null keys are dropped. A repeated key is read and listed again, once per occurrence.
            list.filterNotNull().forEach { key ->
                // Each drafted test is stored as JSON under its own key
                val sharedPreferences = it.getSharedPreferences(
                    it.getString(R.string.smart_app_shared_pref),
                    Context.MODE_PRIVATE
                )
                // The stored entry name is the fixed prefix followed by the key; a missing entry
                // gives null.
                val json = sharedPreferences.getString("TEST_LOCAL_DATA$key", null)
                val localTest = json?.let { data ->
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(LocalTestSaved::class.java).fromJson(data)
                }
                // A draft whose JSON is missing or parses to null is skipped, so tempList keeps
                // the readable drafts in key order.
                tempList.add(localTest ?: return@forEach)
            }
            // An empty tempList gives an empty list with no placeholder; the adapter also receives
            // the shared view model.
            val mAdapter = DraftTestAdapter(it, tempList, viewModel)
            (binding.contentLayout as RecyclerView).adapter = mAdapter
        }
        return binding.root
    }
}
