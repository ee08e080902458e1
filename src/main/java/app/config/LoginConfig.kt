/*
 * Holds a single nullable field that stays null until a loader sets it.
 */
package app.config

/** Login-time keys saved in prefs under INITIAL_KEYS_FOR_EDUCATE_APP; the support page reads its URL. */
class LoginConfig {
    var learningURL: String? = null
}
