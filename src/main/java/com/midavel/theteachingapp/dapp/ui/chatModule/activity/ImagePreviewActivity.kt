/*
 * Shows one image full-screen. onCreate inflates the preview layout, checks that four required
 * child views exist, wraps them in a binding and sets it as the content. The ImageURL intent extra
 * is used as a child path under the default Firebase Storage root. Glide loads that reference into
 * the binding's image view, with a tinted spinning circle as the placeholder. If a required view
 * is missing, onCreate throws instead of setting any content.
 */
package com.midavel.theteachingapp.dapp.ui.chatModule.activity

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.DirectionBinding
import com.midavel.learningapp.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.jsibbold.zoomage.ZoomageView

class ImagePreviewActivity : AppCompatActivity() {

    /**
     * Root reference of the default FirebaseStorage instance; the image path from the intent is
     * resolved as a child of it.
     */
    private val storageRef: StorageReference = FirebaseStorage.getInstance().reference
    private lateinit var binding: DirectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = layoutInflater
        val inflaterView = layoutInflater.inflate(R.layout.activity_image_preview, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.image_preview
        // Each lookup records its id first, so the exception below reports the first view that was
        // not found.
        val imagePreview = ViewBindings.findChildViewById<View>(inflaterView, R.id.image_preview) as PhotoView?
        if (imagePreview != null) {
            missingId = R.id.layToolbar
            val layToolbar = ViewBindings.findChildViewById<View>(inflaterView, R.id.layToolbar) as AppBarLayout?
            if (layToolbar != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(inflaterView, R.id.toolbar) as Toolbar?
                if (toolbar != null) {
                    missingId = R.id.zoomImageView
                    val zoomImageView = ViewBindings.findChildViewById<View>(inflaterView, R.id.zoomImageView) as ZoomageView?
                    if (zoomImageView != null) {
                        // Only reached when all four views exist; the inflated root is cast to
                        // CoordinatorLayout, so the layout's root must be one.
                        binding = DirectionBinding(
                            inflaterView as CoordinatorLayout, imagePreview, layToolbar,
                            toolbar, zoomImageView, 0
                        )
                        (binding.cardRoot as Toolbar).title = ""
                        binding.directionText.visibility = View.VISIBLE
                        // Content is set only after the binding is built and the toolbar title is
                        // cleared.
                        setContentView(binding.rootGroup)

                        // With no ImageURL extra, imageReference is null and is still passed to
                        // Glide below.
                        val imageURL = intent.getStringExtra("ImageURL")
                        val imageReference = imageURL?.let { storageRef.child(it) }

                        //Create a circular progress bar
                        val spinnerCircular = CircularProgressDrawable(binding.rootGroup.context)
                        spinnerCircular.apply {
                            // Stroke width and center radius are given in pixels, so the spinner's
                            // on-screen size varies with screen density.
                            setStrokeWidth(10.0f)
                            setCenterRadius(60.0f)
                            // SRC_IN keeps the spinner's shape and paints it in colorAccent.
                            setColorFilter(
                                    ContextCompat.getColor(binding.rootGroup.context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
                            // start() begins the animation, so the placeholder spins while Glide
                            // loads.
                            start()
                        }

                        Glide.with(binding.rootGroup.context)
                                .load(imageReference)
                                .placeholder(spinnerCircular)
                                .into(binding.titleText as ImageView)
                        // Returning here skips the exception below, which is reached only when a
                        // lookup failed.
                        return
                    }
                }
            }
        }
        // The last id tried is turned into its resource name for the error message.
        val resourceName = inflaterView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
