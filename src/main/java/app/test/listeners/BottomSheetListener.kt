/*
 * Implementers need only onPageSelected; onQuestionSelected forwards its position unchanged, and
 * showBottomSheet defaults to nothing.
 */
package app.test.listeners

/** The question-list sheet: a tapped question number is passed on as the page to open. */
interface BottomSheetListener {
    fun onPageSelected(position: Int)
    fun onQuestionSelected(position: Int) = onPageSelected(position)
    fun showBottomSheet() {}
}
