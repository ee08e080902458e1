/*
 * Mutable record of nullable strings, all null until set: ids, file location, and the client's
 * country, version and language.
 */
package request

/** A demo class recording uploaded by the teacher (DemoClassRecording collection). */
class DemoClassRecording {
    var teacherID: String? = null
    var studentDemoId: String? = null
    var absoluteUrl: String? = null
    var fileName: String? = null
    var countryCode: String? = null
    var appVersion: String? = null
    var appLanguage: String? = null
}
