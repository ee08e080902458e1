/*
 * Two action constants; @Keep keeps them intact through code shrinking.
 */
package com.midavel.theteachingapp.utils.enums

import androidx.annotation.Keep

@Keep
enum class ActionLastDate {
    POST_CREATION,
    POST_APPLY,
}
