// Stand-ins for the outside ledger ("dapp") service the profile tab calls (not in this project): no config or fee ever arrives.
package com.midavel.theteachingapp.dapp.ui.home.fragments

import android.content.Context
import androidx.fragment.app.Fragment
import org.json.JSONObject

internal fun Context.readDappConfig(): JSONObject? = null

internal class DappViewModel : androidx.lifecycle.ViewModel()

internal class FeeProfileData(val licensed: Boolean, val courseName: String, val fee: Float, val active: Boolean, val ledgerType: String, val network: String)

internal fun MiscHelper.loadFeeProfile(fragment: Fragment, data: FeeProfileData) {}

internal fun MiscHelper.deleteOldDynamicView(fragment: Fragment) {}

/** The fee task: with no ledger service it ends in onError. */
internal fun GetWalletDataAsyncKotlin.readLedgerFee() = onError(IllegalStateException("no ledger service"))
