/*
 * Drives a step-by-step choice of curriculum, class, board, medium and subject backed by
 * Firestore. Each load method queries one collection for documents whose array field holds the
 * given id, maps every document to its model type and publishes the list through a LiveData the
 * screen observes. Failures go to listener objects built with this view model and a number. The
 * selected fields feed appendLinkedId and getLinkedId, which join the current choices into the
 * underscore-separated id passed to the next load or stored on a profile.
 */
package com.midavel.theteachingapp.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.EducateSelectionFailureListener
import app.callbacks3.EducateSelectionFailureListener2
import app.callbacks3.EducateSelectionResetFailureListener
import app.callbacks3.EducateSelectionStateFailureListener
import app.listing.Board
import app.listing.Country
import app.listing.Plan
import app.listing.Stream
import app.listing.Subject
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class EducateSelectionViewModel : ViewModel() {
    private val firestore = FirebaseFirestore.getInstance()

    /**
     * The current choices; each stays null until set from outside, and a null one is written as
     * "default" when ids are built.
     */
    var selectedCurriculum: Country? = null
    var selectedClass: Plan? = null
    var selectedBoard: Board? = null
    var selectedMedium: Stream? = null
    var selectedSubject: Subject? = null

    /**
     * Each LiveData here is created on first access through lazy; LiveData's value setter must run
     * on the main thread, which is where Firestore success listeners run by default.
     */
    val classesList: MutableLiveData<List<Plan>> by lazy {
        MutableLiveData()
    }

    val teacherClassesList: MutableLiveData<List<Plan>> by lazy {
        MutableLiveData()
    }

    val boardList: MutableLiveData<List<Board>> by lazy {
        MutableLiveData()
    }

    val mediumList: MutableLiveData<List<Stream>> by lazy {
        MutableLiveData()
    }

    val subjectList: MutableLiveData<List<Subject>> by lazy {
        MutableLiveData()
    }

    val curriculumList: MutableLiveData<List<Country>> by lazy {
        MutableLiveData()
    }

    val updateStudent: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val updateTeacher: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val purposeSelected: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Subjects picked when several are allowed; getTeachingIDs builds one id per entry, and an
     * empty list falls back to the single id from selectedSubject.
     */
    var subjects: MutableList<Subject> = mutableListOf()

    val moveNext: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }


    /**
     * Resets every choice so the next ids start from "default" parts. Nulling updateTeacher and
     * updateStudent means an observer attaching later receives null instead of a true left from an
     * earlier save. subjects gets a new empty list rather than being cleared in place, so a
     * reference taken earlier keeps its items.
     */
    fun clearSelection() {
        selectedCurriculum = null
        selectedClass = null
        selectedBoard = null
        selectedMedium = null
        selectedSubject = null
        updateTeacher.value = null
        updateStudent.value = null
        subjects = mutableListOf()

    }

    /**
     * An empty result publishes an empty list, not null; boards keep Firestore's order since no
     * orderBy is applied.
     */
    fun loadBoards(linkedId: String) {
        firestore.collection("Boards").whereArrayContains("linkedDetails", linkedId).get()
            .addOnSuccessListener {
                val tempList = mutableListOf<Board>()
                for (doc in it) {
                    val board = doc.toObject(Board::class.java)
                    tempList.add(board)
                }
                boardList.value = tempList
            }.addOnFailureListener(EducateSelectionFailureListener2(this, 1))
    }

    fun loadClasses(linkedId: String) {
        // Combining whereArrayContains with orderBy on displayOrder delivers the matching classes
        // sorted ascending by that field.
        firestore.collection("Classes").whereArrayContains("linkedDetails", linkedId)
            .orderBy("displayOrder", Query.Direction.ASCENDING)
            .get()
            .addOnSuccessListener {
                val tempList = mutableListOf<Plan>()
                for (doc in it) {
                    val classDetails = doc.toObject(Plan::class.java)
                    tempList.add(classDetails)
                }
                classesList.value = tempList
            }.addOnFailureListener(EducateSelectionFailureListener2(this, 0))
    }

    fun loadCurriculum(linkedId: String) {
        // Here the argument is matched against the countryCodes array instead of linkedDetails.
        firestore.collection("Curriculum").whereArrayContains("countryCodes", linkedId)
            .orderBy("displayOrder", Query.Direction.ASCENDING)
            .get().addOnSuccessListener {
                val tempList = mutableListOf<Country>()
                for (doc in it) {
                    val classDetails = doc.toObject(Country::class.java)
                    tempList.add(classDetails)
                }
                curriculumList.value = tempList
            }.addOnFailureListener(EducateSelectionFailureListener(this, 1))
    }

    /**
     * Appends the subject id, or "default", to the four parts from appendLinkedId; for example
     * curriculum "cbse", class id "c5", no board, medium "en" and subject "math" give
     * "cbse_c5_default_en_math". With teachingId true the class part is the class's teachingID
     * instead of its id.
     */
    fun getLinkedId(teachingId: Boolean): String {
        var linkedID = StringBuilder()
        appendLinkedId(linkedID, teachingId)
        linkedID.append("_")
        linkedID.append(if (selectedSubject != null) selectedSubject!!.id else "default")
        return linkedID.toString()
    }

    /** The teacher's ids: getLinkedId(true) once per chosen subject (students' currentIDForLearning is matched against them). */
    fun getTeachingIDs(): List<String> = if (subjects.isEmpty()) listOf(getLinkedId(true))
        else subjects.map { StringBuilder().also { id -> appendLinkedId(id, true) }.append("_").append(it.id).toString() }

    /**
     * Writes the curriculum, class, board and medium parts joined by "_" into the given builder
     * with no trailing separator, so callers add "_" before anything further.
     */
    fun appendLinkedId(linkedID: StringBuilder = StringBuilder(), teachingId: Boolean = false) {
        linkedID.append(if (selectedCurriculum != null) selectedCurriculum!!.id else "default")
        linkedID.append("_")
        if (selectedClass != null) {
            if (teachingId) {
                linkedID.append(selectedClass!!.teachingID)
            } else {
                linkedID.append(selectedClass!!.id)
            }
        } else {
            linkedID.append("default")
        }
        linkedID.append("_")
        linkedID.append(if (selectedBoard != null) selectedBoard!!.id else "default")
        linkedID.append("_")

        linkedID.append(if (selectedMedium != null) selectedMedium!!.id else "default")
    }

    /**
     * Mediums are not sorted; a failure goes to the reset listener with 0, while loadSubjects uses
     * the same listener type with 1.
     */
    fun loadMediums(linkedId: String) {
        firestore.collection("Mediums")
            .whereArrayContains("linkedDetails", linkedId).get()
            .addOnSuccessListener {
                val tempList = mutableListOf<Stream>()
                for (doc in it) {
                    val syllabus = doc.toObject(Stream::class.java)
                    tempList.add(syllabus)
                }
                mediumList.value = tempList
            }.addOnFailureListener(EducateSelectionResetFailureListener(this, 0))
    }

    fun loadSubjects(linkedId: String) {
        firestore.collection("Subjects").whereArrayContains("linkedDetails", linkedId)
            .orderBy("displayOrder", Query.Direction.ASCENDING)
            .get().addOnSuccessListener {
                val tempList = mutableListOf<Subject>()
                for (doc in it) {
                    val subject = doc.toObject(Subject::class.java)
                    tempList.add(subject)
                }
                subjectList.value = tempList
            }.addOnFailureListener(EducateSelectionResetFailureListener(this, 1))
    }

    /**
     * Same query shape as loadClasses on the TeacherClasses collection, and the result is
     * published to classesList.
     */
    fun loadTeacherClasses(linkedId: String) {
        firestore.collection("TeacherClasses").whereArrayContains("linkedDetails", linkedId)
            .orderBy("displayOrder", Query.Direction.ASCENDING)
            .get()
            .addOnSuccessListener {
                val tempList = mutableListOf<Plan>()
                for (doc in it) {
                    val classDetails = doc.toObject(Plan::class.java)
                    tempList.add(classDetails)
                }
                classesList.value = tempList
            }.addOnFailureListener(EducateSelectionStateFailureListener(this, 1))
    }


    fun updateStudentProfile(
        studentID: String,
        data: Map<String, Any?>
    ) {
        // Firestore's update changes only the listed fields and fails when the document does not
        // exist, in which case the failure listener runs and updateStudent keeps its value.
        firestore.collection("Students").document(studentID).update(data)
            .addOnSuccessListener {
                updateStudent.value = true
            }
            .addOnFailureListener(EducateSelectionStateFailureListener(this, 0))
    }


    fun updateTeacherProfile(
        teacherID: String,
        data: Map<String, Any?>
    ) {
        // Same pattern for the Teachers collection; only success sets updateTeacher, so this
        // method never posts false.
        firestore.collection("Teachers").document(teacherID).update(data)
            .addOnSuccessListener {
                updateTeacher.value = true
            }
            .addOnFailureListener(EducateSelectionFailureListener(this, 0))
    }
}
