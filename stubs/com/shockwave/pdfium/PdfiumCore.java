// Stand-in for pdfium-android's PdfiumCore (a native renderer): opens a PDF file and reads each
// page's size from its /MediaBox entries, in file order; it renders nothing.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        String text = new String(new FileInputStream(fd.getFileDescriptor()).readAllBytes(),
                StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("File is not a PDF");
        }
        List<Size> sizes = new ArrayList<>();
        Matcher box = MEDIA_BOX.matcher(text);
        // Each /MediaBox match in the raw bytes adds one size, so boxes inside compressed streams
        // are missed and boxes on non-page objects are counted, unlike pdfium, which reads the
        // page tree.
        while (box.find()) {
            sizes.add(new Size(
                    Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))));
        }
        return new PdfDocument(fd, sizes);
    }

    public Size getPageSize(PdfDocument doc, int index) {
        return doc.pageSizes.get(index);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
