/*
 * Single-method listener; implementers get the chosen non-null CardItem each time.
 */
package cards

import app.home.CardItem

/** Receives the card the user picked. */
interface CardSelectionListener {
    fun onCardSelected(cardItem: CardItem)
}
