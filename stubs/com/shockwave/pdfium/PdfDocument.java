// Stand-in for pdfium-android's PdfDocument: an opened PDF file and the page sizes read from it.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.util.List;

public class PdfDocument {
    final ParcelFileDescriptor parcelFileDescriptor;
    final List<Size> pageSizes;

    PdfDocument(ParcelFileDescriptor parcelFileDescriptor, List<Size> pageSizes) {
        this.parcelFileDescriptor = parcelFileDescriptor;
        this.pageSizes = pageSizes;
    }
}
