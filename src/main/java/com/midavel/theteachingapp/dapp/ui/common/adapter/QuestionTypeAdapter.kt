/*
 * Converts QuestionType to and from JSON strings for Moshi. Reading accepts three fixed names and
 * rejects any other, and writing emits the constant's name.
 */
package com.midavel.theteachingapp.dapp.ui.common.adapter

import com.midavel.theteachingapp.dapp.ui.test.enums.QuestionType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class QuestionTypeAdapter {

    @FromJson
    fun fromJson(value: String): QuestionType {
        // Any other string, such as lowercase "mcq", throws, and the exception propagates out of
        // parsing.
        return when (value) {
            "TRUE_FALSE" -> QuestionType.TRUE_FALSE
            "MCQ" -> QuestionType.MCQ
            "INTEGER" -> QuestionType.INTEGER
            else -> throw IllegalArgumentException("Invalid QuestionType: $value")
        }
    }

    @ToJson
    fun toJson(value: QuestionType): String {
        return value.name
    }
}
