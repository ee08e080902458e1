package bottomsheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Message sheet; its close button is ClickRouter#22. */
class MessageBottomSheet : BottomSheetDialogFragment()
