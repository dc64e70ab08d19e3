/*
 * OkHttp request body that streams an image attachment's file to the network and reports the
 * running byte count to a listener. The content type and length come from the attachment, and the
 * file is read through Okio in chunks of at most BUFFER_SIZE bytes.
 */
package com.gardafen.members.sdk.data;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import app.ui.AttachmentSourceDialog;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class PhotoRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 1024;

    private Context context;
    private ImageAttachment photo;
    private final ProgressListener listener;

    public interface ProgressListener {
        void transferred ( long totalBytes );
    }

    public PhotoRequestBody ( Context _context, ImageAttachment _photo, ProgressListener _listener ) {
        context = _context;
        photo = _photo;
        listener = _listener;
    }

    @Override
    public MediaType contentType () {
        // The type string comes from the attachment and is resolved with the context.
        return MediaType.parse( photo.getContentType ( context ) );
    }

    @Override
    public void writeTo ( BufferedSink sink ) throws IOException {
        Source source = null;
        try {
            source = Okio.source( AttachmentSourceDialog.getPhotoFile ( context, photo ));
            long total = 0;
            long read;

            // Each read moves up to 1024 bytes straight into the sink's buffer, and the flush
            // after each chunk sends it on before the listener hears the new total. A 2500-byte
            // file read in full chunks reports 1024, 2048 and then 2500. The listener must not be
            // null. The source is closed quietly in the finally block, even when opening the file
            // fails and source is still null.
            while ( ( read = source.read ( sink.buffer(), BUFFER_SIZE ) ) != -1 ) {
                total += read;
                sink.flush();
                this.listener.transferred ( total );
            }
        }

        finally {
            Util.closeQuietly ( source );
        }
    }

    @Override
    public long contentLength() {
        // The attachment's fileSize is reported as it is stored; it is not measured from the file.
        return photo.fileSize;
    }
}
