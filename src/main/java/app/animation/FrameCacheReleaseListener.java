/*
 * Release listener for the frame cache that holds a reference to its owning AnimatedFrameCache and
 * adds no methods of its own.
 */
package app.animation;

import cachekey.CacheKey;

import cache.ResourceCache;

public final class FrameCacheReleaseListener implements ResourceCache.ReleaseListener<CacheKey> {
	public final AnimatedFrameCache owner;

	public FrameCacheReleaseListener(AnimatedFrameCache owner) {
		this.owner = owner;
	}

}
