package api;

import java.io.File;

/**
 * A file that an API call answered with instead of JSON (a visit summary, a document), saved to
 * the shared folder, and the file types the SDK knows by extension and MIME type.
 */
public final class DownloadedFile {

    public enum FileExtension {
        PDF("pdf", "application/pdf"),
        DOC("doc", "application/msword"),
        DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        XLS("xls", "application/vnd.ms-excel"),
        XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
        GIF("gif", "image/gif"),
        JPG("jpg", "image/jpg"),
        JPEG("jpeg", "image/jpeg"),
        PNG("png", "image/png"),
        MP3("mp3", "audio/mpeg"),
        MP4("mp4", "video/mp4"),
        WAV("wav", "audio/wav"),
        M4A("m4a", "audio/mp4"),
        AAC("aac", "audio/aac");

        public final String extension;
        private final String mimeType;

        FileExtension(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }

        public String getExtension() {
            return extension;
        }

        public String getMimeType() {
            return mimeType;
        }

        /**
         * The type for a MIME type (parameters such as "; charset=" are ignored), or null.
         */
        public static FileExtension fromString(String mimeType) {
            if (mimeType == null) {
                return null;
            }
            String type = mimeType.split(";")[0].trim().toLowerCase();
            for (FileExtension ext : values()) {
                if (ext.mimeType.equals(type)) {
                    return ext;
                }
            }
            return null;
        }

        /**
         * True when a response of this content type is a file to save rather than JSON.
         */
        public static boolean isFileType(String mimeType) {
            return fromString(mimeType) != null;
        }
    }

    public final File file;

    public final String mimeType;

    public DownloadedFile(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    /**
     * The file name extension for a MIME type, or null when the type is not a known file type.
     */
    public static String extensionFor(String mimeType) {
        FileExtension ext = FileExtension.fromString(mimeType);
        return ext == null ? null : ext.extension;
    }
}
