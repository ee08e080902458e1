/*
 * Decoding contract that yields a bg.b_2 either from a native pointer plus byte size or from a
 * ByteBuffer.
 */
package app.image.decoder;

import bg.b_2;

import java.nio.ByteBuffer;

public interface AnimatedImageDecoder {
  b_2 decodeFromNativeMemory(
      long nativePtr, int sizeInBytes, ig.a_2 animatedImageFactory);

  b_2 decodeFromByteBuffer(ByteBuffer buffer, ig.a_2 animatedImageFactory);
}
