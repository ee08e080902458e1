/*
 * Lists proposals, each row showing the subjects, the budget, a subject icon, the date and either
 * accept/reject buttons or the answer already given. Rows are inflated from proposal_adapter_item
 * and bound by hand, and inflation throws as soon as a required view is absent. Accept clicks go
 * through ActionClickListener code 0 to the fragment. Reject clicks go to DispatchingClickListener
 * with code 3. Both carry the row's Proposal.
 */
package adapters

import com.bumptech.glide.Glide

import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assignment.files.DispatchingClickListener
import app.binding.ProposalAdapterItemBinding
import app.callbacks.DualEventListener
import app.request.Proposal
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.ProposalFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.model.ProposalCurrentStatus
import com.midavel.theteachingapp.dapp.ui.pricing.enums.EducateCurrency
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import java.text.DateFormat
import java.util.Locale

class ProposalAdapter(
    val context: FragmentActivity,
    val proposalList: List<Proposal>,
    fragment: ProposalFragment
) : RecyclerView.Adapter<ProposalAdapter.ProposalViewHolder>() {

    /**
     * The fragment is kept only as a DualEventListener, and ActionClickListener calls
     * onSecondEvent on it.
     */
    val fragment: DualEventListener = fragment

    class ProposalViewHolder(val binding: ProposalAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProposalViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.proposal_adapter_item, parent, false)
        // Binds the item views by hand; missingId tracks the view looked up last
        var missingId = R.id.accept
        /**
         * Each lookup runs only if the previous one succeeded. On the first null, control falls
         * through to the throw with missingId naming that view. For example, a missing reject
         * gives "Missing required view with ID: <package>:id/reject".
         */
        val accept = ViewBindings.findChildViewById<View>(view, R.id.accept) as MaterialButton?
        if (accept != null) {
            missingId = R.id.date_proposal
            val dateProposal = ViewBindings.findChildViewById<View>(view, R.id.date_proposal) as TextView?
            if (dateProposal != null) {
                missingId = R.id.main_view
                val mainView = ViewBindings.findChildViewById<View>(view, R.id.main_view) as MaterialCardView?
                if (mainView != null) {
                    missingId = R.id.menu_image
                    // menu_image must be present but is not kept, because the binding takes no
                    // argument for it.
                    if ((ViewBindings.findChildViewById<View>(view, R.id.menu_image) as ImageView?) != null) {
                        missingId = R.id.post_image
                        val postImage = ViewBindings.findChildViewById<View>(view, R.id.post_image) as ImageView?
                        if (postImage != null) {
                            missingId = R.id.proposal_action_view
                            val proposalActionView = ViewBindings.findChildViewById<View>(view, R.id.proposal_action_view) as LinearLayout?
                            if (proposalActionView != null) {
                                missingId = R.id.reject
                                val reject = ViewBindings.findChildViewById<View>(view, R.id.reject) as MaterialButton?
                                if (reject != null) {
                                    missingId = R.id.sub_title_post
                                    val subTitlePost = ViewBindings.findChildViewById<View>(view, R.id.sub_title_post) as TextView?
                                    if (subTitlePost != null) {
                                        missingId = R.id.teacher_action
                                        val teacherAction = ViewBindings.findChildViewById<View>(view, R.id.teacher_action) as TextView?
                                        if (teacherAction != null) {
                                            missingId = R.id.title_post
                                            val titlePost = ViewBindings.findChildViewById<View>(view, R.id.title_post) as TextView?
                                            if (titlePost != null) {
                                                val binding = ProposalAdapterItemBinding(
                                                    view as RelativeLayout, accept, dateProposal, mainView, postImage,
                                                    proposalActionView, reject, subTitlePost, teacherAction, titlePost
                                                )
                                                return ProposalViewHolder(binding)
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: ProposalViewHolder, position: Int) {

        val proposal = proposalList[position]
        val subjectList = proposal.subjectList
        // Subjects are joined with " , " between them and nothing after the last. ["Math",
        // "Physics"] gives "Math , Physics", and an empty list gives "".
        var temp = ""
        for ((index, i) in subjectList.withIndex()) {
            temp += i
            if (subjectList.size - 1 != index) {
                temp += " , "
            }
        }
        val stringTemp = temp

        // The subtitle stays empty without a budget. With budget 500 in a currency other than
        // DOLLAR and budgetType "hour", it reads the budget label then " - Rs.500/hour". DOLLAR
        // uses "$", and a null budgetType drops the "/..." part.
        var priceText = ""
        if (proposal.budget != null) {
            priceText += context.getString(R.string.budget)
            priceText += " - "
            if (proposal.currency == EducateCurrency.DOLLAR) {
                priceText += "$"
            } else {
                priceText += "Rs."
            }
            priceText += "${proposal.budget}"
            if (proposal.budgetType != null) {
                priceText += "/${proposal.budgetType}"
            }
        }

        holder.binding.run {
            titlePost.text = stringTemp
            subTitlePost.text = priceText

            Glide.with(context)
                .load(when {
                    stringTemp.lowercase(Locale.ROOT).contains("math") -> R.drawable.icon_math
                    stringTemp.lowercase(Locale.ROOT).contains("science") -> R.drawable.icon_science
                    stringTemp.lowercase(Locale.ROOT).contains("social") -> R.drawable.icon_social_studies
                    stringTemp.lowercase(Locale.ROOT).contains("biolo") -> R.drawable.icon_biology
                    stringTemp.lowercase(Locale.ROOT).contains("physics") -> R.drawable.icon_physics
                    stringTemp.lowercase(Locale.ROOT).contains("chemistry") -> R.drawable.icon_chemistry
                    stringTemp.lowercase(Locale.ROOT).contains("english") -> R.drawable.icon_english
                    else -> R.drawable.common_image_post
                }).into(postImage)

            // Unanswered proposals show the accept/reject bar, and answered ones hide it and show
            // the result label. Any other status leaves both views as the recycled row had them.
            when (proposal.proposalCurrentStatus) {
                ProposalCurrentStatus.NOT_ANSWERED -> {
                    proposalActionView.isVisible = true
                    teacherAction.isVisible = false
                }
                ProposalCurrentStatus.ACCEPT -> {
                    proposalActionView.isVisible = false
                    teacherAction.isVisible = true
                    teacherAction.text = context.getString(R.string.accepted)
                }
                ProposalCurrentStatus.REJECT -> {
                    proposalActionView.isVisible = false
                    teacherAction.isVisible = true
                    teacherAction.text = context.getString(R.string.rejected)
                }
                else -> {}
            }

            // This makes the card clickable without any action.
            mainView.setOnClickListener {}
            accept.setOnClickListener(ActionClickListener(0, this@ProposalAdapter, proposal))
            reject.setOnClickListener(DispatchingClickListener(3,
                this@ProposalAdapter, proposal))

            // A null proposalTime leaves the date text unchanged.
            proposal.proposalTime?.run {
                dateProposal.text = DateFormat.getDateInstance().format(
                    this
                )
            }
        }
    }

    override fun getItemCount() = proposalList.size
}
