package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for the platform's PDF renderer, which is native and does not run under
 * Robolectric: it counts the pages of the document (its "/Type /Page" objects) and renders each
 * as a blank page of the document's media box.
 */
@Implements(PdfRenderer.class)
public class PdfRendererShadow {
    private int pages;
    private int width = 612;
    private int height = 792;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
        while (page.find()) {
            pages++;
        }
        Matcher box = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)").matcher(pdf);
        if (box.find()) {
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pages) {
            throw new IllegalArgumentException("Invalid page index " + index);
        }
        PdfRenderer.Page page = Shadow.newInstanceOf(PdfRenderer.Page.class);
        PageShadow shadow = Shadow.extract(page);
        shadow.width = width;
        shadow.height = height;
        return page;
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        int width;
        int height;

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            destination.eraseColor(0xFFFFFFFF);
        }

        @Implementation
        protected void close() {
        }
    }
}
