/*
 * Routes Firestore query snapshots into LiveData on one of five view models, picked by the kind
 * value passed at construction. Kind 0 only checks whether a teacher query matched anything, and
 * kinds 1 and 2 build chat lists for the student and teacher search view models. Kind 3 builds
 * course topics, and any other kind builds tests. The owner has to be the view model that kind
 * casts to, otherwise ClassCastException is thrown. Apart from kind 0, errors post null, and empty
 * or missing results post an empty list.
 */
package app.callbacks3

import androidx.lifecycle.ViewModel
import app.chat.model.ChatInfo
import com.midavel.theteachingapp.viewmodels.BaseFindTeacherStudent
import com.midavel.theteachingapp.viewmodels.FindStudentViewModel
import com.midavel.theteachingapp.viewmodels.FindTeacherViewModel
import com.midavel.theteachingapp.viewmodels.StudyMaterialLevelViewModel
import com.midavel.theteachingapp.viewmodels.TestPlatformViewModel
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import studymaterial.StudyCourse
import app.test.model.Test

class MultiViewFirestoreListener(private val owner: ViewModel, private val kind: Int) : EventListener<Any> {

    override fun onEvent(result: Any?, e: FirebaseFirestoreException?) {
        when (kind) {
            0 -> {
                val baseFindTeacherStudent = owner as BaseFindTeacherStudent
                val value = result as QuerySnapshot?
                if (e != null) {
                    // Here an error reads as false, the same as no match, rather than null.
                    baseFindTeacherStudent.teacherCheckingResponse.value = false
                } else {
                    // True only when the snapshot exists and holds at least one document; for
                    // example, one match gives true and zero matches give false.
                    baseFindTeacherStudent.teacherCheckingResponse.value = value != null && !value.isEmpty
                }
            }
            1 -> {
                val findStudentViewModel = owner as FindStudentViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    findStudentViewModel.postChatList.value = null
                } else {
                    val chats = ArrayList<ChatInfo>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            // Chats that map to null are dropped rather than added.
                            val chat = document.toObject(ChatInfo::class.java)
                            if (chat != null) {
                                chats.add(chat)
                            }
                        }
                        findStudentViewModel.postChatList.value = chats
                    } else {
                        findStudentViewModel.postChatList.value = chats
                    }
                }
            }
            2 -> {
                val findTeacherViewModel = owner as FindTeacherViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    findTeacherViewModel.postChatList.value = null
                } else {
                    val chats = ArrayList<ChatInfo>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            // Same mapping as kind 1 but posted to FindTeacherViewModel, with no
                            // sorting applied.
                            val chat = document.toObject(ChatInfo::class.java)
                            if (chat != null) {
                                chats.add(chat)
                            }
                        }
                        findTeacherViewModel.postChatList.value = chats
                    } else {
                        findTeacherViewModel.postChatList.value = chats
                    }
                }
            }
            3 -> {
                val studyMaterialViewModel = owner as StudyMaterialLevelViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    studyMaterialViewModel.studyMaterialTopicList.value = null
                } else {
                    val studyCourses = ArrayList<StudyCourse?>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            // Unlike the other kinds, null mapping results are kept, so the topic
                            // list can hold null entries and its size always equals the document
                            // count.
                            studyCourses.add(document.toObject(StudyCourse::class.java))
                        }
                        studyMaterialViewModel.studyMaterialTopicList.value = studyCourses
                    } else {
                        studyMaterialViewModel.studyMaterialTopicList.value = studyCourses
                    }
                }
            }
            else -> {
                val testPlatformViewModel = owner as TestPlatformViewModel
                val value = result as QuerySnapshot?
                if (e != null) {
                    testPlatformViewModel.testList.value.value = null
                } else {
                    val tests = ArrayList<Test>()
                    if (value != null && !value.isEmpty) {
                        for (document in value.documents) {
                            val test = document.toObject(Test::class.java)
                            if (test != null) {
                                tests.add(test)
                            }
                        }
                    }
                    // Unlike the other list kinds, this post sits outside the emptiness check, so
                    // a null or empty snapshot posts the empty list from this same line.
                    testPlatformViewModel.testList.value.value = tests
                }
            }
        }
    }

}
