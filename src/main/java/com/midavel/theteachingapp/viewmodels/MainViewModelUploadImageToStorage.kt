/*
 * No-op callback for an upload task snapshot; the snapshot is ignored.
 */
package com.midavel.theteachingapp.viewmodels

import com.google.firebase.storage.UploadTask

internal object MainViewModelUploadImageToStorage: (UploadTask.TaskSnapshot?) -> Unit {
    override fun invoke(p1: UploadTask.TaskSnapshot?) {}
}
