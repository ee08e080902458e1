/*
 * Tests the curriculum, class and board steps of EducateSelectionViewModel. Each test loads
 * curricula and classes for "in", drains the main looper, and only then picks the first item of
 * each list. It then checks the underscore-joined linked ids built from those picks and the board
 * list loaded for a linked prefix.
 */
package com.midavel.theteachingapp.viewmodels

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The curriculum → class → board selection steps: what each step lists, and the linked id the next step asks for. */
@RunWith(RobolectricTestRunner::class)
class EducateSelectionViewModelTest {
    /**
     * JUnit creates a new test class instance for each test method, so every test starts from an
     * unselected view model.
     */
    private val viewModel = EducateSelectionViewModel()

    /**
     * Runs the tasks queued on the main looper, so loads that finish there have set their LiveData
     * before the asserts read it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachStepListsWhatIsLinkedToTheChoicesSoFar() {
        viewModel.loadCurriculum("in")
        viewModel.loadClasses("in")
        idle()
        assertEquals(listOf("in"), viewModel.curriculumList.value?.map { it.id })
        assertEquals(listOf("c5", "c10"), viewModel.classesList.value?.map { it.id })

        viewModel.selectedCurriculum = viewModel.curriculumList.value!!.first()
        viewModel.selectedClass = viewModel.classesList.value!!.first()
        val linked = StringBuilder()
        viewModel.appendLinkedId(linked)
        // Curriculum "in" and class "c5" fill the first two parts, and each part not chosen reads
        // "default".
        assertEquals("in_c5_default_default", linked.toString())

        viewModel.loadBoards("in_c5")
        idle()
        assertEquals(listOf("cbse"), viewModel.boardList.value?.map { it.id })
        viewModel.loadBoards("in_c7")
        idle()
        // An unknown prefix gives an empty list rather than null or the earlier "cbse" result.
        assertEquals(emptyList<String>(), viewModel.boardList.value?.map { it.id })
    }

    @Test
    fun teachersAreLinkedByTheClassTeachingId() {
        viewModel.loadCurriculum("in")
        viewModel.loadClasses("in")
        idle()
        viewModel.selectedCurriculum = viewModel.curriculumList.value!!.first()
        viewModel.selectedClass = viewModel.classesList.value!!.first()
        // getLinkedId has five parts; with true the class part reads "t5" in place of "c5".
        assertEquals("in_c5_default_default_default", viewModel.getLinkedId(false))
        assertEquals("in_t5_default_default_default", viewModel.getLinkedId(true))

        // Clearing resets every part, including curriculum and class, to "default".
        viewModel.clearSelection()
        assertEquals("default_default_default_default_default", viewModel.getLinkedId(false))
    }
}
