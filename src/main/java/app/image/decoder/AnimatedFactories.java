/*
 * Holds two static decoders built once at class load, by instantiating GifImage and WebPImage
 * reflectively and casting each to AnimatedImageDecoder. If creation or the cast throws, that
 * field stays null, so callers must null-check gifDecoder and webpDecoder. The constructor ignores
 * both of its arguments. createAnimatedImageFactory wraps a given image through bg.e_2 and og.c_2.
 */
package app.image.decoder;

import bg.d_2;

import com.facebook.animated.gif.GifImage;
import com.facebook.animated.webp.WebPImage;

import og.e_2;

import te.CloseableReference;

import vf.f_2;

public final class AnimatedFactories {

  public static final AnimatedImageDecoder gifDecoder;
  public static final AnimatedImageDecoder webpDecoder;

  public AnimatedFactories(
      f_2 platformBitmapFactory,
      gg.b_2 executorSupplier) {
  }

  static {
    AnimatedImageDecoder decoder = null;
    try {
      decoder = (AnimatedImageDecoder) GifImage.class.newInstance();
    } catch (Throwable ignored) {
      // GIF decoder could not be created; left null
    }
    gifDecoder = decoder;

    decoder = null;
    try {
      decoder = (AnimatedImageDecoder) WebPImage.class.newInstance();
    } catch (Throwable ignored) {
      // WebP decoder could not be created; left null
    }
    webpDecoder = decoder;
  }

  public static e_2 createAnimatedImageFactory(
      ig.a_2 animatedImageFactory,
      bg.b_2 animatedImage) {
      // Fills fields b and c from CloseableReference calls given null, then builds with a() and
      // wraps the result in og.c_2. The animatedImageFactory argument is not used.
      bg.e_2 spec = new bg.e_2(animatedImage);
      spec.b = CloseableReference.G(null);
      spec.c = CloseableReference.e(null);
      d_2 animatedImageSpec = spec.a();
      return new og.c_2(animatedImageSpec);
  }
}
