/*
 * Display data for a card: optional title, description and integer icon reference.
 */
package app.config

class InfoCard(
    val title: String? = null,
    val description: String? = null,
    val icon: Int? = null

)
