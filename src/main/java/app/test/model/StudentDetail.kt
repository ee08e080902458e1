/*
 * Holds one student's result figures; rank sits outside the constructor, starting at 0 until set
 * separately.
 */
package app.test.model

import java.util.Date

class StudentDetail(
    var name: String? = null,
    var id: String? = null,
    var accuracy: Long = 0,
    var avgSpeed: Long = 0,
    var correct: Int = 0,
    var timestamp: Date? = null,
    var totalTimeTaken: Long = 0,
    var totalTestMarks: Float = 0F,
    var marksObtained: Float = 0F
) {
    var rank: Int = 0
}
