package com.midavel.theteachingapp.dapp.ui.login.fragments

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.callbacks4.LoginBottomSheet
import app.navargs.ActionBaseSplashFragmentToBaseMiscFragment
import com.midavel.theteachingapp.enums.BaseMiscDestinations

/** Login screen: its action sheet opens the phone number login. */
class LoginScreenFragment : Fragment(), LoginBottomSheet.LoginClickListener {
    fun showActionSheet(type: String) =
        LoginBottomSheet().also { it.loginClickListener = this }.show(childFragmentManager, type)

    override fun onLoginClick() {
        val login = ActionBaseSplashFragmentToBaseMiscFragment()
        login.destinationType = BaseMiscDestinations.NORMAL_PHONE_LOGIN_PROCESS
        NavHostFragment.findNavController(this).navigate(login)
    }
}
