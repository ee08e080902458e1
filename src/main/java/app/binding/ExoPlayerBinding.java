/*
 * Gives typed access to a video screen: a player view inside a container, a row of unlock controls
 * with back, rewind, forward, rotate, flip and lock buttons, and a separate lock-controls button.
 * Callers get an instance only through inflate or bind. bind looks up each required view once, in
 * a fixed order, and the public final fields then hold those references for the binding's whole
 * lifetime. If any view is absent, binding stops with an exception that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.midavel.learningapp.R;

/** View binding of exo_player.xml. */
public final class ExoPlayerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as the FrameLayout that bind casts the layout
   * root to.
   */
  private final FrameLayout rootView;
  public final FrameLayout videoContainer;
  public final PlayerView playerView;
  public final LinearLayout playerUnlockControls;
  public final ImageButton backButton;
  public final ImageButton rewindButton;
  public final ImageButton forwardButton;
  public final ImageButton rotateButton;
  public final ImageButton videoFlipButton;
  public final ImageButton lockButton;
  public final ImageButton playerLockControls;

  private ExoPlayerBinding(FrameLayout rootView, FrameLayout videoContainer, PlayerView playerView, LinearLayout playerUnlockControls, ImageButton backButton, ImageButton rewindButton, ImageButton forwardButton, ImageButton rotateButton, ImageButton videoFlipButton, ImageButton lockButton, ImageButton playerLockControls) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.playerView = playerView;
    this.playerUnlockControls = playerUnlockControls;
    this.backButton = backButton;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.rotateButton = rotateButton;
    this.videoFlipButton = videoFlipButton;
    this.lockButton = lockButton;
    this.playerLockControls = playerLockControls;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so the root's XML layout params are not turned into
   * params for any container. The root comes back detached, and the caller adds getRoot() wherever
   * it is shown; this class has no overload that takes a parent.
   */
  public static ExoPlayerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.exo_player, null, false));
  }

  public static ExoPlayerBinding bind(View rootView) {
    int id;
    // Labelled block: each lookup first stores its id in id, then breaks out on the first null.
    // That leaves exactly that id for the error path below, and views after it are never looked
    // up.
    missingId: {
      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) break missingId;
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) break missingId;
      id = R.id.player_unlock_controls;
      LinearLayout playerUnlockControls = ViewBindings.findChildViewById(rootView, id);
      if (playerUnlockControls == null) break missingId;
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) break missingId;
      id = R.id.rewind_button;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) break missingId;
      id = R.id.forward_button;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) break missingId;
      id = R.id.rotate_button;
      ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) break missingId;
      id = R.id.video_flip_button;
      ImageButton videoFlipButton = ViewBindings.findChildViewById(rootView, id);
      if (videoFlipButton == null) break missingId;
      id = R.id.lock_button;
      ImageButton lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) break missingId;
      id = R.id.player_lock_controls;
      ImageButton playerLockControls = ViewBindings.findChildViewById(rootView, id);
      if (playerLockControls == null) break missingId;
      // Reached only when all ten children were found. The cast assumes the layout root is a
      // FrameLayout; any other root type throws ClassCastException here.
      return new ExoPlayerBinding((FrameLayout) rootView, videoContainer, playerView, playerUnlockControls, backButton, rewindButton, forwardButton, rotateButton, videoFlipButton, lockButton, playerLockControls);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view. For example, if only the lock button is absent, the message names lock_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
