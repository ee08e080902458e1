/*
 * Shows the signed-out entry screen and passes each login path on. Button taps go to shared
 * dispatchers, the bottom sheet calls back into onLoginClick or onLoginRequested, and the e-mail
 * sheet calls onEmailLoginClick. Phone login navigates the main graph to BaseMisc, while a
 * successful e-mail sign-in or a returning verified number pops back to the splash.
 */
package com.midavel.theteachingapp.dapp.ui.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.callbacks4.EmailLoginSheet
import app.callbacks4.LoginBottomSheet
import app.click.ClickHandler
import app.login.LoginClickListener
import app.navargs.ActionBaseSplashFragmentToBaseMiscFragment
import com.google.firebase.auth.FirebaseAuth
import com.midavel.learningapp.R
import com.midavel.theteachingapp.enums.BaseMiscDestinations
import com.midavel.theteachingapp.viewmodels.MainViewModel

/**
 * Login screen of a signed-out user (the splash opens it): intro video (ClickHandler#11), sign-up and login buttons
 * (ClickDispatcher#13, listeners.ClickDispatcher#12) open the action sheet: phone login or the e-mail sheet.
 */
class LoginScreenFragment : Fragment(), LoginBottomSheet.LoginClickListener, LoginClickListener {
    /**
     * Scoped to the activity, so a verifyOtpResult written on the code screen is visible here.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back from the code screen with a verified number: the splash signs in with it and routes.
        if (mainViewModel.verifyOtpResult != null) findNavController().popBackStack()
        view.findViewById<View>(R.id.intro_video).setOnClickListener(ClickHandler(this, 11))
        view.findViewById<View>(R.id.create_account).setOnClickListener(app.click.ClickDispatcher(this, 13))
        view.findViewById<View>(R.id.login).setOnClickListener(app.listeners.ClickDispatcher(this, 12))
    }

    fun showActionSheet(type: String) =
        LoginBottomSheet().also { it.loginClickListener = this }.show(childFragmentManager, type)

    override fun onLoginClick() {
        // The generated action carries destinationType, which tells BaseMisc to start the phone
        // login flow.
        val login = ActionBaseSplashFragmentToBaseMiscFragment()
        login.destinationType = BaseMiscDestinations.NORMAL_PHONE_LOGIN_PROCESS
        // Navigates the activity's main host rather than this fragment's own controller.
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(login)
    }

    // The sheet's e-mail option.
    override fun onLoginRequested() = EmailLoginSheet(this).show(childFragmentManager, "EmailLoginSheet")

    /**
     * Success pops only while the view still exists, since the callback can arrive after the
     * fragment has gone; a failure shows Firebase's error message as a toast.
     */
    override fun onEmailLoginClick(email: String, password: String) {
        // Signed in: back to the splash, which routes the user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
            .addOnSuccessListener { if (view != null) findNavController().popBackStack() }
            .addOnFailureListener { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }
    }
}
