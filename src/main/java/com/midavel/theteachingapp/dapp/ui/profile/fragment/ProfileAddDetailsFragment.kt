/*
 * Shows one editable section of a teacher's or student's profile and sends the edited values back
 * through a shared view model. The section is chosen by the app role from MainViewModel and by
 * profileDetailType in the grandparent-scoped BaseMiscViewModel. Nothing is shown until a
 * Firestore snapshot of the dropdown options arrives through postCreationData; profileObserver
 * then reveals the section and fills it from the cached teacher or student profile. Languages,
 * courses and subjects are kept both as chips and in the selected lists, and the add functions
 * keep the two in step. The country field is filled from the device's last location, the about
 * field can take speech input, and saveProfile shows the update result or a dialog.
 */
package com.midavel.theteachingapp.dapp.ui.profile.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.viewmodels.BaseMiscViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.MainViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import app.binding.ProfileBinding
import navargs.ProfileAddDetailsFragmentArgs
import postcreation.PostCreationData
import app.model3.TeacherProfile
import app.config.AddressModel
import com.midavel.learningapp.R

/**
 * Every binding!! access in this class assumes it runs between onCreateView and onDestroyView.
 */
class ProfileAddDetailsFragment : Fragment() {
  var binding: ProfileBinding? = null
  // Shared with the grandparent fragment that hosts this screen
  val baseMiscViewModel: BaseMiscViewModel by viewModels({ requireParentFragment().requireParentFragment() })
  /**
   * Activity-scoped, so it returns the same app role and cached teacher or student profile that
   * other screens use.
   */
  private val mainViewModel: MainViewModel by activityViewModels()
  private val args by navArgs<ProfileAddDetailsFragmentArgs>()
  /**
   * Set only by fetchLocation from the geocoded last location; it stays null until a location has
   * been resolved.
   */
  var userAddress: AddressModel? = null
  private val findTeacherViewModel by viewModels<FindTeacherViewModel>()
  /**
   * Assigned in onCreateView only when an activity is attached; fetchLocation reads it.
   */
  private lateinit var fusedLocationClient: FusedLocationProviderClient
  private val recordAudioPermission = Manifest.permission.RECORD_AUDIO
  /**
   * Matched in onActivityResult to pick out the speech recognizer's result.
   */
  private val speechRequestCode = 1556
  /**
   * The field that the next speech result is appended to; kept so the audio-permission callback
   * can resume on the same field.
   */
  private var speechInput: EditText? = null
  /**
   * Each selection list mirrors a chip group: the add functions append to both, and a chip's close
   * icon removes from both.
   */
  val selectedLanguages = ArrayList<String>()
  val selectedSubjects = ArrayList<String>()
  val selectedCourses = ArrayList<String>()
  /**
   * Order matters: the ROLE branch reads index 0 as teacher and index 1 as institute.
   */
  private val roleOptions = ArrayList<String>()
  /**
   * Holds the most recent non-null snapshot; setupLanguageField and the specialization branch take
   * their suggestion items from it.
   */
  private var dropdownOptions: PostCreationData? = null
  // The dropdown options of PostCreationData/FirstVersion, read by profileObserver.
  private val postCreationData = androidx.lifecycle.MutableLiveData<PostCreationData?>()
  /**
   * Set by profileObserver to the teacher profile it last displayed.
   */
  var teacherProfile: TeacherProfile? = null
  /**
   * Kept so onDestroyView can remove the Firestore listener.
   */
  private var postCreationListener: com.google.firebase.firestore.ListenerRegistration? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.profile_edit_details, container, false)
    binding = ProfileBinding.bind(view)
    if (args.type == ProfileDetailType.PHONE) {
      binding!!.phoneNo.visibility = View.VISIBLE
      // profileDetailType is written here only for PHONE. Every other detail type reads whatever value
      // the shared grandparent-scoped view model already holds.
      baseMiscViewModel.profileDetailType = args.type
    } else {
      // Hidden by default for every other type; profileObserver shows it again if the stored type
      // is PHONE.
      binding!!.phoneNo.visibility = View.GONE
    }

    binding!!.toolbarLayout.apply {
      title.text = getString(R.string.profile_update)
      back.setOnClickListener {
        activity?.onBackPressed()
      }
    }
    // Without an attached activity the location client is never assigned.
    activity?.let {
      fusedLocationClient = LocationServices.getFusedLocationProviderClient(it)
    }
    roleOptions.add(getString(R.string.teacher))
    roleOptions.add(getString(R.string.institute))
    // Tied to the view lifecycle, so snapshots stop reaching the form once the view is destroyed;
    // each later change to the document reruns the observer and rebuilds the shown section.
    postCreationData.observe(
      viewLifecycleOwner,
      profileObserver
    )
    // The listener fires once with the current document and again on each change; an error gives a
    // null snapshot, and a missing document makes toObject return null, and the observer ignores
    // both.
    postCreationListener = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("PostCreationData")
      .document("FirstVersion").addSnapshotListener { snapshot, _ ->
        postCreationData.value = snapshot?.toObject(PostCreationData::class.java)
      }
    // The save logic (each section's checks and fields) is branch 13 of ClickHandler.
    binding!!.save.setOnClickListener(app.click.ClickHandler(this, 13))
    return view
  }

  /**
   * Runs once per snapshot; it stops with every section still hidden when the snapshot is null or
   * the profile for the current role is null.
   */
  private val profileObserver = Observer<PostCreationData?> { dropdown ->
    dropdown ?: return@Observer
    dropdownOptions = dropdown

    // Which form is shown depends on both the app role and profileDetailType. A type that is not
    // handled for the current role falls into the empty else, and no section becomes visible.
    if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
      // With no cached teacher profile the observer leaves the screen empty.
      val teacherProfile = mainViewModel.teacher ?: return@Observer
      this.teacherProfile = teacherProfile
      when (baseMiscViewModel.profileDetailType) {
        ProfileDetailType.NAME -> {
          binding!!.apply {
            userName.visibility = View.VISIBLE
            // Empty stored values are not written, so the field's hint stays visible.
            teacherProfile.name?.let { if (it.isNotEmpty()) userName.editText?.setText(teacherProfile.name) }
          }
        }

        ProfileDetailType.PHONE -> {
          binding!!.apply {
            phoneNo.visibility = View.VISIBLE
            teacherProfile.phone?.let { if (it.isNotEmpty()) phoneNo.editText?.setText(teacherProfile.phone) }
          }
        }

        ProfileDetailType.ABOUT -> {
          binding!!.apply {
            personaLayoutTeacher.root.visibility = View.VISIBLE
            val aboutLayout = personaLayoutTeacher.aboutInput
            aboutLayout.hint = getString(R.string.about_me)

            (personaLayoutTeacher.languageLayout.inputLayout as TextInputLayout).hint = getString(R.string.language)
            personaLayoutTeacher.countryInput.hint = getString(R.string.country)
            (personaLayoutTeacher.languageLayout.chipTitle as android.widget.TextView).text = getString(R.string.selected_languages)
            // TYPE_NULL keeps the keyboard away, so the only way to fill this field is a tap that
            // asks for location permission and then runs fetchLocation.
            personaLayoutTeacher.countryInput.editText?.inputType = InputType.TYPE_NULL

            setupLanguageField((personaLayoutTeacher.languageLayout.inputLayout as TextInputLayout))
            personaLayoutTeacher.countryInput.editText?.setOnClickListener { requestLocationPermissions() }
            aboutLayout.setEndIconOnClickListener {
              startSpeechInput(aboutLayout.editText)
            }

            teacherProfile.about?.let { if (it.isNotEmpty()) aboutLayout.editText?.setText(teacherProfile.about) }
            // The observer can run again on a later snapshot. Without this clear, addLanguage
            // would treat every stored language as a duplicate and show an already-added toast for
            // each.
            selectedLanguages.clear()
            (personaLayoutTeacher.languageLayout.chipGroup as android.view.ViewGroup).removeAllViews()
            for (language in teacherProfile.languageList) {
              addLanguage(language)
            }
            teacherProfile.country?.let {
              if (it.isNotEmpty()) {
                // Shows the stored country and state, for example "India" and "Kerala" become
                // "India Kerala", while fetchLocation writes country and city instead.
                val country = StringBuilder(teacherProfile.country.toString()).append(" ").append(teacherProfile.state.toString())
                personaLayoutTeacher.countryInput.editText?.setText(country.toString())
              }
            }
          }
        }

        ProfileDetailType.PROFESSIONAL_TEACHER -> {
          binding!!.apply {
            // The institute flag decides which of the two professional layouts is shown and
            // filled.
            if (teacherProfile.institute) {
              professionalInstitute.root.visibility = View.VISIBLE
              teacherProfile.totalExperienceYears?.let {
                professionalInstitute.experienceLayout.editText?.setText(it.toString())
              }
            } else {
              professionalTeacher.root.visibility = View.VISIBLE
              teacherProfile.totalExperienceYears?.let {
                professionalTeacher.experienceInput.editText?.setText(it.toString())
              }
              teacherProfile.college?.let {
                if (it.isNotEmpty()) {
                  professionalTeacher.collegeInput.editText?.setText(teacherProfile.college)
                }
              }
              teacherProfile.degree?.let {
                if (it.isNotEmpty()) {
                  professionalTeacher.degreeInput.editText?.setText(teacherProfile.degree)
                }
              }
            }
          }
        }

        ProfileDetailType.ROLE -> {
          binding!!.apply {
            role.visibility = View.VISIBLE
            if (teacherProfile.institute) {
              // An institute profile shows roleOptions[1]; any other teacher profile shows
              // roleOptions[0].
              role.editText?.setText(roleOptions[1])
            } else {
              role.editText?.setText(roleOptions[0])
            }
            val editText = role.editText
            // Only a MaterialAutoCompleteTextView can take the two role names as dropdown items.
            if (editText is MaterialAutoCompleteTextView) {
              editText.setSimpleItems(roleOptions.toTypedArray())
            }
          }
        }

        ProfileDetailType.SPECIALIZATION -> {
          binding!!.apply {
            note.visibility = View.VISIBLE
            note.text = "Note For Better Profile:-\n1. Add one subject at a time. \n2. Select from given suggestions."
            specializationLayout.root.visibility = View.VISIBLE
            (specializationLayout.course.inputLayout as TextInputLayout).hint = getString(R.string.enter_course_you_teach)
            (specializationLayout.course.inputLayout as TextInputLayout).helperText = getString(R.string.course_level_hint)
            (specializationLayout.course.chipTitle as android.widget.TextView).text =getString(R.string.selected_course)
            (specializationLayout.subject.inputLayout as TextInputLayout).hint = getString(R.string.enter_subject_you_teach)
            (specializationLayout.subject.chipTitle as android.widget.TextView).text = getString(R.string.selected_subject)
            val courseLayout = (specializationLayout.course.inputLayout as TextInputLayout)
            // Suggestions come from the snapshot's courseList and are set only when the field is
            // an auto-complete view.
            dropdownOptions?.let { options ->
              if (courseLayout.editText is MaterialAutoCompleteTextView) {
                (courseLayout.editText as? MaterialAutoCompleteTextView)?.setSimpleItems(options.courseList.toTypedArray())
              }
            }
            // Tags the watcher as COURSE so it knows which field it serves.
            courseLayout.editText?.addTextChangedListener(
              EndIconTextWatcher(
                EndListenerType.COURSE,
                this@ProfileAddDetailsFragment, courseLayout
              )
            )
            (courseLayout.editText as? MaterialAutoCompleteTextView)?.setOnItemClickListener { parent, _, position, _ ->
              addCourse(parent.getItemAtPosition(position).toString())
            }
            // The subject field is wired the same way as the course field, with subjectList as its
            // suggestions.
            val subjectLayout = (specializationLayout.subject.inputLayout as TextInputLayout)
            dropdownOptions?.let { options ->
              if (subjectLayout.editText is MaterialAutoCompleteTextView) {
                (subjectLayout.editText as? MaterialAutoCompleteTextView)?.setSimpleItems(options.subjectList.toTypedArray())
              }
            }
            subjectLayout.editText?.addTextChangedListener(
              EndIconTextWatcher(
                EndListenerType.SUBJECT,
                this@ProfileAddDetailsFragment, subjectLayout
              )
            )
            (subjectLayout.editText as? MaterialAutoCompleteTextView)
              ?.setOnItemClickListener { parent, _, position, _ ->
                addSubject(parent.getItemAtPosition(position).toString())
              }
            // Both lists and chip groups are emptied before refilling, for the same reason as the
            // languages in the ABOUT branch.
            selectedCourses.clear()
            selectedSubjects.clear()
            (specializationLayout.course.chipGroup as android.view.ViewGroup).removeAllViews()
            (specializationLayout.subject.chipGroup as android.view.ViewGroup).removeAllViews()
            for (course in teacherProfile.courseList) {
              addCourse(course)
            }
            for (subject in teacherProfile.subjectList) {
              addSubject(subject)
            }
          }
        }

        // LINK only makes the link inputs visible; nothing is filled from the profile.
        ProfileDetailType.LINK -> binding!!.linkLayout.linkinclude.visibility = View.VISIBLE

        else -> {}
      }
    } else {
      // Any role other than teacher is handled as a student, and a null student profile leaves the
      // screen empty.
      val studentProfile = mainViewModel.student ?: return@Observer
      when (baseMiscViewModel.profileDetailType) {
        ProfileDetailType.NAME -> {
          binding!!.apply {
            userName.visibility = View.VISIBLE
            studentProfile.name?.let { if (it.isNotEmpty()) userName.editText?.setText(studentProfile.name) }
          }
        }

        ProfileDetailType.PHONE -> {
          binding!!.apply {
            phoneNo.visibility = View.VISIBLE
            studentProfile.phone?.let { if (it.isNotEmpty()) phoneNo.editText?.setText(studentProfile.phone) }
          }
        }

        ProfileDetailType.PERSONAL_STUDENT -> {
          binding!!.apply {
            personaLayoutStudent.root.visibility = View.VISIBLE
            val languageLayout = (personaLayoutStudent.languageLayout.inputLayout as TextInputLayout)
            languageLayout.hint = getString(R.string.language)
            personaLayoutStudent.ageInput.hint = getString(R.string.age)
            personaLayoutStudent.genderInput.hint = getString(R.string.gender)
            personaLayoutStudent.countryInput.hint = getString(R.string.country)
            (personaLayoutStudent.languageLayout.chipTitle as android.widget.TextView).text = getString(R.string.selected_languages)
            personaLayoutStudent.countryInput.editText?.inputType = InputType.TYPE_NULL
            setupLanguageField(languageLayout)
            personaLayoutStudent.countryInput.editText?.setOnClickListener { requestLocationPermissions() }
            selectedLanguages.clear()
            (personaLayoutStudent.languageLayout.chipGroup as android.view.ViewGroup).removeAllViews()
            for (language in studentProfile.languageList) {
              addLanguage(language)
            }
            studentProfile.gender?.let { if (it.isNotEmpty()) personaLayoutStudent.genderInput.editText?.setText(studentProfile.gender) }
            // Age is written as stored text, without conversion.
            studentProfile.age?.let { if (it.isNotEmpty()) personaLayoutStudent.ageInput.editText?.setText(studentProfile.age) }
            (personaLayoutStudent.genderInput.editText as? MaterialAutoCompleteTextView)
              ?.setSimpleItems(dropdownOptions?.genderList?.toTypedArray() ?: arrayOf(""))
            studentProfile.country?.let {
              if (it.isNotEmpty()) {
                // Same country and state display as in the teacher's ABOUT section.
                val country = "${studentProfile.country} ${studentProfile.state}"
                personaLayoutStudent.countryInput.editText?.setText(country)
              }
            }
          }
        }

        else -> {}
      }
    }
  }


  /**
   * Works asynchronously: it needs an attached activity and coarse-location permission. It takes
   * the last known location, reverse-geocodes the first matching address, stores it in userAddress
   * and writes "country city" into the country field of the role's layout.
   */
  fun fetchLocation() {
    val context = activity ?: return

    if (!hasLocationPermission(context)) {
      return
    }

    // A null last location, which can happen when the device has no recent fix, leaves the field
    // unchanged.
    fusedLocationClient.lastLocation.addOnSuccessListener { location ->
      if (location != null) {
        // Geocoder failures, such as a missing network or backend, are caught and printed, leaving
        // userAddress and the field as they were.
        try {
          val geocoder = Geocoder(context, Locale.getDefault())
          val addresses =
            geocoder.getFromLocation(location.latitude, location.longitude, 1)

          if (addresses?.isNotEmpty() == true) {
            val address = addresses[0]

            val addressLine = address.getAddressLine(0)
            val city = address.locality
            val state = address.adminArea
            val country = address.countryName
            val postalCode = address.postalCode
            // The region code comes from the country of the address's locale, not from
            // countryName.
            val regionCode = address.locale.country
            val streetName = address.featureName
            // Arguments are positional, so this order has to match AddressModel's constructor.
            val addressModel = AddressModel(
              addressLine,
              city,
              state,
              country,
              postalCode,
              streetName,
              location.latitude,
              location.longitude,
              regionCode
            )

            userAddress = addressModel
            val sb = StringBuilder()
            // For example, country "India" and city "Pune" are shown as "India Pune".
            sb.append(country)
              .append(" ")
              .append(city)
            if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
              binding!!.personaLayoutTeacher.countryInput.editText?.setText(sb)
            } else {
              binding!!.personaLayoutStudent.countryInput.editText?.setText(sb)
            }

          }

        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  /**
   * Registered while the fragment is being constructed, because the Activity Result API requires
   * registration before the fragment is started.
   */
  val locationPermissionLauncher =
    registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
    )
    { permissions ->
      val fineGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false
      // Either a precise or an approximate grant leads to fetchLocation; denying both does
      // nothing.
      if (fineGranted) {
        fetchLocation()
      } else if (
        permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
      ) {
        fetchLocation()
      }
    }


  /**
   * Both permissions are requested together so the user can grant either precise or approximate
   * location.
   */
  private fun requestLocationPermissions() {
    locationPermissionLauncher.launch(
      arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
      )
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops Firestore snapshots so no update reaches a form whose view no longer exists.
    postCreationListener?.remove()
    postCreationListener = null
    // Cleared so the destroyed view hierarchy is not kept alive.
    binding = null
  }

  /**
   * Reports the result of a save. Null is ignored; true shows a success toast and leaves the
   * screen; false shows a retry toast and keeps the form open.
   */
  private val updateResultObserver = Observer<Boolean?> { result ->
    result ?: return@Observer
    binding!!.progressBar.visibility = View.GONE
    if (result) {
      Toast.makeText(activity, getString(R.string.profile_updated_sucessfully), Toast.LENGTH_SHORT)
        .show()
      activity?.onBackPressed()
    } else {
      Toast.makeText(activity, getString(R.string.try_again), Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * An empty map is not sent. A dialog explains why instead, with a link-specific message when
   * profileDetailType is LINK.
   */
  fun saveProfile(savedList: HashMap<String, Any?>) {
    if (savedList.isNotEmpty()) {
      binding!!.progressBar.visibility = View.VISIBLE
      // Observing again with the same observer and owner is allowed by LiveData, so repeated saves
      // register it only once.
      baseMiscViewModel.profileUpdated.observe(viewLifecycleOwner, updateResultObserver)
      if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
        // When the id is null no update is sent, and the progress bar stays visible because no
        // result arrives.
        mainViewModel.teacher?.id?.let { baseMiscViewModel.updateTeacherProfile(it, savedList) }
      } else {
        mainViewModel.student?.id?.let { baseMiscViewModel.updateStudentProfile(it, savedList) }
      }
    } else {
      var msg = getString(R.string.nothing_to_save)
      // LINK has its own message because an empty map there means the entered links were not
      // accepted.
      if (baseMiscViewModel.profileDetailType == ProfileDetailType.LINK) msg =
        getString(R.string.please_enter_valid_links)

      requireActivity().let {
        AlertDialog.Builder(it)
          .setTitle(getString(R.string.profile_update))
          .setMessage(msg)
          .setOnDismissListener { }
          .setPositiveButton(it.getString(R.string.ok)) { _, _ -> }
          .show()
      }
    }
  }

  /**
   * Rechecks the grant before resuming speech input on the remembered field; with no remembered
   * field nothing starts.
   */
  private val recordAudioPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) { permissions ->
    val granted = permissions[recordAudioPermission] ?: false
    if (granted && ContextCompat.checkSelfPermission(
        activity as Activity,
        recordAudioPermission
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      startSpeechInput(speechInput ?: return@registerForActivityResult)
    }
  }

  /**
   * Shared by the teacher's and student's language fields: suggestions come from languageList, and
   * picking one adds it as a chip through addLanguage.
   */
  private fun setupLanguageField(layout: TextInputLayout) {
    dropdownOptions?.let { options ->
      if (layout.editText is MaterialAutoCompleteTextView) {
        (layout.editText as? MaterialAutoCompleteTextView)?.setSimpleItems(options.languageList.toTypedArray())
      }
    }
    layout.editText?.addTextChangedListener(
      EndIconTextWatcher(EndListenerType.LANGUAGE, this, layout)
    )
    (layout.editText as? MaterialAutoCompleteTextView)
      ?.setOnItemClickListener { parent, _, position, _ ->
        addLanguage(parent.getItemAtPosition(position).toString())
      }
  }

  /**
   * The close icon is only made visible here; each add function attaches the listener that removes
   * the chip and its list entry.
   */
  private fun createChip(title: String): Chip {
    val chip = Chip(activity, null)
    chip.text = title
    chip.isCloseIconVisible = true
    chip.setChipBackgroundColorResource(R.color.colorPrimary)
    chip.setTextColor(resources.getColor(R.color.white))
    return chip
  }

  /**
   * Only coarse location is checked; fetchLocation stops when it is not granted.
   */
  private fun hasLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
      context,
      Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Does nothing for a null field or a detached fragment. Without audio permission it remembers
   * the field and asks, and the permission callback calls back in; with permission it starts
   * free-form recognition, whose result is handled in onActivityResult.
   */
  fun startSpeechInput(e: EditText?) {
    if (e != null && activity != null) {
      speechInput = e
      if (ContextCompat.checkSelfPermission(
          activity as Activity,
          recordAudioPermission
        ) != PackageManager.PERMISSION_GRANTED
      ) {
        recordAudioPermissionLauncher.launch(arrayOf(recordAudioPermission))
        return
      }
      val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
      startActivityForResult(intent, speechRequestCode)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
      val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
      val spokenText = result?.get(0)
      val currentSpeech = (speechInput?.text ?: "").toString()
      val currentOutput =
        StringBuilder(currentSpeech).append(" ").append(spokenText).toString()
      speechInput?.setText(currentOutput)
    }
  }

  /**
   * Duplicates are found by exact, case-sensitive match, so "Physics" and "physics" both get
   * added. A new subject clears the input, gets a chip and shows the chip title; a repeated one
   * only shows a toast.
   */
  fun addSubject(subject: String) {
    if (!selectedSubjects.contains(subject)) {
      selectedSubjects.add(subject)
      (binding!!.specializationLayout.subject.inputLayout as TextInputLayout).editText?.text?.clear()
      val chip = createChip(subject)
      chip.setOnCloseIconClickListener { selectedSubjects.remove(subject); (chip.parent as? ViewGroup)?.removeView(chip) }
      binding!!.specializationLayout.subject.chipTitle.visibility = View.VISIBLE
      (binding!!.specializationLayout.subject.chipGroup as android.view.ViewGroup).addView(chip)
    } else {
      Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Same rules as addSubject, applied to the course list and course chip group.
   */
  fun addCourse(course: String) {
    if (!selectedCourses.contains(course)) {
      selectedCourses.add(course)
      (binding!!.specializationLayout.course.inputLayout as TextInputLayout).editText?.text?.clear()
      val chip = createChip(course)
      chip.setOnCloseIconClickListener { selectedCourses.remove(course); (chip.parent as? ViewGroup)?.removeView(chip) }
      binding!!.specializationLayout.course.chipTitle.visibility = View.VISIBLE
      (binding!!.specializationLayout.course.chipGroup as android.view.ViewGroup).addView(chip)
    } else {
      Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Same duplicate rule as addSubject. The app role picks which layout's input and chip group
   * receive the language, while both roles share selectedLanguages.
   */
  fun addLanguage(language: String) {
    if (!selectedLanguages.contains(language)) {
      selectedLanguages.add(language)
      if (mainViewModel.loadAppUser() == AppUser.IS_TEACHER) {
        (binding!!.personaLayoutTeacher.languageLayout.inputLayout as TextInputLayout).editText?.text?.clear()
        val chip = createChip(language)
        chip.setOnCloseIconClickListener { selectedLanguages.remove(language); (chip.parent as? ViewGroup)?.removeView(chip) }
        binding!!.personaLayoutTeacher.languageLayout.chipTitle.visibility = View.VISIBLE
        (binding!!.personaLayoutTeacher.languageLayout.chipGroup as android.view.ViewGroup).addView(chip)
      } else {
        (binding!!.personaLayoutStudent.languageLayout.inputLayout as TextInputLayout).editText?.text?.clear()
        val chip = createChip(language)
        chip.setOnCloseIconClickListener { selectedLanguages.remove(language); (chip.parent as? ViewGroup)?.removeView(chip) }
        binding!!.personaLayoutStudent.languageLayout.chipTitle.visibility = View.VISIBLE
        (binding!!.personaLayoutStudent.languageLayout.chipGroup as android.view.ViewGroup).addView(chip)
      }
    } else {
      Toast.makeText(activity, getString(R.string.already_added), Toast.LENGTH_SHORT).show()
    }
  }


  /**
   * Keys are lowercased with Locale.ROOT and trimmed, so entries that differ only in case or outer
   * spaces collapse into one key in first-seen order, for example [" Math", "math ", "Art"] gives
   * {math=true, art=true}.
   */
  fun buildLookupMap(list: ArrayList<String>): LinkedHashMap<String, Boolean> {
    val lookupMap = LinkedHashMap<String, Boolean>()
    for (item in list) {
      val key = item.lowercase(Locale.ROOT).trim()
      lookupMap[key] = true
    }
    return lookupMap
  }

  /**
   * Lowercases and trims every item but keeps duplicates; if any cleaned item contains "math",
   * "mathmatching" is appended once at the end, for example ["Maths ", "Art"] gives ["maths",
   * "art", "mathmatching"].
   */
  fun normalizeList(input: ArrayList<String>): ArrayList<String> {
    val result = ArrayList<String>()
    var hasMath = false

    for (item in input) {
      val clean = item.lowercase(Locale.ROOT).trim()
      result.add(clean)

      if (clean.contains("math")) {
        hasMath = true
      }
    }

    if (hasMath) {
      result.add("mathmatching")
    }

    return result
  }

  /**
   * Passed to each EndIconTextWatcher to say which input it is attached to: the language, course
   * or subject field.
   */
  enum class EndListenerType {
    LANGUAGE, COURSE, SUBJECT
  }

}
