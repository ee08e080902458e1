/*
 * Lists the three sort options that the filter adapter gives an icon and a callback.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.enums

enum class StudyMaterialFilterEnum {
    SORT_BY_NAME, SORT_BY_DATE,MOST_VIEWS
}
