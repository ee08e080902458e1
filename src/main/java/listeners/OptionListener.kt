/*
 * Two required callbacks; onParentAction and onDriveLinkSelected are aliases that forward to them.
 */
package listeners

/** The create-material sheet: opens its YouTube-link or general-link input. */
interface OptionListener {
    fun showYoutubeInput()
    fun showGeneralLinkInput()
    fun onParentAction() = showYoutubeInput()
    fun onDriveLinkSelected() = showGeneralLinkInput()
}
