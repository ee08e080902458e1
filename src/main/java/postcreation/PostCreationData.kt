/*
 * Four string lists with non-null types, each an empty ArrayList until assigned, so readers need
 * no null checks.
 */
package postcreation

/** Dropdown options of the profile and post forms (Firestore PostCreationData/FirstVersion). */
class PostCreationData {
    var genderList: List<String> = ArrayList()
    var courseList: List<String> = ArrayList()
    var subjectList: List<String> = ArrayList()
    var languageList: List<String> = ArrayList()
}
