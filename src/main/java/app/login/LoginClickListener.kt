/*
 * Single callback that passes both fields as typed, without checks.
 */
package app.login

/** Receives the e-mail and password typed into EmailLoginSheet. */
interface LoginClickListener {
    fun onEmailLoginClick(email: String, password: String)
}
