/*
 * Runs one of several small UI, payment or task jobs, chosen by an integer code when the runnable
 * is executed. The constructor stores the code and two untyped arguments, and run() casts those
 * arguments to the types the chosen branch needs. The branches cover a chat item for a fragment, a
 * rating dialog, a video walkthrough hint, a payment order check, and completing a
 * TaskCompletionSource with a Callable's result.
 */
package app.dispatch3

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.chat.model.ChatInfo
import app.listeners2.TeacherRatingListener
import app.ui.DismissHandler
import com.midavel.learningapp.R
import com.midavel.theteachingapp.dapp.ui.common.fragments.IntroRatingFragment
import com.midavel.theteachingapp.dapp.ui.findstudent.fragment.TeacherChatFragment
import com.midavel.theteachingapp.dapp.ui.findteacher.fragment.StudentWaitingScreen
import com.midavel.theteachingapp.utils.MiscHelperKotlin
import com.midavel.theteachingapp.utils.enums.WalkThroughType
import com.midavel.theteachingapp.videoPlayer.ExoPlayerActivity
import com.midavel.theteachingapp.viewmodels.PaymentViewModel
import com.google.android.gms.tasks.TaskCompletionSource
import payments.Payment
import java.util.concurrent.Callable

/**
 * Runs one of several small tasks; [type] selects the task, [type1] and [type2] carry its arguments.
 */
class DispatchRunnable(_type: Int, o1:Any?, o2:Any?):Runnable {
    val type = _type
    /**
     * Untyped on purpose: each branch casts it, so passing the wrong type for a code fails with
     * ClassCastException inside run().
     */
    val type1 = o1
    val type2 = o2

    override fun run() {
        // Any code other than 10, 12, 13, 14 or 15 falls to the else branch, which expects a
        // TaskCompletionSource and a Callable.
        when (type) {

            10->{

                val atomicReference = type2 as String
                val yTSnapshot = emptyList<Any?>()

                throw  NullPointerException()

            }
            12->{

                val fragment = type1 as TeacherChatFragment
                val chatInfo = type2 as ChatInfo
                // The item is dropped rather than handled when the fragment is no longer added to
                // its activity.
                if (fragment.isAdded) fragment.handleItem(chatInfo)

            }
            13->{

                val screen = type1 as StudentWaitingScreen
                val activity = type2 as FragmentActivity
                val intRatingFragment = IntroRatingFragment()
                // Not cancelable, so the user cannot dismiss the rating dialog by tapping outside
                // it or pressing back.
                intRatingFragment.setCancelable(false)
                val userType = screen.mainViewModel.loadAppUser()

                val titleString = screen.activeDemoClass?.documentId

                val demoClass = screen.activeDemoClass

                val ratingNote = demoClass?.studentID

                // The prompt gets the queue id, while the title and note below come from the
                // active demo class and become null if there is none.
                intRatingFragment.ratingPrompt = screen.teacherQueueId
                intRatingFragment.ratingNote = ratingNote

                intRatingFragment.userType = userType
                intRatingFragment.ratingTitle = titleString
                intRatingFragment.ratingListener = TeacherRatingListener(screen,activity)
                val manager = activity.supportFragmentManager
                intRatingFragment.show(manager, "StudentListActionSheet")

            }
            14->{

                val player = type1 as ExoPlayerActivity
                val dismissHandler = type2 as DismissHandler
                val view = player.videoFlipButton

                // Anchors the walkthrough hint to the player's flip button view.
                MiscHelperKotlin.showWalkThrough(
                    player,
                    view,
                    dismissHandler,
                    WalkThroughType.FLIP_BUTTON,
                    "Flip Video",
                    "You can flip the video by tapping on this button."
                )


            }
            15->{

                val any = type1 as PaymentViewModel
                val atomicReference = type2 as String

                  try{
                      // The order is fetched by the id passed as the second argument, and the
                      // branch waits here for the response.
                      val response = any.createRazorpayApi().fetchOrder(atomicReference).execute()
                      val errorBody = response.body() as Payment?

                        val status = errorBody?.status
                        if(status == "paid"){

                            // postValue is used because LiveData accepts it from a thread other
                            // than the main thread.
                            any.paymentCheckStatus.postValue(true)

                        }else{

                            val context: Context = any.getApplication<Application>()
                            val sharedPreferencesTrial = context.getSharedPreferences(context.getString(R.string.smart_app_shared_pref),Context.MODE_PRIVATE)
                            val preference = sharedPreferencesTrial.edit()
                            // Any status other than "paid", including a missing body, clears the
                            // pending order flag.
                            preference.putBoolean("pending_order",false)
                            preference.apply()

                      }

                  }catch (ex:Exception){

                      // Any failure is only printed, so neither the status nor the flag changes.
                      ex.printStackTrace()
                  }
            }

            else->{

                @Suppress("UNCHECKED_CAST")
                val source = type1 as TaskCompletionSource<Any?>
                @Suppress("UNCHECKED_CAST")
                val callable = type2 as Callable<Any?>
                try {
                    source.setResult(callable.call())
                } catch (e: Exception) {
                    // The failure is handed to the task first and then rethrown, so both the
                    // task's listeners and the thread running this see it.
                    source.setException(e)
                    throw RuntimeException(e)
                }
            }


        }

    }

}
