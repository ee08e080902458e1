/*
 * Lists nine kinds of profile detail, and the constants carry no data.
 */
package com.midavel.theteachingapp.dapp.ui.profile.enums

enum class ProfileDetailType {
    ABOUT,
    PERSONAL_STUDENT,
    NAME,
    PHONE,
    ROLE,
    PROFESSIONAL_TEACHER,
    SPECIALIZATION,
    LINK,
    OTHER
}
