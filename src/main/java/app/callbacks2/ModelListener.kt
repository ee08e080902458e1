/*
 * Implementers write only postClicked. onPostClick forwards the same request to it unchanged.
 */
package app.callbacks2

import app.request.LearningRequest

/** Opens a learning-request post tapped in a post list. */
interface ModelListener {
    fun postClicked(request: LearningRequest)
    fun onPostClick(request: LearningRequest) = postClicked(request)
}
