package app.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

/**
 * Responsible for handling image bitmap decodes.
 */
public interface BitmapDecoder {
    /**
     * Decodes a bitmap from the given file descriptor using the given decode options.
     */
    public Bitmap decodeFileDescriptor(FileDescriptor attachmentFd, BitmapFactory.Options options);
}
