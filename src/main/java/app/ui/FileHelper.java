package app.ui;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for File operations
 */
public final class FileHelper {

    public static final FileHelper INSTANCE = new FileHelper();

    private FileHelper() {
        // Disable creating instances
    }

    /*
     * static methods
     */

    /**
     * Create a new file instance and return it.
     *
     * @param context Context to use for operation.
     * @param fullFilename Filename of File to create.
     * @return New File instance.
     */
    public static File getFile(@NonNull Context context, @NonNull String fullFilename) {
        // The file goes into the shared directory from SdkHelpers; the name is resolved against
        // that directory, and the file is not created here.
        File directory = SdkHelpers.getSharedDir(context);
        return new File(directory, fullFilename);
    }

    /**
     * Decode a base64 encoded string and write the bytes into a file.
     *
     * @param base64File base64 encoded string
     * @param outFile file to write into
     *
     * @throws IOException write failed.
     */
    public static void writeBase64ToFile(@NonNull String base64File, @NonNull File outFile) throws IOException {
        // Flag 0 is Base64.DEFAULT; input that is not valid base64 throws
        // IllegalArgumentException, not IOException.
        byte[] decoded = Base64.decode(base64File, 0);

        // Append is false, so an existing file is truncated and replaced by the decoded bytes.
        try (FileOutputStream out = new FileOutputStream(outFile, false)) {
            out.write(decoded);
            out.flush();
        }
    }
}
