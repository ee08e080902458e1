/*
 * The arguments are passed to compareValues as b then a, which reverses its ascending order.
 */
package app.callbacks3

import app.request.LearningRequest

/** Newest post first (postCreatedDate descending; undated last). */
class RequirementComparator : Comparator<LearningRequest> {
    override fun compare(a: LearningRequest, b: LearningRequest) = compareValues(b.postCreatedDate, a.postCreatedDate)
}
