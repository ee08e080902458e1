/*
 * Lists the ways a test can be made; each row shows an option's name and, for some types, an icon,
 * and every row gets a TestMakingClickListener. checkPremiumAccess returns true for premium users.
 * For other users it shows a dialog saying only premium users can access the option, then returns
 * false. Row views are resolved by hand into a CurriculumBinding in onCreateViewHolder.
 */
package app.test.adapters

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.CurriculumBinding
import app.listeners.DismissListener
import app.listeners.MiscHelpers
import app.test.model.TestMakingOption
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.test.enums.TestMakingType

class TestTypeAdapter(activity: FragmentActivity,
val testTypeList: List<TestMakingOption>, private val isPremium:Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = activity
    class TestTypeViewHolder(val binding: CurriculumBinding)
        : RecyclerView.ViewHolder(binding.root)

    /**
     * No dialog is shown when isPremium is true; the result depends only on the flag passed at
     * construction.
     */
    fun checkPremiumAccess(): Boolean {
        if (!isPremium){
            askPremiumQuestions(context)
            return false
        }
        return true
    }

    private fun askPremiumQuestions(context: Context) {
        val title = context.getString(R.string.for_premium_users)
        val message = context.getString(R.string.only_premium_can_access)
        // The dialog gets a DismissListener and is shown through MiscHelpers with an OK button
        // label.
        val alertDialog = MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setOnDismissListener(DismissListener(context, 1, false))
        MiscHelpers.showOkDialog(4, alertDialog, context.getString(R.string.ok))

    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder either returns a TestTypeViewHolder or throws, so this cast holds.
        val viewHolder = holder as TestTypeViewHolder
        holder.itemView.setOnClickListener(TestMakingClickListener(this,position, viewHolder))


        // testMakingType can be null, hence the null branch. Only BASIC_TYPING and
        // PDF_IMAGE_UPLOADING set an icon here; the other types and null leave the image view as
        // it is.
        when(testTypeList[position].testMakingType){
            TestMakingType.BASIC_TYPING -> {
                (viewHolder.binding.valueView as ImageView).setImageResource(R.drawable.icon_type_test)
            }
            TestMakingType.QUESTION_BANK -> {
            }
            TestMakingType.PREP_AI -> {
            }
            TestMakingType.PDF_IMAGE_UPLOADING -> {
                (viewHolder.binding.valueView as ImageView).setImageResource(R.drawable.icon_upload_file)
            }
            TestMakingType.PDF_IMAGE_EXTRACTION -> {
            }
            null -> {}
        }
        (viewHolder.binding.titleView as TextView).text =
            testTypeList[position].name



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.test_type_item, parent, false)
        // Id reported when a required child view is missing
        var missingId = R.id.image_view
        // missingId starts at image_view and switches to title only once the image view resolves,
        // so the message names whichever lookup failed first.
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as ImageView?
        if (imageView != null) {
            // The title id is referenced through com.midavel.learningapp.R.
            missingId = com.midavel.learningapp.R.id.title
            val titleView = ViewBindings.findChildViewById<View>(view, com.midavel.learningapp.R.id.title) as TextView?
            if (titleView != null) {
                val binding = CurriculumBinding(view as RelativeLayout, imageView, titleView, 4)
                return TestTypeViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return testTypeList.size
    }
}
