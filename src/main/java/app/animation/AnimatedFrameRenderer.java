/*
 * Draws single frames of an animated image onto an Android Canvas. The constructor reads the frame
 * durations, replaces very short ones, clamps the canvas bounds to the image size and caches each
 * frame's info. drawFrame fetches a frame and takes the scaled path when the image supports
 * scaling, or the unscaled path otherwise, and it disposes the frame afterwards. Both paths render
 * into one shared reusable bitmap under this object's lock; obtainBitmap grows that bitmap when
 * needed and clears it before each use.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import animated.AnimatedFrame;
import animated.AnimatedImage;
import animated.AnimatedImageListener;
import animated.AnimatedImageSpec;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

import backend.AnimationBackend;

public final class AnimatedFrameRenderer implements AnimatedImageListener {
	public final AnimationBackend backend;
	public final AnimatedImageSpec animationSpec;
	public final AnimatedImage animatedImage;
	public final int[] frameDurations;
	public final AnimatedDrawableFrameInfo[] frameInfos;
	public final boolean fitToCanvas;
	/**
	 * Shared by both drawing paths; within this class it is only read or replaced while holding
	 * this object's lock.
	 */
	public Bitmap reusableBitmap;

	public final Rect canvasBounds;
	/**
	 * Scratch rectangles reused by drawFrameScaledToBounds so no Rect is allocated per frame; they
	 * are only set inside its synchronized block.
	 */
	public final Rect srcRect;
	public final Rect dstRect;

	public AnimatedFrameRenderer(AnimationBackend backend, AnimatedImageSpec animationSpec, Rect canvasBounds, boolean fitToCanvas) {
		this.srcRect = new Rect();
		this.dstRect = new Rect();
		this.backend = backend;
		this.animationSpec = animationSpec;
		this.animatedImage = this.animationSpec.image;
		this.frameDurations = this.animatedImage.getFrameDurations();
		int index = 0;

		// Frames shorter than 11 ms are shown for 100 ms instead
		for (int length = this.frameDurations.length; index < length; ++index) {
			// Example: durations {0, 50, 10} become {100, 50, 100}, while a duration of exactly 11
			// is kept.
			if (this.frameDurations[index] < 11) {
				this.frameDurations[index] = 100;
			}
		}

		final int[] durations = this.frameDurations;
		int count = 0;

		for (int length = durations.length; count < length; ++count) {
			int duration = durations[count];
		}

		final int[] frameDurations = this.frameDurations;
		final int[] frameTimestamps = new int[frameDurations.length];
		int timeCursor = 0;

		for (int frame = 0; frame < frameDurations.length; ++frame) {
			frameTimestamps[frame] = timeCursor;
			timeCursor += frameDurations[frame];
		}

		// The stored bounds never exceed the image size, and the scaled drawing path derives its
		// scale factors from them.
		this.canvasBounds = computeBounds(this.animatedImage, canvasBounds);
		this.fitToCanvas = fitToCanvas;
		// Holds one info entry per frame, filled in index order so that frameInfos[i] describes
		// frame i.
		this.frameInfos = new AnimatedDrawableFrameInfo[this.animatedImage.getFrameCount()];
		index = 0;

		for (; index < this.animatedImage.getFrameCount(); ++index) {
			this.frameInfos[index] = this.animatedImage.getFrameInfo(index);
		}

	}

	/**
	 * With no canvas bounds, the full image size is used; otherwise each side is the smaller of
	 * canvas and image. For example, a 300x100 canvas over a 200x150 image gives (0, 0, 200, 100).
	 * The result always starts at the origin.
	 */
	public static Rect computeBounds(AnimatedImage image, Rect canvasBounds) {
		if (canvasBounds == null) {
			return new Rect(0, 0, image.getWidth(), image.getHeight());
		} else {
			int canvasWidth = Math.min(canvasBounds.width(), image.getWidth());
			int canvasHeight = Math.min(canvasBounds.height(), image.getHeight());
			return new Rect(0, 0, canvasWidth, canvasHeight);
		}
	}

	/** Returns a cleared bitmap of at least the given size, reusing the previous one when it is large enough. */
	public final Bitmap obtainBitmap(int width, int height) {
		synchronized (this) {
			Bitmap bitmap = this.reusableBitmap;
			// A bitmap that is too small in either dimension is recycled and dropped so that a new
			// one is created below; a larger one is kept, so the returned bitmap can exceed the
			// requested size.
			if (bitmap != null && (bitmap.getWidth() < width || this.reusableBitmap.getHeight() < height)) {
				synchronized (this) {
					Bitmap previous = this.reusableBitmap;
					if (previous != null) {
						previous.recycle();
						this.reusableBitmap = null;
					}
				}
			}

			if (this.reusableBitmap == null) {
				this.reusableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}

			// Clearing to transparent keeps pixels from the previous frame from showing through
			// the new one.
			this.reusableBitmap.eraseColor(0);
			return this.reusableBitmap;
		}
	}

	/**
	 * Frames with a zero or negative width or height are skipped, and the finally block disposes
	 * the frame even when rendering throws.
	 */
	public final void drawFrame(Canvas canvas, int frameId) {
		AnimatedImage image = this.animatedImage;
		AnimatedFrame frame = image.getFrame(frameId);

		try {
			if (frame.getWidth() > 0 && frame.getHeight() > 0) {
				if (image.supportsScaling()) {
					this.drawFrameScaledToBounds(canvas, frame);
				} else {
					this.drawFrameToCanvas(canvas, frame);
				}
			}
		} finally {
			frame.dispose();
		}
	}

	public final void drawFrameToCanvas(Canvas canvas, AnimatedFrame frame) {
		int frameWidth;
		int frameHeight;
		int frameX;
		int frameY;
		// Example: a 400x200 frame on a 200x200 canvas clamps to 200x200, so scale = max(2.0, 1.0)
		// = 2.0 and the frame is drawn at 200x100 with its offsets halved. The clamped sizes never
		// exceed the frame size, so scale is at least 1 and frames are only shrunk.
		if (fitToCanvas) {
			int canvasWidth = Math.min(frame.getWidth(), canvas.getWidth());
			int canvasHeight = Math.min(frame.getHeight(), canvas.getHeight());
			float scale = Math.max(
					(float) frame.getWidth() / (float) canvasWidth, (float) frame.getHeight() / canvasHeight);
			frameWidth = (int) ((float) frame.getWidth() / scale);
			frameHeight = (int) ((float) frame.getHeight() / scale);
			frameX = (int) ((float) frame.getXOffset() / scale);
			frameY = (int) ((float) frame.getYOffset() / scale);
		} else {
			frameWidth = frame.getWidth();
			frameHeight = frame.getHeight();
			frameX = frame.getXOffset();
			frameY = frame.getYOffset();
		}

		synchronized (this) {
			// The bitmap is sized to the frame, rendered into and drawn at the frame's offset;
			// save and restore keep the translation from affecting later drawing on the canvas.
			reusableBitmap = obtainBitmap(frameWidth, frameHeight);
			frame.renderFrame(frameWidth, frameHeight, reusableBitmap);
			canvas.save();
			canvas.translate(frameX, frameY);
			canvas.drawBitmap(reusableBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	public final void drawFrameScaledToBounds(Canvas canvas, AnimatedFrame frame) {
		// Maps image coordinates onto canvasBounds. For example, bounds 100 wide over an image 200
		// wide give xScale 0.5, so a frame 80 wide at x offset 30 renders 40 wide at x 15. Sizes
		// are rounded and offsets are truncated.
		double xScale = canvasBounds.width() / (double) animatedImage.getWidth();
		double yScale = canvasBounds.height() / (double) animatedImage.getHeight();

		int frameWidth = (int) Math.round(frame.getWidth() * xScale);
		int frameHeight = (int) Math.round(frame.getHeight() * yScale);
		int frameX = (int) (frame.getXOffset() * xScale);
		int frameY = (int) (frame.getYOffset() * yScale);


		synchronized (this) {
			int canvasWidth = canvasBounds.width();
			int canvasHeight = canvasBounds.height();
			// Here the bitmap is sized to the whole canvasBounds instead of the frame, and the
			// frame is rendered into it at its scaled size.
			obtainBitmap(canvasWidth, canvasHeight);
			Bitmap bitmap = reusableBitmap;
			if (bitmap != null) {
				frame.renderFrame(frameWidth, frameHeight, bitmap);
			}

			srcRect.set(0, 0, canvasWidth, canvasHeight);
			// The whole bitmap is copied 1:1 into a rectangle shifted by the scaled frame offset.
			dstRect.set(frameX, frameY, canvasWidth + frameX, canvasHeight + frameY);
			bitmap = reusableBitmap;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, srcRect, dstRect, null);
			}
		}
	}
}
