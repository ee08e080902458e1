/*
 * Wraps one File as a resource. get returns the file, the resource class is the file's runtime
 * class, getSize always reports 1, and recycle releases nothing.
 */
package fileloader;

import hg.FloatRounder;

import java.io.File;

import s9.Resource;

public final class FileResource implements Resource {

    public final Object file;

    public FileResource(File file) {
        FloatRounder.checkNotNull(file);
        this.file = file;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public Object get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
