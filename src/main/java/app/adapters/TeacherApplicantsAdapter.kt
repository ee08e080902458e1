/*
 * Shows a list of teacher profiles as RecyclerView rows, one row per profile. onCreateViewHolder
 * inflates the row layout, checks its child views in a fixed order and wraps them in a
 * TeacherItemBinding. onBindViewHolder then fills that binding from the profile at the given
 * position. It loads the photo from Firebase Storage or shows an initial, sets the text fields and
 * the proposal label, and attaches click listeners that carry the adapter and the profile.
 */
package app.adapters

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.assignment.listener.ClickDispatcher
import app.binding.TeacherItemBinding
import app.callbacks2.TestEventListener
import app.helpers.AppUtils
import app.listeners.ViewClickListener
import app.model3.TeacherProfile

import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.TeachersWhoAppliedFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.google.android.material.button.MaterialButton
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

class TeacherApplicantsAdapter(activity: FragmentActivity, teacherList: List<TeacherProfile>, fragment: TeachersWhoAppliedFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity
    val teachers = teacherList
    /**
     * The fragment is kept only as a TestEventListener, so TeachersWhoAppliedFragment must
     * implement that interface for this assignment to compile.
     */
    val fragment: TestEventListener = fragment
    /**
     * Root reference of the default Firebase Storage bucket; each non-null profileUrl is resolved
     * as a child path under it.
     */
    val storageRef: StorageReference = FirebaseStorage.getInstance().reference

    /**
     * onBindViewHolder casts every holder to this type, so onCreateViewHolder must only ever
     * return TeacherViewHolder instances.
     */
    class TeacherViewHolder(val binding: TeacherItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(context).inflate(R.layout.teacher_who_applied_adapter_item, parent, false)
        // bind the child views, remembering which one is missing
        var missingId = R.id.chat
        /**
         * Each lookup first sets missingId to the view it is about to check, so a null result
         * leaves missingId naming the first absent view; a layout with chat but no chat_time ends
         * with missingId = R.id.chat_time.
         */
        val chat = ViewBindings.findChildViewById<View>(view, R.id.chat) as MaterialButton?
        if (chat != null) {
            missingId = R.id.chat_time
            val chatTime = ViewBindings.findChildViewById<View>(view, R.id.chat_time) as TextView?
            if (chatTime != null) {
                missingId = R.id.chat_time_layout
                // chat_time_layout, image_rl and text_view are only checked for presence; they are
                // not passed to the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.chat_time_layout) as RelativeLayout?) != null) {
                    missingId = R.id.description
                    val description = ViewBindings.findChildViewById<View>(view, R.id.description) as TextView?
                    if (description != null) {
                        missingId = R.id.experience
                        val experience = ViewBindings.findChildViewById<View>(view, R.id.experience) as TextView?
                        if (experience != null) {
                            missingId = R.id.image_rl
                            if ((ViewBindings.findChildViewById<View>(view, R.id.image_rl) as RelativeLayout?) != null) {
                                missingId = R.id.image_text
                                val imageText = ViewBindings.findChildViewById<View>(view, R.id.image_text) as TextView?
                                if (imageText != null) {
                                    missingId = R.id.image_view
                                    val imageView = ViewBindings.findChildViewById<View>(view, R.id.image_view) as ImageView?
                                    if (imageView != null) {
                                        missingId = R.id.see_more
                                        val seeMore = ViewBindings.findChildViewById<View>(view, R.id.see_more) as TextView?
                                        if (seeMore != null) {
                                            missingId = R.id.send_proposal
                                            val sendProposal = ViewBindings.findChildViewById<View>(view, R.id.send_proposal) as MaterialButton?
                                            if (sendProposal != null) {
                                                missingId = R.id.teacher_name
                                                val teacherName = ViewBindings.findChildViewById<View>(view, R.id.teacher_name) as TextView?
                                                if (teacherName != null) {
                                                    missingId = R.id.text_view
                                                    if ((ViewBindings.findChildViewById<View>(view, R.id.text_view) as LinearLayout?) != null) {
                                                        // Reached only when every checked view exists; the
                                                        // root is cast to RelativeLayout, so a different
                                                        // root type throws ClassCastException here.
                                                        val binding = TeacherItemBinding(view as RelativeLayout, chat, chatTime, description,
                                                                experience, imageText, imageView, seeMore, sendProposal, teacherName)
                                                        return TeacherViewHolder(binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * Every failed lookup ends here with the resource name in the exception message, so no
         * partial binding is ever returned.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int {
        return teachers.size
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Rows are recycled, so each view set below is written on every bind, in both branches, to
        // avoid showing an earlier teacher's data.
        with(holder as TeacherViewHolder) {

            val item = teachers[position]

            // Card click
            binding.root.setOnClickListener(ViewClickListener(2, this@TeacherApplicantsAdapter, item))

            // load teacher image
            try {
                val image = item.profileUrl
                val teacherImage = binding.imageView

                try {
                    // A null profileUrl clears any earlier Glide load on the reused ImageView and
                    // shows the name's first character; an empty name makes substring throw, the
                    // inner catch prints it and the other fields still bind.
                    if (image == null) {
                        Glide.with(context).clear(teacherImage)
                        binding.imageText.text = item.name?.substring(0, 1)
                        teacherImage.backgroundTintList = context.resources.getColorStateList(AppUtils.randomProfileIconColor())
                    } else {
                        // The initial is blanked so it does not sit over the photo, which is
                        // loaded from the Storage child at profileUrl.
                        binding.imageText.text = ""
                        Glide.with(context).load(storageRef.child(item.profileUrl!!)).into(teacherImage)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // name
            binding.teacherName.text = item.name

            // experience
            if (item.totalExperienceYears == null) {
                binding.experience.visibility = View.GONE
            } else {
                binding.experience.visibility = View.VISIBLE
                // The count and the string are joined with no separator, so 5 years gives "5"
                // directly followed by the years_of_experience text.
                binding.experience.text = "${item.totalExperienceYears}${context.getString(R.string.years_of_experience)}"
            }

            // descrition
            binding.description.text = item.postApplyDescription

            // proposal status button
            when (item.proposalCurrentStatus) {
                // NOT_ANSWERED, ACCEPT and REJECT each get their own label; a null or any other
                // status falls to the else branch.
                ProposalCurrentStatus.NOT_ANSWERED -> {
                    binding.sendProposal.text = context.getString(R.string.invitation_send)
                }
                ProposalCurrentStatus.ACCEPT -> {
                    binding.sendProposal.text = context.getString(R.string.invitation_accepted)
                }
                ProposalCurrentStatus.REJECT -> {
                    binding.sendProposal.text = context.getString(R.string.invitation_rejected)
                }
                // No proposal yet: the button offers to send one.
                else -> {
                    binding.sendProposal.text = context.getString(R.string.send_proposal)
                }
            }

            // The three listeners get the kind codes 0, 1 and 2 along with the adapter and this
            // item; they are rebuilt on each bind so a click always refers to the row's current
            // profile.
            binding.sendProposal.setOnClickListener(DispatchingClickListener(0, item, this@TeacherApplicantsAdapter))

            binding.chat.setOnClickListener(ClickDispatcher(1, this@TeacherApplicantsAdapter, item))

        }
    }
}
