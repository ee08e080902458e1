package imagetransform;

import com.bumptech.glide.h;

import java.security.MessageDigest;

import q9.g_2;

import s9.l_2;

/** A {@link g_2} that returns the input {@link l_2} unchanged. */
public final class IdentityTransformation<T> implements g_2<T> {

  /**
   * One shared instance serves every resource type, since the class holds no state.
   */
  public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

  @Override
  public l_2 b(h context, l_2 resource, int outWidth, int outHeight) {
    // The same object comes back; the requested width and height are ignored.
    return resource;
  }

  @Override
  public void a(MessageDigest messageDigest) {
    // Do nothing.
  }
}
