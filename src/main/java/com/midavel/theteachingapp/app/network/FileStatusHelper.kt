package com.midavel.theteachingapp.app.network

/** Upload-file helpers: the id separator and the check on typed marks. */
object FileStatusHelper {
    const val BLANK_SPACE = " "
    fun isNumeric(text: String) = text.toDoubleOrNull() != null
}
