// Stands in for FirebaseUI Storage's FirebaseImageLoader (not served): lets Glide load a StorageReference, reading the object from the local storage folder through its download Uri.
package com.firebase.ui.storage.images

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.tasks.Tasks
import com.google.firebase.storage.StorageReference
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FirebaseImageLoader : ModelLoader<StorageReference, InputStream> {
    override fun buildLoadData(model: StorageReference, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(ObjectKey(model.toString()), Fetcher(model))

    override fun handles(model: StorageReference) = true

    class Factory : ModelLoaderFactory<StorageReference, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = FirebaseImageLoader()
        override fun teardown() {}
    }

    private class Fetcher(private val ref: StorageReference) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                val task = ref.downloadUrl
                stream = FileInputStream(File((if (task.isComplete) task.result else Tasks.await(task)).path!!))
                callback.onDataReady(stream)
            } catch (e: Exception) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() { stream?.close() }
        override fun cancel() {}
        override fun getDataClass() = InputStream::class.java
        override fun getDataSource() = DataSource.REMOTE
    }
}

/**
 * Registers [FirebaseImageLoader] with Glide, as the app's Glide module did. Found by Glide through the manifest:
 * <meta-data android:name="com.firebase.ui.storage.images.StorageGlideModule" android:value="GlideModule" />
 */
@Suppress("DEPRECATION")
class StorageGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(StorageReference::class.java, InputStream::class.java, FirebaseImageLoader.Factory())
    }
}
