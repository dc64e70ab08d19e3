package resources;

import java.io.InputStream;

/**
 * Opens a resource by path; null when there is no such resource.
 */
public interface ResourceLoader {

    InputStream loadResource(String path);
}
