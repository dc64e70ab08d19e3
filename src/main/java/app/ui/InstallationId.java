/*
 * Keeps one identifier per installation: on first use a random UUID is written to a file named
 * INSTALLATION in the files directory, and later calls read that file back. The value is cached in
 * a static field for the process. The getter is synchronized, so concurrent first calls cannot
 * both create the file.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public abstract class InstallationId {
    private static String installationId;

    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            File file = new File(context.getFilesDir(), "INSTALLATION");
            // Any exception while writing or reading is swallowed and leaves the cache null, so
            // this call returns null and the next call tries again.
            try {
                if (!file.exists()) {
                    writeInstallationId(file);
                }
                installationId = readInstallationId(file);
            } catch (Exception unused) {
            }
        }
        return installationId;
    }

    private static String readInstallationId(File installation) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(installation, "r");
        try {
            // The buffer is sized to the whole file. The UUID text is ASCII, so the default
            // charset used on both sides round-trips it.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
            return new String(bytes);
        } finally {
            randomAccessFile.close();
        }
    }

    private static void writeInstallationId(File installation) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(installation);
        // This flag is set only after close succeeds; otherwise the finally block closes quietly
        // and deletes the file, so a half-written ID is not read back later.
        boolean written = false;
        try {
            fileOutputStream.write(UUID.randomUUID().toString().getBytes());
            fileOutputStream.close();
            written = true;
        } finally {
            if (!written) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
                installation.delete();
            }
        }
    }
}
