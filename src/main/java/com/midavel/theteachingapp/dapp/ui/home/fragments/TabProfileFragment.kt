/*
 * Builds the profile tab: onCreateView inflates the profile layout, logs a screen view, then
 * loadProfile shows a dialog tagged "profile" and starts two asynchronous reads, the wallet
 * balance and the fee, whose callbacks fill that dialog. The tab's rows lead to the shared misc
 * screen through the activity's nav host, with the destination passed under "destination_type".
 * The delete row asks for confirmation, and the misc view model's deletion status decides between
 * ending the session and a retry toast. MiscHelper finds the dialog's view by its tag, so the
 * balance appears only if the dialog is already showing when the wallet callback runs.
 */
package com.midavel.theteachingapp.dapp.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.midavel.learningapp.R
import com.midavel.theteachingapp.MainActivity
import com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.AppUser
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel

class TabProfileFragment : Fragment()
{
    /**
     * Scoped to the host activity, so any fragment of that activity that uses activityViewModels
     * gets this same instance, with the same user name, role and id.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private lateinit var tabProfileBinding: TabProfileBinding
    private val dappViewModel: DappViewModel by viewModels()
    private var feeAndDappKeys: FeeProfileData? = null
    // State the profile dispatchers read.
    val fullScreenIntentLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) {}
    /**
     * Both launchers are registered while the fragment is constructed, because
     * registerForActivityResult must be called before the fragment is created.
     */
    val notificationPermissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) {}
    val miscViewModel: com.midavel.theteachingapp.viewmodels.BaseMiscViewModel by viewModels()
    companion object { const val DEFAULT_VALUE = 0 }
    // The real profile tab (intro slot, demo-call footer) is not in the first commit: the dispatchers
    // reach its views and actions here; this screen leaves binding unset and has no slot to show.
    var binding: ProfileViews? = null
    class ProfileViews(val introSlot: SlotViews, val footerBinding: FooterViews)
    class SlotViews(val secondView: Any, val fourthView: android.widget.TextView)
    class FooterViews(val progressBarList: Any, val slotBinding: SlotViews)
    fun showSlotWalkthrough(activity: android.app.Activity) {}
    fun showIntroSlot(profile: app.model3.TeacherProfile) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        tabProfileBinding = TabProfileBinding.inflateTabProfile(inflater, container)
        val root = tabProfileBinding.root
        val bundle = bundleOf("screen_name" to ScreenName.PROFILE_SCREEN.toString())
        // The as? cast skips the analytics event when the host is not a MainActivity, so this tab
        // does not throw there as the self-learning tab would.
        activity?.let { (it as? MainActivity)?.getAnalytics()?.logEvent("screen_view", bundle) }
        loadProfile()
        showProfileEntries(root)
        // The name and role go into the tab itself here; the wallet callback later writes them
        // into the dialog as well.
        MiscHelper.showNameAndRole(root, mainViewModel)
        return root
    }

    /** The rows that open the profile's own screens: edit details, settings, paid support, delete account. */
    private fun showProfileEntries(root: View) {
        root.findViewById<View>(R.id.profile_entries).visibility = View.VISIBLE
        root.findViewById<View>(R.id.edit_profile).setOnClickListener(app.click.ClickRouter(this, 14))
        // One row per section the add-details screen shows for the user's role: a teacher's professional
        // details (the row above) and links (kind 9) and the rest below; a student's own details.
        val teacher = mainViewModel.loadAppUser() == AppUser.IS_TEACHER
        // A teacher gets five rows, from name through specialization. Any other value of
        // loadAppUser gets the three student rows: name, phone and personal details.
        val sections = if (teacher) listOf(R.id.edit_name to ProfileDetailType.NAME, R.id.edit_phone to ProfileDetailType.PHONE,
            R.id.edit_about to ProfileDetailType.ABOUT, R.id.edit_role to ProfileDetailType.ROLE, R.id.edit_specialization to ProfileDetailType.SPECIALIZATION)
        else listOf(R.id.edit_name to ProfileDetailType.NAME, R.id.edit_phone to ProfileDetailType.PHONE, R.id.edit_personal to ProfileDetailType.PERSONAL_STUDENT)
        // Each listed row is made visible and opens the add-details screen on its own type. Rows
        // not in the list keep the visibility the layout gives them.
        for ((row, type) in sections) root.findViewById<View>(row).apply { visibility = View.VISIBLE; setOnClickListener { openProfileDetails(type) } }
        root.findViewById<View>(R.id.edit_links).setOnClickListener(app.click.ClickHandler(this, 9))
        // The listeners on these two rows are set for every role, but for a non-teacher the rows
        // are gone, so they cannot be tapped.
        for (row in listOf(R.id.edit_profile, R.id.edit_links)) root.findViewById<View>(row).visibility = if (teacher) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.open_settings).setOnClickListener { openMisc(com.midavel.theteachingapp.enums.BaseMiscDestinations.SETTINGS) }
        root.findViewById<View>(R.id.open_support).setOnClickListener { openMisc(com.midavel.theteachingapp.enums.BaseMiscDestinations.SUPPORT_FRAGMENT) }
        val deleteRow = root.findViewById<View>(R.id.delete_account)
        // The row is hidden only when the main keys exist and the flag is false. If the keys are
        // null, the comparison is false and the row keeps its layout visibility.
        if (com.midavel.theteachingapp.utils.SharedPreferenceHelper.getMainKeys(requireContext())?.enableDeleteAccount == false) deleteRow.visibility = View.GONE
        deleteRow.setOnClickListener {
            // Only the positive button has a listener; "no" simply closes the dialog.
            com.google.android.material.dialog.MaterialAlertDialogBuilder(requireActivity()).setTitle(R.string.delete_account)
                .setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.yes, app.listeners.DialogClickListener(this, 2))
                .setNegativeButton(R.string.no, null).show()
        }
        // A deleted account logs out as the side menu's Log out does; a failed delete asks to try again.
        miscViewModel.accountDeletedStatus.observe(viewLifecycleOwner) { deleted ->
            if (deleted == true) MiscHelperKotlin.clearUserSession(requireActivity())
            else if (deleted == false) android.widget.Toast.makeText(context, R.string.try_again, android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Navigates to baseMiscFragment with the destination enum under "destination_type".
     * openProfileDetails uses the same key and adds "type".
     */
    private fun openMisc(destination: com.midavel.theteachingapp.enums.BaseMiscDestinations) =
        androidx.navigation.Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.baseMiscFragment,
            bundleOf("destination_type" to destination))

    /**
     * Divides the fee by 1,000,000 before display; for example, 2500000 is shown as 2.5 and a
     * missing fee, passed as 0, as 0.0.
     */
    private fun loadFeeProfile(fee :  Long)
    {
        // The config must be present and hold "license_status", "course_name", "ledgerType" and
        // "network". If it is null or a value is not a String, this throws.
        val dappConfig = requireContext().readDappConfig()

        val feeProfileData = FeeProfileData(dappConfig!!.getBoolean("license_status"),
            dappConfig["course_name"] as String,
            fee.toFloat() / 1000000F,
            true,
            dappConfig["ledgerType"] as String,
            dappConfig["network"] as String)

        MiscHelper.loadFeeProfile(this, feeProfileData)
    }

    private fun loadProfile()
    {
        val activity = requireContext()
        MiscHelper.deleteOldDynamicView(this)
        // The dialog's dismiss listener does nothing. A ratio of 1.1 asks for a width past the
        // screen; for example, 1080 px becomes 1188 px in FragmentDialog.onStart.
        val dialogFragment = FragmentDialog(object : MiscHelperKotlin.OnDismissListener
        {
            override fun onDismiss() {}
        },
            R.layout.profile,
            1.1f)

        // With no fragment manager, the dialog is never shown, and the wallet callback then finds
        // no "profile" view and returns.
        fragmentManager?.let { dialogFragment.show(it, "profile") }
        // execute(false) reads the signed-in user's balance. Errors are ignored, so a failed read
        // leaves the dialog without a balance.
        GetWalletDataAsyncKotlin(
            appViewModel = mainViewModel,
            context = activity,
            lifecycleScope = lifecycleScope,
            callback = { walletData ->
                MiscHelper.loadDeviceProfile(this, walletData, mainViewModel)
            },
            onError = {
            }
        ).execute(false)

        // execute(true) reads the fee. The callback always calls loadFeeProfile, so a null fee
        // shows as zero.
        GetWalletDataAsyncKotlin(
            appViewModel = mainViewModel,
            context = activity,
            lifecycleScope = lifecycleScope,
            callback = { fee ->
                // A missing fee is shown as zero
                if (fee != null)
                {
                    loadFeeProfile(fee)
                }
                else
                {
                    loadFeeProfile(0L)
                }

            },
            onError = {
            }
        ).execute(true)

    }

    /** Opens the profile add-details screen on the [type] section. */
    fun openProfileDetails(type: com.midavel.theteachingapp.dapp.ui.profile.enums.ProfileDetailType) =
        androidx.navigation.Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.baseMiscFragment,
            bundleOf("destination_type" to com.midavel.theteachingapp.enums.BaseMiscDestinations.PROFILE_ADD_DETAILS, "type" to type))
}

private fun MainActivity.getAnalytics() = firebaseAnalytics
private class TabProfileBinding(val root: View) {
    /**
     * Inflates with attachToRoot false, because a fragment must return its view unattached and the
     * container adds it.
     */
    companion object { fun inflateTabProfile(inflater: LayoutInflater, container: ViewGroup?) = TabProfileBinding(inflater.inflate(R.layout.profile, container, false)) }
}
// The ledger's members (loadFeeProfile, deleteOldDynamicView) are stand-ins in stubs/.
internal object MiscHelper {
    /** Fills the "profile" dialog with the signed-in user's name, role and wallet balance (none without a wallet). */
    fun loadDeviceProfile(fragment: Fragment, walletData: Long?, viewModel: MainViewModel) {
        // The tag must match the one used in loadProfile. If the dialog or its view does not exist
        // yet, nothing is filled.
        val view = fragment.fragmentManager?.findFragmentByTag("profile")?.view ?: return
        showNameAndRole(view, viewModel)
        // Without a wallet, the balance row keeps its layout visibility; with one, it is shown
        // with the amount formatted into wallet_balance.
        if (walletData != null) view.findViewById<android.widget.TextView>(R.id.profile_wallet).apply {
            visibility = View.VISIBLE
            text = fragment.getString(R.string.wallet_balance, walletData)
        }
    }

    /** The signed-in user's name and role, from the profile the main view model holds. */
    fun showNameAndRole(root: View, viewModel: MainViewModel) {
        root.findViewById<android.widget.TextView>(R.id.profile_name).text = viewModel.getCurrentUserName()
        // Only IS_STUDENT shows as student; every other role is labelled teacher.
        val role = if (viewModel.loadAppUser() == AppUser.IS_STUDENT) R.string.student else R.string.teacher
        root.findViewById<android.widget.TextView>(R.id.profile_details).setText(role)
    }
}
/**
 * The layout goes to DialogFragment's constructor as the dialog's content. With the defaults, the
 * dialog has layout 0, full screen width and no listener.
 */
class FragmentDialog(val listener: MiscHelperKotlin.OnDismissListener? = null, layout: Int = 0, val widthRatio: Float = 1f) : androidx.fragment.app.DialogFragment(layout) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its layout and the profile tab shows a new one, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }
    override fun onStart() {
        super.onStart()
        // Sized in onStart, when the dialog's window exists: the width is the screen width times
        // widthRatio and the height wraps the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * The listener runs after the base dismiss handling, once for each dismissal.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) { super.onDismiss(dialog); listener?.onDismiss() }
}
/** Reads the signed-in user's wallet balance (execute(false)); the fee (execute(true)) is the ledger stand-in's, in stubs/. */
internal class GetWalletDataAsyncKotlin(val appViewModel: MainViewModel, val context: android.content.Context, lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope, val callback: (Long?) -> Unit, val onError: (Exception) -> Unit) {
    /**
     * true goes to readLedgerFee. false builds a new BaseMiscViewModel directly from the
     * application context and asks it for the current user's balance, passing the callbacks
     * through.
     */
    fun execute(fee: Boolean) =
        if (fee) readLedgerFee()
        else com.midavel.theteachingapp.viewmodels.BaseMiscViewModel(context.applicationContext as android.app.Application)
            .getWalletBalance(appViewModel.getCurrentUserId(), callback, onError)
}
