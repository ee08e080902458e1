/*
 * A singleton function object that sets a StorageMetadata builder's content type to image/jpeg,
 * for use as a builder lambda.
 */
package com.midavel.theteachingapp.utils

import com.google.firebase.storage.StorageMetadata

internal object JpegMetadataInit: (StorageMetadata.Builder) -> Unit {
    override fun invoke(p1: StorageMetadata.Builder): Unit {
        p1.setContentType("image/jpeg")
        return Unit
    }
}
