/*
 * Shows an intro screen whose header text and banner slides both depend on the intro type held in
 * the activity-scoped MainViewModel. onCreateView inflates the binding and sets the header title
 * by type, counting and logging an app action for the two find intros. It then wires the
 * navigation clicks, records in shared preferences that this intro type was seen, and hands the
 * cards from getIntroItems to the banner pager. The private extension properties at the bottom
 * cast the header views and derive the institute id used when choosing the next screen. introType
 * is read only while the view is created, so it has to be set before this fragment is shown.
 */
package com.midavel.theteachingapp.dapp.ui.common.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.midavel.theteachingapp.utils.logAppAction
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import app.config.InfoCard
import app.binding.TimerLayoutBinding
import intro.IntroAdapter
import app.dialogs.PageChangeCallback

import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.common.enum_.GenericIntroType
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppActions
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.zhpan.bannerview.BannerViewPager

import java.util.ArrayList

class GenericIntroFragment : Fragment() {

    companion object {
        const val START_INDEX = 0
    }

    /**
     * activityViewModels shares one MainViewModel with the activity and its other fragments, so
     * introType and currentClassroom set on earlier screens are visible here.
     */
    private val viewModel: MainViewModel by activityViewModels()

    private var _binding: TimerLayoutBinding? = null
    /**
     * The non-null assertion means binding can be used only after onCreateView assigns _binding;
     * reading it earlier throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewPager: BannerViewPager<InfoCard>

    /**
     * Builds the slides in display order, title then description then image. FIND_TEACHER and
     * FIND_STUDENT each give three cards, and any other non-null type falls to the else branch and
     * gives an empty list.
     */
    private fun getIntroItems(): List<InfoCard> {
        val items = ArrayList<InfoCard>()
        when (viewModel.introType) {

            GenericIntroType.FIND_TEACHER -> {
                items.add(
                    InfoCard(
                        getString(R.string.find_teacher_intro_title_1_new),
                        getString(R.string.find_teacher_intro_desc_1_new),
                        R.drawable.student_post_1
                    )
                )
                items.add(
                    InfoCard(
                        getString(R.string.find_teacher_intro_title_2_new),
                        getString(R.string.find_teacher_intro_desc_2_new),
                        R.drawable.student_post_2
                    )
                )
                items.add(
                    InfoCard(
                        getString(R.string.find_teacher_intro_title_3_new),
                        getString(R.string.find_teacher_intro_desc_3_new),
                        R.drawable.student_post_3
                    )
                )
            }

            GenericIntroType.FIND_STUDENT -> {
                items.add(
                    InfoCard(
                        getString(R.string.find_student_intro_title_1_new),
                        getString(R.string.find_student_intro_desc_1_new),
                        R.drawable.profile_complete
                    )
                )
                items.add(
                    InfoCard(
                        getString(R.string.find_student_intro_title_2_new),
                        getString(R.string.find_student_intro_desc_2_new),
                        R.drawable.student_search
                    )
                )
                items.add(
                    InfoCard(
                        getString(R.string.find_student_intro_title_3_new),
                        getString(R.string.find_student_intro_desc_3_new),
                        R.drawable.student_select
                    )
                )
            }

            null -> TODO()

            else -> {}

        }
        return items
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimerLayoutBinding.inflateIntro(inflater, container, false)
        // labelView is the extension at the bottom of this file, which casts the header include to
        // reach its label.
        binding.submitButton.labelView.setOnClickListener {
            findNavController().navigate(
                R.id.action_fragmentGenericIntro_to_fragmentSignInSignUp
            )
        }

        // actionView returns a View, so this cast throws ClassCastException if the header's action
        // view is not a TextView.
        val tvSelectCourse = binding.submitButton.actionView as TextView
        // This when is an expression with no else branch, so it covers every GenericIntroType
        // constant plus null. Adding a constant to the enum stops this from compiling until it is
        // handled here.
        tvSelectCourse.text = when (viewModel.introType) {

            GenericIntroType.FEE_MANAGEMENT -> {
                "Manage Fee"
            }

            GenericIntroType.LIVE_CLASS -> {
                "Live Class"
            }

            GenericIntroType.SELL_COURSES -> {
               "Sell Courses"
            }

            GenericIntroType.FIND_TEACHER -> {
                // Only the two find intros are counted and logged. The block is skipped when the
                // fragment has no activity, and the cast throws if the host is not MainActivity.
                activity?.let {
                    SharedPreferenceHelper.incrementAppAction(it, AppActions.FIND_TEACHER_INTRO)
                    (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.FIND_TEACHER_INTRO.toString())
                }

                getString(R.string.how_find_teacher_works)
            }

            GenericIntroType.FIND_STUDENT -> {
                activity?.let {
                    SharedPreferenceHelper.incrementAppAction(it, AppActions.FIND_STUDENT_INTRO)
                    (it as MainActivity).firebaseAnalytics.logAppAction(AppActions.FIND_STUDENT_INTRO.toString())
                }

                getString(R.string.how_find_student_works)
            }

            null -> ""
        }

        binding.submitCard.setOnClickListener {
            // instId falls back to an empty string when there is no current classroom, so a
            // missing classroom also goes to institute selection. That route passes USER_TYPE as
            // false, and a non-blank id goes straight to the course list.
            if (viewModel.instId.isBlank()) {
                findNavController().navigate(
                    R.id.action_fragmentGenericIntro_to_fagmentIntituteSelection,
                    bundleOf(Pair(USER_TYPE, false))
                )
            } else {
                findNavController().navigate(
                    R.id.action_fragmentGenericIntro_to_fragmentCoursesList
                )
            }
        }

        binding.menuIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.bottomIcon.setOnClickListener {
            findNavController().navigate(R.id.fragmentStudentPosts)
        }

        // Marks this intro type as seen under a boolean keyed by the enum value's toString().
        // apply() writes in the background, and nothing is written when introType is null or there
        // is no activity.
        activity?.let {
            viewModel.introType?.let { introType ->
                val sharedPref =
                    it.getSharedPreferences(
                        it.getString(R.string.smart_app_shared_pref),
                        Context.MODE_PRIVATE
                    )
                with(sharedPref.edit()) {
                    putBoolean(introType.toString(), true)
                    apply()
                }
            }
        }

        // The cards are built before the pager is configured and passed to create() last, after
        // the adapter and lifecycle are set.
        val mainBanner = getIntroItems()
        mViewPager = binding.root.findViewById(R.id.banner_view)
        mViewPager
            .apply {
                setScrollDuration(800)
                setInterval(5000)
                setCurrentItem(START_INDEX)
                setIndicatorStyle(4)
                setIndicatorSlideMode(2)
                registerOnPageChangeCallback(PageChangeCallback())
                setLifecycleRegistry(lifecycle)
                setAdapter(activity?.let { IntroAdapter(it) })
                setLifecycleRegistry(lifecycle)
                create(mainBanner)
            }

        return binding.root
    }
}

// The header include's views, which TimerLayoutBinding and WebErrorScreenBinding hold as Object.
private val Any.labelView get() = (this as app.binding.WebErrorScreenBinding).labelView as View
private val Any.actionView get() = (this as app.binding.WebErrorScreenBinding).actionView as View
// The institute the current classroom belongs to; blank when there is none.
private val MainViewModel.instId get() = currentClassroom?.instituteId.orEmpty()
/**
 * Bundle key read by the institute selection destination; this screen always sends false under it.
 */
private const val USER_TYPE = "USER_TYPE"
