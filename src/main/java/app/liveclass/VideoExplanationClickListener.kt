package app.liveclass

import android.content.Intent
import android.view.View
import com.midavel.theteachingapp.VideoExplaination
import com.midavel.theteachingapp.dapp.ui.liveclass.fragments.LiveClassFragment

class VideoExplanationClickListener(val fragment: LiveClassFragment, val alternate: Boolean) :
    View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // requireActivity throws IllegalStateException if the fragment is detached at click time.
        val intent = Intent(fragment.requireActivity(), VideoExplaination::class.java)
        // The "video_id" key must match the key the receiving activity reads.
        intent.putExtra("video_id", fragment.getLiveVideoUrl(alternate))
        fragment.startActivity(intent)
    }
}
