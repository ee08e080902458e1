package app.language

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is city_name, but its value is used as the language label.
 */
data class Language(
    @SerializedName("city_name")
    val language: String,
    // The code of the language the row names (the rows that name a state have none).
    @SerializedName("language_code")
    val code: String? = null
)
