/*
 * Holds what is needed to cache the frames of one animated image separately: a resource cache from
 * keys to values, an insertion-ordered set of keys, the image's own key, and a release listener
 * bound to this instance. The nested FrameCacheKey joins the image key with a frame index, so each
 * frame gets its own cache entry while still matching the image's URI.
 */
package app.animation;

import android.net.Uri;

import cache.ResourceCache;

import java.util.LinkedHashSet;

import cachekey.CacheKey;
import image.CacheValue;
import helper.ObjectHelper;
import keysource.CacheKeySource;

public final class AnimatedFrameCache {
	/**
	 * Keeps keys in the order they were first added and stores a duplicate key only once.
	 */
	public final LinkedHashSet<CacheKey> keys;
	public final ResourceCache<CacheKey, CacheValue> cache;
	/**
	 * Built during field initialization, so the listener gets this instance before the constructor
	 * body has assigned the remaining fields.
	 */
	public final FrameCacheReleaseListener releaseListener = new FrameCacheReleaseListener(this);
	public final CacheKey imageCacheKey;

	public AnimatedFrameCache(CacheKeySource imageCacheKey, ResourceCache<CacheKey, CacheValue> cache) {
		this.imageCacheKey = imageCacheKey;
		this.cache = cache;
		this.keys = new LinkedHashSet<>();
	}



	/** Cache key for a single frame of an animated image. */
	public static final class FrameCacheKey implements CacheKey {
		public final int frameIndex;
		public final CacheKey imageCacheKey;

		public FrameCacheKey(CacheKey imageCacheKey, int frameIndex) {
			this.imageCacheKey = imageCacheKey;
			this.frameIndex = frameIndex;
		}

		@Override
		public final boolean equals(Object other) {
			if (other == this) {
				return true;
			} else {
				if (other instanceof FrameCacheKey) {
					FrameCacheKey otherKey = (FrameCacheKey) other;
					// Keys match only when both the frame index and the image key are equal, which
					// keeps equals consistent with hashCode.
					if (this.frameIndex == otherKey.frameIndex && this.imageCacheKey.equals(otherKey.imageCacheKey)) {
						return true;
					}
				}

				return false;
			}
		}

		@Override
		public final String toString() {
			ObjectHelper.ObjectBuilder helper = ObjectHelper.toStringHelper(this);

			helper.add(imageCacheKey, "imageCacheKey");
			helper.addInt(frameIndex, "frameIndex");
			return helper.toString();
		}

		@Override
		public final int hashCode() {
			// Example: an image key hash of 5 and frame index 2 give 5 * 1013 + 2 = 5067; large
			// hashes wrap around silently in int arithmetic.
			return this.imageCacheKey.hashCode() * 1013 + this.frameIndex;
		}

		@Override
		public final boolean containsUri(Uri uri) {
			// A frame key matches a URI whenever its image key does, so a URI lookup matches every
			// frame of that image.
			return this.imageCacheKey.containsUri(uri);
		}

		@Override
		public final String getUriString() {
			return null;
		}

		@Override
		public final boolean isResourceIdForDebugging() {
			return false;
		}
	}
}
