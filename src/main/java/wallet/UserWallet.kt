/*
 * Holds one nullable Long balance, null until set.
 */
package wallet

/** The user's current wallet (UserWallet/{uid}/wallet/currentWallet). */
class UserWallet {
    var walletBalance: Long? = null
}
