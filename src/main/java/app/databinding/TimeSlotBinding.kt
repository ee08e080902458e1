package app.databinding

import android.view.View

/** The profile tab's intro-slot time box (its layout is not in the first commit); firstView shows the time. */
class TimeSlotBinding(val root: View, val firstView: View)
