/*
 * A full-screen player that builds one ExoPlayer per activity, attaches it to the PlayerView and
 * starts the intent's media at once. Each button is wired to a listener class given this activity
 * and a number. The public fields and getters expose the player, the binding, the views and the
 * display state outside the activity. The player is paused in onPause and released in onDestroy.
 */
package com.midavel.theteachingapp.videoPlayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.binding.ExoPlayerBinding
import app.click.ClickActionListener
import app.click.ClickDispatcher
import app.click.ClickHandler
import app.click.ClickRouter
import app.ui.PlayerControlClickListener
import app.ui.PlayerExitClickListener
import app.ui.PlayerVisibilityListener
import com.midavel.theteachingapp.videoPlayer.enums.VideoZoom

/** Plays a video from a url (extra INTENT_DATA) or a local file (extra LOCAL_INTENT_DATA). */
@androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
class ExoPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ExoPlayerBinding
    /**
     * Being lateinit, it is set in onCreate, so reading it earlier throws, and it cannot be used
     * after the release in onDestroy.
     */
    lateinit var player: ExoPlayer
    var isMirrored = false
    var isLocked = false
    /**
     * Updated by ZoomOptionsCallback when a zoom is picked; BEST_FIT is the starting value.
     */
    var videoZoom = VideoZoom.BEST_FIT

    // Seek steps of the rewind and forward buttons, in seconds.
    val REWIND_INCREMENT = 10
    val forwardIncrement = 10
    /**
     * These pass-through getters read the binding on each call, so they throw before onCreate
     * inflates it.
     */
    val videoContainer get() = binding.videoContainer
    val videoFlipButton get() = binding.videoFlipButton
    val playerLockControls get() = binding.playerLockControls
    val playerUnlockControls get() = binding.playerUnlockControls

    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        binding.playerView.setControllerVisibilityListener(PlayerVisibilityListener(this))
        // INTENT_DATA wins when both extras are set; with neither, no media item is set and the
        // player stays idle.
        val url = intent.getStringExtra("INTENT_DATA") ?: intent.getStringExtra("LOCAL_INTENT_DATA")
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(url))
            player.prepare()
            player.play()
        }
        binding.backButton.setOnClickListener(PlayerExitClickListener(this, 0))
        binding.rewindButton.setOnClickListener(ClickHandler(this, 25))
        binding.forwardButton.setOnClickListener(ClickRouter(this, 28))
        binding.rotateButton.setOnClickListener(ClickDispatcher(this, 28))
        binding.videoFlipButton.setOnClickListener(PlayerControlClickListener(this, 0))
        binding.lockButton.setOnClickListener(ClickActionListener(this, 27))
        binding.playerLockControls.setOnClickListener(PlayerControlClickListener(this, 1))
    }

    /**
     * Calls the lock button's listener directly, so locking from code runs the same path as a tap.
     */
    fun lockControls() = ClickActionListener(this, 27).onClick(binding.lockButton)

    fun onControlClick() {
        // Toggles on the current state: playing pauses, and any other state calls play.
        if (player.isPlaying) player.pause() else player.play()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        // Frees the resources the player holds; the player cannot be used afterwards.
        player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * JvmStatic lets Java callers write ExoPlayerActivity.finishPlayback(activity) without the
         * Companion reference.
         */
        @JvmStatic
        fun finishPlayback(activity: ExoPlayerActivity) = activity.finish()
    }
}
