/*
 * Mutable content holder for an illustration block; every field defaults to null, false or an
 * empty list.
 */
package app.model

class Illustration {
    var title: String? = null
    var description: String? = null
    var image: String? = null
    var showNew: Boolean = false
    var customerReviews: MutableList<Testimonial> = mutableListOf()
    var lottieJson: String?=null
}
