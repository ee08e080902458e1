/*
 * Holds one URL string as an immutable value with data-class equality.
 */
package text.spans

data class UrlAnnotation(
    val url: String
)
