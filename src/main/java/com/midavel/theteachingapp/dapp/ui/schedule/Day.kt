package com.midavel.theteachingapp.dapp.ui.schedule

/** A day of the classroom's weekly schedule. */
enum class Day { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
