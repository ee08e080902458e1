/*
 * Carries a dialog's title, message, optional button label and optional icon.
 */
package app.model3

class DialogContent(var title: String, var msg: String, var buttonTitle: String?, var icon: Int?)
