package app.home

/** One row of the side menu: icon, the id its click handler switches on, and the label. */
data class CardItem(val imageResId: Int, val id: String, val title: String)
