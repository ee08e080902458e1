/*
 * Binds each StudyMaterial into an ItemStudyMaterialBinding row with its name, its date, a preview
 * image and, for users other than students, a view count plus listeners for the menu and the views
 * list. The preview comes from a chain of Glide loads into the same imagePreview, where each later
 * load replaces the earlier one, so the PDF, HTML and ALL_TYPE icons win over the stored file.
 * ALL_TYPE rows switch to a folder-style layout with a description and a separate date field. The
 * type checks run after the user check and override teacherView visibility, so that order matters.
 */
package app.assignment.adapter

import com.bumptech.glide.Glide
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DispatchingClickListener
import app.assignment.listener.ClickDispatcher
import app.binding.ItemStudyMaterialBinding
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.studymaterial.enums.StudyMaterialType
import com.midavel.theteachingapp.enums.StudyMaterialOpeningType
import com.midavel.theteachingapp.utils.enums.AppUser
import com.google.firebase.storage.FirebaseStorage
import editing.EditActions
import com.bumptech.glide.request.RequestOptions
import java.text.DateFormat
import studymaterial.StudyMaterial
import views.ViewsUpdater

class StudyMaterialAdapter(
    context: FragmentActivity?,
    val materialList: List<StudyMaterial>,
    val viewsUpdate: ViewsUpdater,
    val appUser: AppUser?, val editActions: EditActions,
    val studyMaterialOpeningType: StudyMaterialOpeningType,
    val allowEdit: Boolean,
) :
    RecyclerView.Adapter<StudyMaterialAdapter.StudyMaterialViewHolder>() {

    /**
     * This is the root reference of the default Firebase Storage bucket, and each material's
     * studyMaterialLink is resolved as a child path under it.
     */
    val storageReference = FirebaseStorage.getInstance().reference
    val context: Context? = context

    class StudyMaterialViewHolder(val binding: ItemStudyMaterialBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyMaterialViewHolder {
        return StudyMaterialViewHolder(
            ItemStudyMaterialBinding.inflate(
                LayoutInflater.from(
                    context
                ), parent, false
            )
        )
    }

    override fun getItemCount() = materialList.size

    override fun onBindViewHolder(holder: StudyMaterialViewHolder, position: Int) {
        val material = materialList[position]
        val binding = holder.binding

        with(binding) {
            root.setOnClickListener(MaterialItemClickListener(material , this@StudyMaterialAdapter , holder , holder))

            name.text = material.name

            material.timestamp?.let {
                time.text = DateFormat.getDateInstance().format(it)
            }

            // A null appUser takes the non-student branch.
            if (appUser == AppUser.IS_STUDENT) {
                teacherView.isVisible = false
                menu.isVisible = false
            } else {
                  // Shows how many entries the viewed collection holds, so 3 viewers show as "3".
                  view.text = material.viewed.size.toString()
                  viewsLayout.setOnClickListener(DispatchingClickListener(9 , this@StudyMaterialAdapter , material))
                  menu.setOnClickListener(ClickDispatcher(5 , material , this@StudyMaterialAdapter))

            }

            // With no link, the model is null, and Glide then shows icon_media as the error image.
            val storageRef = material.studyMaterialLink?.let {
                storageReference.child(it)
            }
            Glide.with(context!!).load(storageRef).apply(RequestOptions())
                .error(R.drawable.icon_media)
                .into(imagePreview)

            if (material.studyMaterialType == StudyMaterialType.PDF) {
                Glide.with(context!!).load(R.drawable.icon_pdf).apply(RequestOptions())
                    .error(R.drawable.icon_pdf)
                    .into(imagePreview)
            }
            if (material.studyMaterialType == StudyMaterialType.HTML) {
                Glide.with(context!!).load(R.drawable.htmlcontent_icon).apply(RequestOptions())
                    .error(R.drawable.htmlcontent_icon)
                    .into(imagePreview)
            }
            // For ALL_TYPE, teacherView is hidden even for non-students, which undoes the
            // visibility set in the else branch above.
            if (material.studyMaterialType == StudyMaterialType.ALL_TYPE) {
                teacherView.isVisible = false
                time.isVisible = false
                timeView.isVisible = true
                description.isVisible = true
                description.text = material.description
                // A null timestamp leaves timeing with whatever text the recycled view had.
                material.timestamp?.let {
                    val date = DateFormat.getDateInstance().format(it)
                    timeing.text = date
                }
                Glide.with(context!!).load(R.drawable.folder_blue_icon).apply(RequestOptions())
                    .error(R.drawable.folder_blue_icon)
                    .into(imagePreview)
            } else {
                // Resets teacherView, time and description, which an earlier ALL_TYPE bind of a
                // recycled holder may have changed.
                teacherView.isVisible = appUser != AppUser.IS_STUDENT
                time.isVisible = true
                description.isVisible = false
            }
        }
    }
}
