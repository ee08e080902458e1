package dialogs

import androidx.fragment.app.DialogFragment

/** Notice dialog; its close button (ClickRouter#8) records the dismissal. */
class NoticeDialog : DialogFragment()
