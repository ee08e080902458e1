package app.sheets

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Information bottom sheet; its close button (ClickDispatcher2 action 19) dismisses it. */
class InfoSheet : BottomSheetDialogFragment()
