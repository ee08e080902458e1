package teachers

import app.model3.ClassroomData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Teachers of [classroom]; [addCoTeachers] when opened from "add co-teachers" (ClickRouter#13). */
class TeachersBottomSheet(val classroom: ClassroomData? = null, val addCoTeachers: Boolean = false) : BottomSheetDialogFragment()
