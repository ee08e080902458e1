/*
 * A mutable holder; url stays null until assigned, so readers must check it.
 */
package app.config

/** A policy or terms document of the Keys collection: [url] is the page WebViewFragment shows. */
class PolicyData {
    var url: String? = null
}
