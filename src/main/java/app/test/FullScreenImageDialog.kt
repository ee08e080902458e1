/*
 * Shows one image full screen in a dialog, loaded by Glide from a Uri or, if no Uri is given, from
 * a Firebase StorageReference, with a spinning drawable as placeholder. onCreateView finds the two
 * required child views by id and wraps them in a binding, and onStart then stretches the window to
 * fill the screen.
 */
package app.test

import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.midavel.learningapp.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.storage.StorageReference
import app.binding.ImageTextBinding

class FullScreenImageDialog(
    private val context: FragmentActivity? = null,
    private val uri: Uri? = null,
    private val storageRef: StorageReference? = null,
) : DialogFragment() {

    private var binding: ImageTextBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, it has lost its image, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the activity given at construction if there is one, otherwise the host activity;
        // requireActivity throws when the dialog is not attached.
        val context = context ?: requireActivity()
        val view = inflater.inflate(R.layout.full_screen_image_dialog, container, false)
        // Holds the id being looked up, so the exception at the end names the first required view
        // that was not found.
        var missingId = R.id.back_press
        val backPress = ViewBindings.findChildViewById<View>(view, R.id.back_press) as ImageView?
        if (backPress != null) {
            missingId = R.id.image_view
            val photoView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as PhotoView?
            if (photoView != null) {
                binding = ImageTextBinding(view as RelativeLayout, backPress, photoView, 3)
                // Tinted with the accent color and started so it animates until Glide replaces it
                // with the image.
                val spinnerDrawable = CircularProgressDrawable(context).apply {
                    setStrokeWidth(8f)
                    setCenterRadius(25f)
                    setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_IN)
                    start()
                }

                (binding!!.imageView as ImageView).setOnClickListener { dismiss() }

                // The Uri wins over storageRef, and only the Uri load caches everything on disk;
                // with neither set, nothing is loaded.
                if (uri != null) {
                    Glide.with(context).load(uri)
                        .placeholder(spinnerDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding!!.textView as PhotoView)
                } else if(storageRef != null) {
                    Glide.with(context)
                        .load(storageRef)
                        .placeholder(spinnerDrawable)
                        .into(binding!!.textView as PhotoView)
                }

                return binding!!.root
            }
        }
        // Reached when either lookup returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The window exists only once the dialog is built, so the MATCH_PARENT size is set here to
     * cover the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
}
