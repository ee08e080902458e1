/*
 * Keeps one test's draft in a ViewModel, so screens that share its owner see the same test,
 * questions and files, and publishes button presses as Int codes.
 */
package testmaking

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.test.model.Question
import app.test.model.Test

/**
 * State of one test being made, shared by the test-making screens under their host: the test
 * details, its questions and files, and the button events the host acts on.
 */
class TestMakingViewModel : ViewModel() {
    var binding: ViewBinding? = null
    var test: Test? = null
    var questions: MutableList<Question> = ArrayList()
    /** The question paper's files: the details screen sets them as [files], the answer-key screen uploads [uriList]. */
    var uriList: ArrayList<Uri>? = null
    /**
     * The setter stores a copy, so later changes to the caller's list do not reach uriList; the
     * getter returns uriList itself.
     */
    var files: List<Uri>?
        get() = uriList
        set(value) { uriList = value?.let { ArrayList(it) } }

    /** The last button event: [CREATE_TEST], [NEXT], [PREVIOUS] or [SAVE]. */
    val event = MutableLiveData<Int>()
    fun createTestEvent() { event.value = CREATE_TEST }
    /**
     * Only direction 1 gives PREVIOUS; the default 0, or any other value, gives NEXT.
     */
    fun createTestHandlerEvent(direction: Int = 0) { event.value = if (direction == 1) PREVIOUS else NEXT }
    fun saveTestHandlerEvent() { event.value = SAVE }

    companion object {
        const val CREATE_TEST = 0
        const val NEXT = 1
        const val PREVIOUS = 2
        const val SAVE = 3
    }
}
