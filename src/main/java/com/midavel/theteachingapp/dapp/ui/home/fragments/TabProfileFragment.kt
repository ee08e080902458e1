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
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.ScreenName
import com.midavel.theteachingapp.viewmodels.MainViewModel

class TabProfileFragment : Fragment()
{
    private val mainViewModel: MainViewModel by activityViewModels()
    private lateinit var tabProfileBinding: TabProfileBinding
    private val dappViewModel: DappViewModel by viewModels()
    private var feeAndDappKeys: FeeProfileData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        tabProfileBinding = TabProfileBinding.inflateTabProfile(inflater, container)
        val root = tabProfileBinding.root
        val bundle = bundleOf("screen_name" to ScreenName.PROFILE_SCREEN.toString())
        // Safe casts mean a host that is not MainActivity, or missing analytics, logs nothing
        // instead of throwing.
        activity?.let { (it as? MainActivity)?.getAnalytics()?.logEvent("screen_view", bundle) }
        // This runs on every view creation, so a recreated view logs and fetches again.
        loadProfile()
        return root
    }

    private fun loadFeeProfile(fee :  Long)
    {
        val dappConfig = requireContext().readDappConfig()

        // Throws if the config is null or a key is not a String. The fee is divided by a million,
        // so 2500000 becomes 2.5.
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
        val dialogFragment = FragmentDialog(object : MiscHelperKotlin.OnDismissListener
        {
            override fun onDismiss() {}
        },
            R.layout.profile,
            1.1f)

        // With no fragment manager the dialog is skipped, but both fetches still run.
        fragmentManager?.let { dialogFragment.show(it, "profile") }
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

        // The same task run with true delivers the fee. Errors are ignored, which leaves the fee
        // profile unloaded.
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
}
