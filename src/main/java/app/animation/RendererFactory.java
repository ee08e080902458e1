/*
 * Creates an AnimatedFrameRenderer for an animated image spec and the given canvas bounds.
 */
package app.animation;

import android.graphics.Rect;

import animated.AnimatedImageSpec;

public interface RendererFactory {
	AnimatedFrameRenderer createRenderer(AnimatedImageSpec spec, Rect canvasBounds);
}
