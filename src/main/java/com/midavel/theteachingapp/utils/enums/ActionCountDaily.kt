/*
 * Two counted-action constants; @Keep stops shrinking from renaming or removing them.
 */
package com.midavel.theteachingapp.utils.enums

import androidx.annotation.Keep

@Keep
enum class ActionCountDaily {
    POST_CREATION_DAILY_COUNT,
    POST_APPLY_COUNT,
}
