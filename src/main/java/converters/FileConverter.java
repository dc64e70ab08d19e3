/*
 * Maps a File to its path string and back, passing null through unchanged in both directions.
 */
package converters;

import java.io.File;

public final class FileConverter extends Converter {

    @Override
    public File deserialize(Object object) {
        if (object == null) {
            return null;
        }
        // Builds the File from the stored path without touching the file system. For example,
        // "a/b.txt" becomes File("a/b.txt").
        return new File((String) object);
    }

    @Override
    public String serialize(Object object) {
        if (object == null) {
            return null;
        }
        // toString gives the path the File was built with, so "a/b.txt" round-trips unchanged.
        return ((File) object).toString();
    }

    @Override
    public Class<?> getDeserializedType() {
        return File.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }
}
