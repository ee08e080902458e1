/*
 * Shows uploaded files in a ViewPager, one page per UploadFile. instantiateItem inflates a viewer
 * page and shows the PDF or the image view according to storageFileType. It asks Firebase Storage
 * for the download URL of backendLocation and, when the URL arrives, loads the file into the
 * visible view. Other file types get an empty page. The page's root view is added to the container
 * and returned as the page key, which isViewFromObject compares against and destroyItem removes.
 */
package com.midavel.theteachingapp.dapp.ui.test.adapter

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callbacks4.ResultDispatcher
import com.midavel.theteachingapp.enums.StorageFileType
import com.google.firebase.storage.FirebaseStorage
import app.binding.ViewerBinding
import app.dispatch.DispatchRunnable
import app.listeners.TaskSuccessListener
import app.model3.UploadFile
import java.util.concurrent.Executors

class ServerViewingAdapter(activity: FragmentActivity, private val dataList: List<UploadFile>) : PagerAdapter() {
    private val context: Context = activity
    /**
     * Root reference of the default Firebase Storage instance; each file's backendLocation is
     * resolved as a child path of it.
     */
    private val storage = FirebaseStorage.getInstance().reference

    override fun getCount(): Int {
        return dataList.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ViewerBinding.inflate(LayoutInflater.from(context), container)
        val uploadFile = dataList[position]
        val storageFileType = uploadFile.storageFileType
        val pdfView = binding.pdfView
        val photoView = binding.photoView
        when (storageFileType) {
            StorageFileType.PDF -> {
                photoView.visibility = View.GONE
                pdfView.visibility = View.VISIBLE
                // A null backendLocation leaves task null, so no URL is requested and the page
                // stays empty.
                val task = uploadFile.backendLocation?.let { storage.child(it) }
                // After the URL arrives, the progress bar is shown, and a new single-thread
                // executor is created for each PDF page to run the DispatchRunnable with the URI,
                // the PDF view and the progress bar.
                task?.downloadUrl?.addOnSuccessListener(
                    ResultDispatcher({ result: Any? ->
                        val uri = result as Uri?
                        (binding.progressBar as View).visibility = View.VISIBLE
                        // The PDF is fetched and shown off the main thread
                        Executors.newSingleThreadExecutor()
                            .execute(DispatchRunnable(6, uri, binding.pdfView, binding.progressBar))
                    }, 3)
                )
            }
            StorageFileType.IMAGE -> {
                photoView.visibility = View.VISIBLE
                pdfView.visibility = View.GONE

                // Same URL lookup as for PDFs; a null backendLocation again leaves the photo view
                // without content.
                val task = uploadFile.backendLocation?.let { storage.child(it) }
                task?.downloadUrl?.addOnSuccessListener(
                    TaskSuccessListener({ result: Any? ->
                        val request = Glide
                            .with(context)
                            .load(result as Uri?)
                        // While Glide loads the image, a spinning circle with stroke 10 and radius
                        // 60 is drawn as the placeholder, tinted with colorAccent through SRC_IN.
                        val spinner = CircularProgressDrawable(context)
                        spinner.setStrokeWidth(10.0f)
                        spinner.setCenterRadius(60.0f)
                        spinner.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                com.midavel.learningapp.R.color.colorAccent
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        // The drawable is started here because it only animates after start is
                        // called.
                        spinner.start()
                        request
                            .placeholder(spinner)
                            .into(photoView as ImageView)
                    }, 2)
                )
            }
            else -> {}
        }
        (container as ViewPager).addView(binding.root)
        // The root view itself is the page key, so isViewFromObject matches a page to its view by
        // equality.
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key returned by instantiateItem is the page view, so it is cast back and removed
        // from the pager.
        container.removeView(obj as View)
    }
}
