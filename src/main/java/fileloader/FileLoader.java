package fileloader;

import java.io.File;

import q9.Options;
import q9.ResourceDecoder;

import s9.Resource;

/**
 * Decodes any model as a FileResource; handles() accepts every model, so decode must only receive
 * a File.
 */
public final class FileLoader implements ResourceDecoder {
    /**
     * A factory for loading a {@link FileResource} from a File.
     */
    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        // A model that is not a File throws ClassCastException at this cast.
        return new FileResource((File) model);
    }

    @Override
    public boolean handles(Object model, Options options) {
        return true;
    }

}
