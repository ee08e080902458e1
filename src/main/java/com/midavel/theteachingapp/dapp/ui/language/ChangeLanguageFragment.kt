/*
 * Builds the language-picker screen. It inflates a list layout with an included toolbar, makes
 * that toolbar the host activity's action bar with an up arrow, and asks the activity-scoped view
 * model to load the app user. It then parses the embedded JSON text into Language rows, drops
 * those whose code is null, and gives them to a LanguageAdapter on the list. Finally it wires the
 * search box to a SearchQueryListener that receives this fragment. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.midavel.theteachingapp.dapp.ui.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.language.Language
import app.binding.ProgressListBinding
import com.midavel.learningapp.databinding.ToolbarIncludeBinding
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.language.LanguageAdapter
import app.language.SearchQueryListener

class ChangeLanguageFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; it is public and nullable, so other readers must check it.
     */
    var binding: ProgressListBinding? = null
    /**
     * Replaced by a new adapter on each view creation and left null if the fragment had no
     * activity at that moment.
     */
    var adapter: LanguageAdapter? = null

    /**
     * Scoped to the host activity, so every fragment of that activity that uses activityViewModels
     * shares this same MainViewModel instance.
     */
    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater,  container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        // Inside apply the binding is the receiver, so extra, rv and searchView resolve against
        // it. The cast of extra throws if it is not a ToolbarIncludeBinding, and the cast to
        // AppCompatActivity? throws for a non-null activity of another type.
        binding = ProgressListBinding.inflate(inflater, container, false).apply {
            (extra as ToolbarIncludeBinding).toolbar.title = "Language"
            (activity as AppCompatActivity?)?.setSupportActionBar((extra as ToolbarIncludeBinding).toolbar)
            (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Runs on every view creation, including when the fragment comes back from the back
            // stack; nothing in this method observes or waits for the result.
            viewModel.loadAppUser()

            // Skipped when the fragment is not attached, which leaves the list without an adapter.
            activity?.let {
                // The anonymous TypeToken subclass keeps the full ArrayList<Language> type at
                // runtime, which erasure would otherwise drop, so Gson builds Language objects
                // instead of untyped maps.
                val listType = object: TypeToken<ArrayList<Language>>(){}.type
                // The adapter gets its own copy of the parsed rows that have a language code
                val languages = ArrayList<Language>()
                // The text is parsed again on each call, and rows whose code comes out null are
                // filtered away. Which rows those are depends on how Language maps the JSON keys.
                languages.addAll(Gson().fromJson<ArrayList<Language>>(rawText, listType).filter { it.code != null })
                adapter = LanguageAdapter(it, languages)
                rv.adapter = adapter
            }
            // Registered after the adapter is set; the listener is given the fragment itself
            // rather than the adapter.
            searchView.setOnQueryTextListener(SearchQueryListener(this@ChangeLanguageFragment))
        }
        // Non-null at this point because binding was just assigned; the safe call only satisfies
        // the nullable property type.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so dropping the
        // binding releases the view tree until the next onCreateView.
        binding = null
    }

    /**
     * Initialized when the fragment is constructed, so it is ready before onCreateView even though
     * it is declared later. trimIndent only strips shared indentation, which Gson ignores anyway.
     */
    private val rawText = """
            [
                {
                  "city_name": "English",
                  "language_code": "en",
                  "city_code": "AN"
                },
                {
                  "city_name": " Hindi",
                  "language_code": "hi",
                  "city_code": "AP"
                },
                {
                  "city_name": "Gujrati",
                  "language_code": "gu",
                  "city_code": "AR"
                },
                {
                  "city_name": "Bengali",
                  "language_code": "bn",
                  "city_code": "AS"
                },
                {
                  "city_name": "Marathi",
                  "language_code": "mr",
                  "city_code": "CG"
                },
                {
                "city_name": "Tamil",
                "language_code": "ta",
                "city_code": "CH"
                },
                {
                 "city_name": "Telagu",
                 "language_code": "te",
                 "city_code": "DD"
                },
                {
                 "city_name": "Delhi",
                 "city_code": "DL"
                },
                {
                 "city_name": "Dadra and Nagar Haveli",
                 "city_code": "DN"
                },
                {
                 "city_name": "Goa",
                 "city_code": "GA"
                },
                {
                 "city_name": "Gujarat",
                 "city_code": "GJ"
                },
                {
                  "city_name": "Himachal Pradesh",
                  "city_code": "HP"
                },
                {
                  "city_name": "Haryana",
                  "city_code": "HR"
                },
                {
                  "city_name": "Jharkhand",
                  "city_code": "JH"
                },
                {
                  "city_name": "Jammu & Kashmir",
                  "city_code": "JK"
                },
                {
                  "city_name": "Karnataka",
                  "city_code": "KA"
                },
                {
                "city_name": "Kerala",
                "city_code": "KL"
                },
                {
                 "city_name": "Lakshadweep",
                 "city_code": "LD"
                },
                {
                 "city_name": "Maharashtra",
                 "city_code": "MH"
                },
                {
                 "city_name": "Meghalaya",
                 "city_code": "ML"
                },
                {
                 "city_name": "Manipur",
                 "city_code": "MN"
                },
                {
                 "city_name": "Madhya Pradesh",
                 "city_code": "MP"
                },
                {
                 "city_name": "Mizoram",
                 "city_code": "MZ"
                },
                {
                  "city_name": "Nagaland",
                  "city_code": "NL"
                },
                {
                  "city_name": "Odisha",
                  "city_code": "OD/OR"
                },
                {
                  "city_name": "Punjab",
                  "city_code": "PB"
                },
                {
                  "city_name": "Puducherry",
                  "city_code": "PY"
                },
                {
                  "city_name": "Rajasthan",
                  "city_code": "RJ"
                },
                {
                "city_name": "Sikkim",
                "city_code": "SK"
                },
                {
                 "city_name": "Tamil Nadu",
                 "city_code": "TN"
                },
                {
                 "city_name": "Telangana",
                 "city_code": "TS"
                },
                {
                  "city_name": "Tripura",
                  "city_code": "TR"
                },
                {
                 "city_name": "Uttar Pradesh",
                 "city_code": "UP"
                },
                {
                "city_name": "Uttarakhand",
                "city_code": "UK"
                },
                {
                 "city_name": "West Bengal",
                 "city_code": "WB"
                }
              ]
        """.trimIndent()
}
