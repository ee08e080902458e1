package app.poll

/** One answer of a poll: its text and, for a quiz poll, whether it is the correct one. */
data class PollOption(var text: String? = "", var isCorrect: Boolean = false)
