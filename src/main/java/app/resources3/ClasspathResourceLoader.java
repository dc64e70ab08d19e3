/*
 * Loads resources through this class's getResourceAsStream, so a path without a leading slash
 * resolves relative to this class's package.
 */
package app.resources3;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import resources.ResourceLoader;

/**
 * {@link ResourceLoader} implementation that reads resources from the classpath through this class.
 */
public final class ClasspathResourceLoader implements ResourceLoader {
    private static final Logger logger = Logger.getLogger(ClasspathResourceLoader.class.getName());

    @Override
    public InputStream loadResource(String path) {
        InputStream resourceAsStream = ClasspathResourceLoader.class.getResourceAsStream(path);
        // A missing resource only logs a warning and returns null, so callers must check for null.
        if (resourceAsStream == null) {
            logger.log(Level.WARNING, String.format("File %s not found", path));
        }
        return resourceAsStream;
    }
}
