/*
 * Builds the home navigation screen: a header card with the user's name, role, avatar and a
 * profile-completion score, followed by menu cards built from titled sections of CardItem entries
 * whose contents depend on whether the user is a student or a teacher. Every menu row sends its
 * click to onMenuItemClicked, which switches on the item's string id to navigate, launch external
 * intents, set flags on the activity-scoped MainViewModel or show the classroom selection sheet.
 * That sheet reports back through the ClassroomSelectionListener callbacks, which persist the
 * chosen classroom or open the create and join screens. Most in-app destinations go through
 * navigateToBaseMiscFragment, which packs an enum destination into a bundle for one shared
 * fragment.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import androidx.navigation.Navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.midavel.learningapp.R
import com.midavel.learningapp.databinding.FragmentHomeNavigationBinding
import com.midavel.theteachingapp.YouTubeActivity
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.firebase.storage.FirebaseStorage
import app.helpers.ShareHelper
import app.home.CardItem
import listeners.ClassroomSelectionListener
import listeners.QuestionNavigator
import app.model3.ClassroomData

/**
 * Implements both listener interfaces so the fragment itself can receive menu clicks and be handed
 * to the classroom sheet as its callback target.
 */
class HomeNavigationFragment : Fragment(), QuestionNavigator,
    ClassroomSelectionListener {

    /**
     * Only valid between onCreateView and onDestroyView; every binding!! access outside that
     * window throws.
     */
    private var binding: FragmentHomeNavigationBinding? = null
    /**
     * Read once from the view model in onCreateView and then used to decide which header branch
     * runs and which menu items and sections are added.
     */
    private var userType: AppUser? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Scoped to the activity, so flags set here (isSubmitting, isRefreshing, isPremium,
     * currentClassroomChanged) are visible to the other fragments of the same activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Root reference of the default Firebase Storage bucket; profile image paths from the user
     * objects are resolved as children of it.
     */
    private val storage = FirebaseStorage.getInstance().reference
    /**
     * Tracks the last vertical scroll offset reported by the scroll listener and is written to the
     * saved state under "scrollY".
     */
    private var scrollPosition: Int = INITIAL_VALUE
    /**
     * One sheet instance per fragment, shared by the header click, menu item "2" and the listener
     * callbacks, which dismiss this same instance.
     */
    private val classroomSheet = ClassroomSelectionSheet(this, false)

    companion object {
        // Default scroll offset used both for the field and as the fallback when "scrollY" is
        // absent from the saved bundle.
        const val INITIAL_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework attaches the returned root
        // itself.
        binding = FragmentHomeNavigationBinding.inflate(inflater, container, false)
        binding!!.backPress.setOnClickListener { activity?.onBackPressed() }

        // The header's name is filled in for every role, before the role-specific branches run.
        binding!!.firstCard.userName.text = mainViewModel.getCurrentUserName()

        userType = mainViewModel.loadAppUser()

        // The classroom list has no BaseMisc screen; it is the classroom sheet of item 2.
        binding!!.firstCard.viewActivity.setOnClickListener {
            // The fragment manager is obtained through the nullable activity, so a click after
            // detaching shows nothing instead of throwing.
            activity?.supportFragmentManager?.let { classroomSheet.show(it, "ClassroomSelectionSheet") }
        }

        this.scrollView = binding!!.nestedScrollView

        // Restore scroll position if savedInstanceState is not null
        savedInstanceState?.let {
            // Restores only the field; a missing key yields INITIAL_VALUE, that is 0.
            scrollPosition = it.getInt("scrollY", INITIAL_VALUE)
        }

        // Set scroll listener for NestedScrollView
        scrollView!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollPosition = scrollY
        })

        // Student score starts at 25 and each of five filled fields adds 15, so a full profile
        // reaches exactly 100; a student with only phone and country set gets 25 + 15 + 15 = 55.
        if (userType == AppUser.IS_STUDENT) {
            binding!!.firstCard.userRole.text =
                getString(R.string.student)
            // Requires the view model to hold a student whenever the stored role is IS_STUDENT; a
            // null student throws here.
            val student = mainViewModel.student!!
            var totalProgress = 25

            if (!student.phone.isNullOrEmpty()) totalProgress += 15
            if (!student.age.isNullOrEmpty()) totalProgress += 15
            if (!student.gender.isNullOrEmpty()) totalProgress += 15
            if (!student.country.isNullOrEmpty()) totalProgress += 15
            if (student.languageList.isNotEmpty()) totalProgress += 15

            // The same number feeds both the text and the circular bar, so they always agree.
            binding!!.firstCard.profileCompletePercent.text = "$totalProgress% "
            binding!!.firstCard.circularProgressBar.progress = totalProgress.toFloat()
            // The path is a Storage child path, not a web URL; Glide is given the resulting
            // StorageReference and, unlike the teacher branch, no circle crop is applied.
            if (mainViewModel.student?.profileUrl != null) {
                activity?.let {
                    Glide.with(it)
                        .load(storage.child(mainViewModel.student?.profileUrl!!))
                        .into(binding!!.firstCard.profilePic)
                }
            } else {
                // Falls back to a bundled avatar when the user has no stored image path.
                binding!!.firstCard.profilePic.setImageResource(R.drawable.icon_student_avatar)
            }
        }

        // Teacher branch; it runs independently of the student branch, so for any other role
        // neither header branch changes the role text, score or picture.
        if (userType == AppUser.IS_TEACHER) {
            binding!!.firstCard.userRole.text =
                getString(R.string.teacher)
            val teacher = mainViewModel.teacher

            // The pricing banner is shown only for a loaded teacher without an active
            // subscription; otherwise its views keep their layout visibility.
            if (teacher != null && !mainViewModel.hasActiveSubscription(teacher)) {
                binding!!.firstCard.divider.visibility = View.VISIBLE
                binding!!.firstCard.offerLayout.visibility = View.VISIBLE
                binding!!.firstCard.offerTextView.text =
                    getString(R.string.nav_pricing_banner_title)
            }

            // The click listener is set whether or not the banner was made visible.
            binding!!.firstCard.offerLayout.setOnClickListener {
                this.navigateToBaseMiscFragment(BaseMiscDestinations.PRICING)
            }

            // Requires a loaded teacher; a null teacher throws here even though the banner check
            // above tolerates it.
            val teacher1 = mainViewModel.teacher!!
            // Teacher score starts at 10 and the seven checks add 10+15+15+10+20+10+10 = 90, so a
            // full profile reaches 100; a teacher with only subjects and country gets 10 + 15 + 20
            // = 45.
            var totalProgress = 10

            if (!teacher1.phone.isNullOrEmpty()) totalProgress += 10
            if (teacher1.subjectList.isNotEmpty()) totalProgress += 15
            if (teacher1.courseList.isNotEmpty()) totalProgress += 15
            if (!teacher1.about.isNullOrEmpty()) totalProgress += 10
            if (!teacher1.country.isNullOrEmpty()) totalProgress += 20
            if (teacher1.totalExperienceYears != null) totalProgress += 10
            if (teacher1.languageList.isNotEmpty()) totalProgress += 10

            binding!!.firstCard.profileCompletePercent.text = "$totalProgress% "
            binding!!.firstCard.circularProgressBar.progress = totalProgress.toFloat()
            if (mainViewModel.teacher?.profileUrl != null) {
                activity?.let {
                    Glide.with(it)
                        .load(storage.child(mainViewModel.teacher?.profileUrl!!))
                        .circleCrop()
                        .into(binding!!.firstCard.profilePic)
                }
            } else {
                binding!!.firstCard.profilePic.setImageResource(R.drawable.icon_teacher_profile_3d)
            }
        }

        // mutableMapOf keeps insertion order, so sections are drawn in the order added below; two
        // titles resolving to the same string would make the later section replace the earlier
        // one.
        val sectionMap = mutableMapOf<String, List<CardItem>>()

        // Item ids are strings that must match the cases in onMenuItemClicked; an id with no
        // matching case makes its row do nothing.
        val mainSection = mutableListOf<CardItem>()
        mainSection.add(CardItem(R.drawable.profile_icon_homenav, "1", getString(R.string.profile)))
        // Only teachers get the classroom, find-student and schedule entries.
        if (userType == AppUser.IS_TEACHER) {
            mainSection.add(
                CardItem(
                    R.drawable.classroomlist_icon_homenav,
                    "2",
                    getString(R.string.my_classrooms)
                )
            )
            mainSection.add(
                CardItem(
                    R.drawable.find_student_icon_homenav,
                    "3",
                    getString(R.string.find_new_student)
                )
            )
            mainSection.add(
                CardItem(
                    R.drawable.schedule_icon_homenav,
                    "4",
                    getString(R.string.classroom_schedule)
                )
            )
        }

        sectionMap[getString(R.string.main_section)] = mainSection

        val appSection = mutableListOf<CardItem>()

        // The premium entry is teacher-only and is added first, so it heads the app section.
        if (userType == AppUser.IS_TEACHER) appSection.add(
            CardItem(
                R.drawable.premium_icon_homenav,
                "5",
                getString(R.string.premium)
            )
        )

        appSection.add(
            CardItem(
                R.drawable.share_icon_homenav,
                "6",
                getString(R.string.share)
            )
        )
        appSection.add(
            CardItem(
                R.drawable.rate_us_icon_homenav,
                "7",
                getString(R.string.rate_us)
            )
        )

        // Dynamically check if update is available using SharedPreferenceHelper
        val context = activity  // Using the current activity as context
        // Returns null when the fragment has no activity, which makes the update check fall back
        // to 0 below.
        val appConfig =
            context?.let { SharedPreferenceHelper.getMainKeys(it) }  // Safely unwrap context
        // The update item appears only when the stored latestVersionCode is greater than 4; a
        // stored 5 adds it, while a missing config counts as 0 and leaves it out.
        val updateAvailable = 4 < (appConfig?.latestVersionCode ?: 0)

        // Conditionally add "Update App" item if an update is available
        if (updateAvailable) {
            appSection.add(
                CardItem(
                    R.drawable.update_icon_homenav,
                    "8",
                    getString(R.string.update_app)
                )
            )
        }

        // Add the "App" section with all items
        sectionMap[getString(R.string.app_section)] = appSection

        // Other Resources section
        val otherResourcesSection = mutableListOf<CardItem>()
        otherResourcesSection.add(
            CardItem(
                R.drawable.gotowebsite_icon_homenav,
                "9",
                getString(R.string.website)
            )
        )
        otherResourcesSection.add(
            CardItem(
                R.drawable.howtouse_icon_homenav,
                "10",
                getString(R.string.how_to_use)
            )
        )
        otherResourcesSection.add(
            CardItem(
                R.drawable.icon_instagram,
                "11",
                getString(R.string.instagram)
            )
        )
        otherResourcesSection.add(
            CardItem(
                R.drawable.youtube_icon_homenav,
                "12",
                getString(R.string.youtube)
            )
        )
        sectionMap[getString(R.string.other_resources)] = otherResourcesSection

        // Legal and app-specific section
        val legalSection = mutableListOf<CardItem>()
        legalSection.add(
            CardItem(
                R.drawable.privacypolicy_icon_homenav,
                "13",
                getString(R.string.privacy_policy)
            )
        )
        legalSection.add(
            CardItem(
                R.drawable.termscondition_icon_homenav,
                "14",
                getString(R.string.terms_condition)
            )
        )
        legalSection.add(CardItem(R.drawable.faq_icon_homenav, "15", getString(R.string.faq)))
        legalSection.add(
            CardItem(
                R.drawable.logout_icon_homenav,
                "16",
                getString(R.string.log_out)
            )
        )
        // The legal items and log out share one section titled with R.string.more.
        sectionMap[getString(R.string.more)] = legalSection

        // Classroom section
        if (userType == AppUser.IS_TEACHER) {
            val classSection = mutableListOf<CardItem>()
            classSection.add(
                CardItem(
                    R.drawable.classroomsetting_icon_homenav,
                    "17",
                    getString(R.string.classroom_setting)
                )
            )
            sectionMap[getString(R.string.classroom)] = classSection
        }

        // Support section
        val supportSection = mutableListOf<CardItem>()
        supportSection.add(
            CardItem(
                R.drawable.contactus_icon_homenav,
                "18",
                getString(R.string.contact_us)
            )
        )
        supportSection.add(CardItem(R.drawable.chat_icon_homenav, "19", getString(R.string.support)))
        // Support is added last, so its card is always drawn at the bottom.
        sectionMap[getString(R.string.support)] = supportSection

        val context1 = requireContext()
        val inflater1 = LayoutInflater.from(context1)

        // Each section becomes one inflated card with its title and a row per item, and cards are
        // appended to the main linear layout in map order.
        for ((sectionTitle, sectionItems) in sectionMap) {
            val sectionView =
                inflater1.inflate(R.layout.home_navigation_card, binding!!.mainViewLinearLayout, false)
            val sectionCard: CardView = sectionView.findViewById(R.id.card)
            val cardLinearLayout: LinearLayout = sectionCard.findViewById(R.id.card_linear_layout)
            val cardTitle: TextView = sectionCard.findViewById(R.id.card_title)
            cardTitle.text = sectionTitle

            for ((index, menuItem) in sectionItems.withIndex()) {
                val cardItemView = inflater1.inflate(
                    R.layout.home_navigation_card_item,
                    cardLinearLayout,
                    false
                )
                val menuText = cardItemView.findViewById<TextView>(R.id.feature_text)
                menuText.text = menuItem.title
                val menuIcon = cardItemView.findViewById<ImageView>(R.id.feature_image)
                menuIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context1,
                        menuItem.imageResId
                    )
                )

                // The click captures this item, so the dispatcher receives the item's own id.
                cardItemView.setOnClickListener { onMenuItemClicked(menuItem) }
                cardLinearLayout.addView(cardItemView)

                // Hides the divider on the last row only, so no card ends with a trailing
                // separator; a one-item section hides it on its single row.
                if (index == sectionItems.size - 1) {
                    val divider = cardItemView.findViewById<View>(R.id.divider)
                    divider?.visibility = View.GONE
                }
            }
            binding!!.mainViewLinearLayout.addView(sectionView)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance survives.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the scroll position
        outState.putInt("scrollY", scrollPosition)
    }

    /**
     * Dispatches on the string id assigned when the menu was built; ids with no case here are
     * ignored.
     */
    override fun onMenuItemClicked(cardItem: CardItem) {
        when (cardItem.id) {
            "1" -> { //Profile
                // Sets a flag on the shared view model and then goes back, so the screen shown
                // after the back press sees the flag.
                mainViewModel.isSubmitting = true
                activity?.onBackPressed()
            }

            "2" -> { //My classroom
                activity?.supportFragmentManager?.let {
                    classroomSheet.show(
                        it,
                        "ClassroomSelectionSheet"
                    )
                }
            }

            "3" -> { //Find student
                val bundle = Bundle()
                getNavController()?.navigate(R.id.action_homeNavigationFragment_to_findStudentTabFragment, bundle, null)
            }
            "4" -> { //Classroom schedule
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.SCHEDULE_FRAGMENT)
            }

            "5" -> { //Premium
                // Same pattern as item 1 but with the isRefreshing flag.
                mainViewModel.isRefreshing=true
                activity?.onBackPressed()
            }

            "6" -> { //Share
                // Re-reads the role instead of using the cached field; the invite is shared only
                // when both the activity and the user's name are non-null, and other roles do
                // nothing.
                when (mainViewModel.loadAppUser()) {
                    AppUser.IS_TEACHER -> {
                        activity?.let {
                            mainViewModel.teacher?.name?.let { name ->
                                ShareHelper.shareClassroomInvite(it, name)
                            }
                        }
                    }

                    AppUser.IS_STUDENT -> {
                        activity?.let {
                            mainViewModel.student?.name?.let { name ->
                                ShareHelper.shareClassroomInvite(it, name)
                            }
                        }
                    }

                    else -> {}
                }
            }

            "7" -> { //Rate us
                // Rate us and Update app run the same helper call.
                activity?.let { MiscHelperKotlin.openAppStoreListing(it) }
            }

            "8" -> { //Update app
                activity?.let { MiscHelperKotlin.openAppStoreListing(it) }
            }

            "9" -> { //Website
                // Open your website in a browser
                val webUrl = "https://school-portal.example/"
                this.activity?.let {
                    val websiteIntent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))

                    // Check if Chrome is installed to open the link in Chrome (optional)
                    val chromePackageName = "com.android.chrome"
                    // Pins the intent to Chrome first; resolveActivity returning null means Chrome
                    // cannot handle it, so a second, unpinned intent lets any browser open the
                    // link.
                    websiteIntent.setPackage(chromePackageName)

                    // If Chrome is not installed, open the link in any other browser
                    if (websiteIntent.resolveActivity(it.packageManager) != null) {
                        it.startActivity(websiteIntent)
                    } else {
                        it.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(webUrl)
                            )
                        )
                    }
                }
            }

            "10" -> { //How to use
                activity?.let {
                    // Opens the in-app YouTubeActivity with the video id passed as the "video_id"
                    // extra rather than leaving the app.
                    val videoIntent = Intent(it, YouTubeActivity::class.java)
                    videoIntent.putExtra("video_id", "sazAJt7YCXU")
                    it.startActivity(videoIntent)
                }
            }

            "11" -> { //Instagram
                activity?.let {
                    // The profile URL is built by appending the username string resource to the
                    // Instagram base address.
                    val instaURLtxt = it.getString(R.string.instagram_username)
                    val instagramIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.instagram.com/$instaURLtxt")
                    )
                    // The intent is started without a try/catch, so a device with no handler for
                    // it throws ActivityNotFoundException here.
                    instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(instagramIntent)
                }

            }

            "12" -> { //Youtube
                activity?.let {
                    val youTubeChannelURL = it.getString(R.string.youtube_channel_url)
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(youTubeChannelURL))
                    // A missing handler is caught and printed, so the tap does nothing instead of
                    // crashing.
                    try {
                        it.startActivity(webIntent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }

            "13" -> { //Privacy policy
                // Privacy policy and terms share the web view destination and differ only by the
                // toolbar title passed along.
                val title = getString(R.string.privacy_policy)
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.WEBVIEW_FRAGMENT, title)
            }

            "14" -> { //Terms and conditions
                val title = getString(R.string.terms_condition)
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.WEBVIEW_FRAGMENT, title)
            }

            "15" -> { //FAQ
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.FAQ_FRAGMENT)
            }

            "16" -> { //Log out
                activity?.let {
                    // Session clearing is delegated entirely to the helper and needs an attached
                    // activity.
                    MiscHelperKotlin.clearUserSession(it)
                }
            }

            "17" -> { //Class settings
                // Sets the isPremium flag on the shared view model before opening the class
                // settings screen.
                mainViewModel.isPremium = true
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.CLASS_SETTING_SCREEN)
            }

            "18" -> { //Contact us
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.CONTACT_US)
            }

            "19" -> { //Support
                navigateToBaseMiscFragment(destinationType = BaseMiscDestinations.SUPPORT_WEB_FRAGMENT)
            }
        }
    }

    override fun onClassroomConfirmed(text: String) {
        // Passes the confirmed text straight to the view model's deleteClassroom.
        mainViewModel.deleteClassroom(text)
    }


    override fun onClassroomSelected(classroom: ClassroomData) {
        // Updates the view model's current classroom and saves it before touching the user object.
        mainViewModel.updateCurrentClassroom(classroom)

        mainViewModel.saveCurrentClassroom(classroom)

        val appUser = mainViewModel.loadAppUser()

        // The user's currentClassroomID is changed first and the whole user is then saved, so the
        // stored copy carries the new id; a null user skips both steps.
        when (appUser) {
            AppUser.IS_STUDENT -> {

                //update user
                mainViewModel.student?.currentClassroomID = classroom.id

                //update sharedPref
                mainViewModel.student?.let {
                    SharedPreferenceHelper.saveUser(
                        requireActivity(),
                        it, appUser
                    )
                }

            }

            AppUser.IS_TEACHER -> {

                //update user
                mainViewModel.teacher?.currentClassroomID = classroom.id

                //update sharedPref
                mainViewModel.teacher?.let {
                    // requireActivity throws if the callback arrives while the fragment is
                    // detached.
                    SharedPreferenceHelper.saveUser(
                        requireActivity(),
                        it, appUser
                    )
                }
            }

            else -> {}
        }

        // Signalled only after the classroom and user are saved, so observers reading the view
        // model see the new classroom.
        mainViewModel.currentClassroomChanged.value = true

        // Closes the same sheet instance that reported the selection.
        classroomSheet.dismiss()
    }

    override fun onCreateClassClicked() {
        // Any exception from dismissing the sheet is printed, and navigation to the create screen
        // still runs.
        try {
            classroomSheet.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }


        // Sets the isPremium flag just as the class settings entry does, then opens the create
        // screen.
        mainViewModel.isPremium = true

        navigateToBaseMiscFragment(BaseMiscDestinations.CREATE_CLASS)
    }

    override fun onJoinClassClicked() {
        // Dismisses only when the sheet is showing, so a join started with the sheet closed goes
        // straight to navigation.
        if (classroomSheet.isVisible){
            classroomSheet.dismiss()
        }
        navigateToBaseMiscFragment(BaseMiscDestinations.JOIN_CLASS)
    }

    private fun navigateToBaseMiscFragment(
        destinationType: BaseMiscDestinations,
        title: String? = null
    ) {
        // The destination enum is stored as a Serializable under "destination_type", and
        // "toolbar_title" is added only when a title is given.
        val bundle = Bundle().apply {
            putSerializable("destination_type", destinationType)
            title?.let { putString("toolbar_title", it) }
        }
        // Every BaseMisc destination goes to the same fragment id; the bundle alone decides which
        // screen it shows.
        getNavController()?.navigate(R.id.baseMiscFragment, bundle)
    }

    private fun getNavController(): NavController? {
        // Casts the fragment's context to Activity, so it throws if called while detached;
        // findNavController also throws if no NavController is set on nav_host_fragment.
        return Navigation.findNavController(context as Activity, R.id.nav_host_fragment)
    }
}
