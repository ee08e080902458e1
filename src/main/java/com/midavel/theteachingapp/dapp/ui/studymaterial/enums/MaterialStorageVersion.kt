/*
 * Names two study-material storage versions, V1 and V2, in ordinal order.
 */
package com.midavel.theteachingapp.dapp.ui.studymaterial.enums

enum class MaterialStorageVersion {
    V1,
    V2
}
