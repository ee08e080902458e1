/*
 * Pages through a list of file URIs in a ViewPager and shows each file either as a PDF or as an
 * image. instantiateItem builds a page, adds its root view to the container and returns that same
 * view as the page key. isViewFromObject matches that key, and destroyItem removes it again.
 */
package app.test.adapters

import android.widget.ImageView
import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.ViewerBinding
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle

class FilePagerAdapter(activity: FragmentActivity, private
val fileUris: List<Uri>) : PagerAdapter() {
    private val context: Context = activity

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val binding = ViewerBinding.inflate(inflater, container)
        val fileUri = fileUris[position]
        // The type comes from the content resolver; e.g. application/pdf contains pdf and takes
        // the PDF branch, while a null type or any other type falls through to Glide as an image.
        val mimeType = context.contentResolver.getType(fileUri)

        val isPdf = mimeType != null && mimeType.contains("pdf")
        val pdfView = binding.pdfView as PDFView
        val photoView = binding.photoView as ImageView

        if (isPdf) {
            // Each page shows only one of the two viewers.
            photoView.visibility = View.GONE
            pdfView.visibility = View.VISIBLE
            pdfView.fromUri(fileUri)
                .enableAnnotationRendering(true)
                .scrollHandle(DefaultScrollHandle(context))
                .spacing(10)
                .load()
        } else {
            photoView.visibility = View.VISIBLE
            pdfView.visibility = View.GONE
            Glide.with(context).load(fileUri).into(photoView)
        }

        (container as ViewPager).addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return fileUris.size
    }
}
