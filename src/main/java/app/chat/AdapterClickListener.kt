/*
 * Routes list-item clicks from several adapters through one View.OnClickListener, choosing the
 * behaviour by the integer type. The other three constructor arguments are untyped and are cast
 * differently in each case. For 0 and 1 they are the adapter, the view holder and the item. For 2
 * the second is a LocalTestSaved and the third the view holder. For 3 they are a solution sheet,
 * an activity and a Question, and any other value expects TestListAdapter, Test and its
 * ViewHolder. A mismatched combination fails with ClassCastException when the row is clicked, not
 * when the listener is built.
 */
package app.chat

import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import app.adapters2.StudentListAdapter
import app.chat.model2.ChatFragmentModel
import app.config.LocalTestSaved
import app.model3.UserProfile
import app.test.adapters.DraftTestAdapter
import com.midavel.learningapp.R.id as ActionIds
import java.io.File
import testlist.TestListAdapter
import app.test.model.Question
import app.test.model.Test
import testsolution.ManualTestSolutionSheet

class AdapterClickListener(
    val type: Int,
    val chatListAdapter: Any,
    val customerViewHolder: Any,
    val chat: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(type){
            0->(chatListAdapter as ChatListAdapter)
                .apply {
                    (customerViewHolder as ChatListAdapter.ChatViewHolder).bindingAdapterPosition
                    // ChatListAdapter creates this listener with type 0 on every bind, so the chat
                    // bound to the clicked row reaches the adapter's ChatActionHandler.
                    listener.onChatSelected(chat as ChatFragmentModel)
            }
            1->(chatListAdapter as StudentListAdapter)
                .apply {
                    (chat as UserProfile).run {
                        (customerViewHolder as StudentListAdapter.StudentViewHolder).bindingAdapterPosition
                        clickListener.onStudentSelected(this)
                    }
                }
            2->(chatListAdapter as DraftTestAdapter)
                .apply {
                    (customerViewHolder as LocalTestSaved).run {
                        // The timestamp is written before the navigation runs, so lastRoute
                        // already holds it when the action to testMakingFragment fires.
                        mainViewModel.lastRoute = timestamp
                        // Builds a one-off navigate listener and fires it at once with the
                        // holder's itemView, from which Navigation finds the NavController.
                        Navigation.createNavigateOnClickListener(ActionOnlyNavDirections(ActionIds.action_draftedTestFragment_to_testMakingFragment))
                            .onClick((chat as DraftTestAdapter.DraftTestViewHolder).itemView)
                    }
                }
            3->{
                (chatListAdapter as ManualTestSolutionSheet)
                    .apply {
                        (customerViewHolder as FragmentActivity)
                            .apply {
                                (chat as Question).run {
                                    // The file is resolved inside the app's external Pictures
                                    // directory. A null imageManipulation skips loading, while a
                                    // null solutionImageName throws NullPointerException.
                                    imageManipulation?.loadImage(Uri.fromFile(File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), solutionImageName!!)))
                                }
                            }
                    }

            }
            else->(chatListAdapter as TestListAdapter)
                .apply {
                    (customerViewHolder as Test).run {
                        // The same Test is passed as both the first and the third argument, with
                        // the listener's own chat argument cast to the ViewHolder.
                        onTestSelected(this,this@AdapterClickListener.chat as TestListAdapter.ViewHolder, this)
                    }
                }
        }
    }
}
