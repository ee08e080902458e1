/*
 * Collects a user's name and role (student or teacher) on a form, asks for location and
 * notification permissions when needed, and through sendDataToFirebase writes a profile object to
 * Firestore before moving to the next screen. onCreateView builds the form and sets student as the
 * default role. It must also create the location client before _initView runs, since _initView may
 * call getLocation straight away. When the network reports no country code, getLocation runs
 * either at once or from the permission callback, and turns the last known fix into an
 * AddressModel held in locationInfo. After a successful write, the user is cached locally and the
 * next screen is chosen from the role and the network country code.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.navigation.ActionOnlyNavDirections

import com.bumptech.glide.Glide

import android.Manifest
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.FormBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.utils.SharedPreferenceHelper
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.EducateSelectionViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.midavel.theteachingapp.viewmodels.SplashLevelViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import app.config.AddressModel
import app.helpers.AppUtils
import java.util.Locale

class BasicInfoFragment : Fragment() {

    /**
     * Nullable so the view hierarchy can be dropped in onDestroyView; every use below asserts
     * non-null with !!, so it may only be touched between onCreateView and onDestroyView.
     */
    var binding: FormBinding? = null
    /**
     * Scoped to the activity, so pollId, firestore and the current user id are shared with other
     * fragments of that activity; the other two view models below belong to this fragment alone.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val splashLevelViewModel by viewModels<SplashLevelViewModel>()
    private val educateSelectionViewModel by viewModels<EducateSelectionViewModel>()
    /**
     * Set to student in onCreateView and switched by the two role cards; sendDataToFirebase reads
     * it to cache the user and to pick the next screen, and does neither when it is null.
     */
    var userType: AppUser? = null
    /**
     * Stays null until getLocation geocodes at least one address.
     */
    var locationInfo: AddressModel? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private val ignoredPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ -> }

    /**
     * Receives the batch launched by _initView, which may also hold the notification permission;
     * only the location entries decide anything here. Fine location is checked first, then coarse,
     * so a grant of either leads to getLocation. Example: if only POST_NOTIFICATIONS was
     * requested, both lookups miss, default to false, and nothing happens.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val allGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
            if (allGranted) {
                // Permissions granted, start requesting location
                getLocation()
            } else {
                val locationPermission =
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false
                if (locationPermission) {
                    // Permissions granted, start requesting location
                    getLocation()
                }
            }
        }

    /**
     * Returns without doing anything when the fragment is detached or coarse location is not
     * granted.
     */
    fun getLocation() {
        val ct = activity ?: return
        if (ContextCompat.checkSelfPermission(
                ct,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            // lastLocation gives a cached fix without starting new location updates and can
            // deliver null, in which case the let block below skips everything.
            fusedLocationClient
                .lastLocation
                .addOnSuccessListener { location: Location? ->
                    location?.let {
                        val geocoder = Geocoder(ct, Locale.getDefault())
                        try {
                            // Asks for at most one result; this call can block and can throw, for
                            // example an IOException when the geocoding service is unreachable,
                            // which the catch below logs.
                            val addresses = geocoder.getFromLocation(
                                location.latitude,
                                location.longitude,
                                1
                            )
                            addresses?.let {
                                if (it.isNotEmpty()) {
                                    val address = it[0]
                                    // Get address details here

                                    val fullAddress = address.getAddressLine(0)
                                    val city = address.locality
                                    val state = address.adminArea
                                    val country = address.countryName
                                    val postalCode = address.postalCode
                                    val countryCode = address.countryCode
                                    // Stored lowercased with the device locale, whereas
                                    // sendDataToFirebase lowercases the network country code with
                                    // Locale.ROOT.
                                    val countryCodeLower = countryCode.lowercase(Locale.getDefault())
                                    val addressNane = address.featureName
                                    // Each successful lookup replaces any earlier value.
                                    locationInfo = AddressModel(
                                        address = fullAddress,
                                        city = city,
                                        state = state,
                                        country = country,
                                        postalCode = postalCode,
                                        knownName = addressNane,
                                        latitude = location.latitude,
                                        longitude = location.longitude,
                                        countryCode = countryCodeLower
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Errors are only logged, leaving locationInfo as it was.
                            e.printStackTrace()
                        }
                    }
                }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormBinding.inflate(inflater, container, false)
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            ScreenName.BASIC_INFO_SCREEN.toString()
        )
        // The cast requires the host to be MainActivity; its firebaseAnalytics logs one
        // screen_view event each time the view is created.
        activity?.let {
            (it as MainActivity).firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle
            )
        }
        activity?.let {
            Glide.with(it).load(R.drawable.icon_teacher_3d)
                .into(binding!!.imageTwo)

            Glide.with(it).load(R.drawable.icon_student_3d)
                .into(binding!!.imageOne)
        }
        binding!!.container.visibility = View.GONE
        binding!!.dataHolder.container.visibility = View.GONE
        // The default role is set without changing the checked state of either card.
        userType = AppUser.IS_STUDENT

        // Must run before _initView at the end of this method, because _initView may call
        // getLocation, which reads this lateinit field.
        activity?.let { ct ->
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(ct)
        }

        // Prefills the name field only when the shared view model holds a non-empty pollId.
        val pollId = mainViewModel.pollId
        if (pollId != null && pollId.isNotEmpty()) {
            binding!!.inputLayout.editText?.setText(pollId)
        }

        binding!!.dataHolder.secondaryText.visibility = View.VISIBLE



        binding!!.dataHolder.container.setOnClickListener {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_basicInfoFragment_to_captureImageFragment)
            )
        }

        // The two cards act as a radio pair: each click sets userType, checks its own card and
        // unchecks the other.
        binding!!.cardThree.setOnClickListener {
            userType = AppUser.IS_TEACHER
            binding!!.cardThree.isChecked = true
            binding!!.cardOne.isChecked = false
        }

        binding!!.cardOne.setOnClickListener {
            userType = AppUser.IS_STUDENT
            binding!!.cardOne.isChecked = true
            binding!!.cardThree.isChecked = false
        }

        binding!!.inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears any error set by submit as soon as the text changes.
                binding!!.inputLayout.error = ""
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding!!.submit.setOnClickListener {
            // Null or empty text shows the error; text made only of spaces passes this check.
            if (binding!!.inputLayout.editText?.text.isNullOrEmpty()) {
                binding!!.inputLayout.error = "Please enter your name"
            }
            else app.click.ClickHandler(this, 10).onClick(it) // a name given: the branch that saves the profile
        }


        _initView()
        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // can still live on the back stack.
        binding = null
    }

    /**
     * Gathers every missing permission into one list and launches it once, so the user gets a
     * single combined request rather than separate ones.
     */
    private fun _initView() {

        val permissionsToRequest = mutableListOf<String>()
        val currentContext = activity ?: return

        currentContext.let { ct ->

            // Location is only needed when the network gives no country code
            val countryCode = AppUtils.getNetworkCountryCode(ct)
            // Example: a network code such as "us" skips location entirely; an empty or null code
            // leads either to a permission request or, if coarse location is already granted, to
            // getLocation.
            if (countryCode.isNullOrEmpty()) {
                if (ContextCompat.checkSelfPermission(
                        ct,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // Both are added so the result callback can fall back from fine to coarse
                    // location.
                    permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION)
                } else {
                    // Permission granted, start requesting location
                    getLocation()
                }
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on, so older
            // versions never ask for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val serviceCategory = Manifest.permission.POST_NOTIFICATIONS
                val permissionCheck = ContextCompat.checkSelfPermission(
                    ct,
                    serviceCategory
                )
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(serviceCategory)
                }
            }

        }

        // With an empty list no dialog is shown and the callback never runs.
        if (permissionsToRequest.isNotEmpty()) {
            permissionLauncher.launch(permissionsToRequest.toTypedArray())
        }

    }

    /**
     * Does nothing when key is null; otherwise writes result as the whole document at
     * collection/key, replacing any document already stored under that id.
     */
    fun sendDataToFirebase(
        result: Any,
        key: String?,
        collection: String
    ) {
        if (key != null) {
            val then = mainViewModel.firestore.collection(collection).document(key).set(result)
                .addOnSuccessListener {
                    // If the fragment is detached by the time the write succeeds, neither caching
                    // nor navigation happens.
                    activity?.let { ctx ->
                        userType?.let { user ->
                            SharedPreferenceHelper.saveUser(
                                ctx,
                                result,
                                user
                            )
                        }
                        // Routing: a network code lowercasing to "in" sends either role to the
                        // language screen; otherwise teachers go to user selection and students to
                        // the dashboard.
                        val countryCode = AppUtils.getNetworkCountryCode(ctx)
                        when (userType) {
                            AppUser.IS_TEACHER -> {
                                // launchWhenStarted holds the navigation until the fragment is at
                                // least STARTED, so a write that finishes while the app is in the
                                // background navigates once it returns.
                                lifecycleScope.launchWhenStarted {
                                    val countryCodeLower = countryCode.lowercase(Locale.ROOT)
                                    if (countryCodeLower == "in") {
                                        try {
                                            // navigate throws when the current destination has no
                                            // such action, for example if an earlier success
                                            // already moved on; the catch logs this instead of
                                            // crashing.
                                            findNavController()
                                                .navigate(ActionOnlyNavDirections(R.id.action_basicInfoFragment_to_chooseLanguageFragment))
                                        } catch (error: Exception) {
                                            error.printStackTrace()
                                        }
                                    } else {
                                        try {
                                            findNavController()
                                                .navigate(ActionOnlyNavDirections(R.id.action_basicInfoFragment_to_userSelectionFragment))
                                        } catch (error: Exception) {
                                            error.printStackTrace()
                                        }
                                    }
                                }
                            }

                            AppUser.IS_STUDENT -> {
                                lifecycleScope.launchWhenStarted {
                                    val countryCodeLower = countryCode.lowercase(Locale.ROOT)
                                    if (countryCodeLower == "in") {
                                        try {
                                            findNavController()
                                                .navigate(
                                                    R.id.action_basicInfoFragment_to_chooseLanguageFragment,
                                                    Bundle(), null
                                                )
                                        } catch (error: Exception) {
                                            error.printStackTrace()
                                        }
                                    } else {
                                        // Marks the student as having no class room id; the call
                                        // is made just before navigating and its result is not
                                        // checked here.
                                        educateSelectionViewModel
                                            .updateStudentProfile(
                                                mainViewModel.getCurrentUserId(),
                                                hashMapOf("haveClassRoomId" to false)
                                            )
                                        try {
                                            findNavController()
                                                .navigate(
                                                    R.id.action_basicInfoFragment_to_newLearningDashboard,
                                                    Bundle(), null
                                                )
                                        } catch (error: Exception) {
                                            error.printStackTrace()
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            // A failed write is only logged: no error is shown to the user and no navigation takes
            // place.
            then.addOnFailureListener { error ->
                error.printStackTrace()
            }
        }
    }

}
