/*
 * Single required callback receiving the CardItem of the clicked row.
 */
package listeners

import app.home.CardItem

/** Side-menu row clicks. */
interface QuestionNavigator {
    fun onMenuItemClicked(cardItem: CardItem)
}
