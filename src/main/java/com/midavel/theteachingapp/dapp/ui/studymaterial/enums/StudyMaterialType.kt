/*
 * Lists ten study-material kinds, from file formats to links and HTML.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.enums

enum class StudyMaterialType {
    PDF,
    VIDEO,
    IMAGE,
    TEST,
    AUDIO,
     ALL_TYPE,
    LOCAL_VIDEO,
    YOUTUBE_LINK,
    GENERAL_LINK,
    HTML
}
