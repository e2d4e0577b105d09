package com.ixtazo.twipe_sdk.modules.reader_v4.source;

import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SparseArray;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.ixtazo.twipe_sdk.modules.reader_v4.model.Enrichment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A multi-file DocumentSource.
 */
public abstract class MultiFileDocumentSource implements DocumentSource {

    private final int pageCount;
    private final SparseArray<Double> pageIds;
    private final HashMap<Integer, ArrayList<Enrichment>> pageEnrichments;

    private final SparseArray<Size> pageSizes = new SparseArray<Size>();
    /**
     * Page documents opened by openPageFile stay here, keyed by page index, until close releases
     * them all.
     */
    private final SparseArray<PdfDocument> openedFiles = new SparseArray<PdfDocument>();

    public MultiFileDocumentSource(int pageCount, SparseArray<Double> pageIds, HashMap<Integer, ArrayList<Enrichment>> pageEnrichments) {
        this.pageCount = pageCount;
        this.pageIds = pageIds;
        this.pageEnrichments = pageEnrichments;
    }

    public MultiFileDocumentSource(int pageCount, SparseArray<Double> pageIds) {
        this(pageCount, pageIds, new HashMap<Integer, ArrayList<Enrichment>>());
    }

    @Override
    public int getPageIndex(int pageId) {
        // Reverse lookup of pageIds; -1 when no page has this id.
        for (int i = 0; i < pageIds.size(); i++) {
            if (Double.valueOf(pageId).equals(pageIds.valueAt(i))) {
                return pageIds.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    public Double getPageId(int pageIndex) {
        // Returns null for a page index that has no id.
        return pageIds.get(pageIndex);
    }

    @Override
    public HashMap<Integer, ArrayList<Enrichment>> getPageEnrichmentsMap() {
        // A null map is replaced by a new empty map on every call, so changes made to that
        // returned map are not kept.
        return pageEnrichments == null ? new HashMap<Integer, ArrayList<Enrichment>>() : pageEnrichments;
    }

    @Override
    public Size getPageSize(PdfiumCore core, int pageIndex) {
        // Sizes are cached per page index after the first lookup.
        Size size = pageSizes.get(pageIndex);
        if (size == null) {
            // A failed lookup stores null, which reads back as absent, so an unreadable file is
            // tried again on the next call.
            size = getPageSizeFromPdfFile(core, pageIndex);
            pageSizes.put(pageIndex, size);
        }
        // Callers get a 0 by 0 size instead of null when the page file could not be measured.
        return size == null ? new Size(0, 0) : size;
    }

    private Size getPageSizeFromPdfFile(PdfiumCore core, int pageIndex) {
        Size size = null;
        // This opens its own document only to measure page 0 of the page file and closes it
        // again; it does not touch the openedFiles cache.
        try (ParcelFileDescriptor filePfd = ParcelFileDescriptor.open(getPageFile(pageIndex), ParcelFileDescriptor.MODE_READ_ONLY)) {
            PdfDocument document = core.newDocument(filePfd);
            size = core.getPageSize(document, 0);
            core.closeDocument(document);
        } catch (Throwable ignored) {
            // Unreadable page file: no size is known
        }
        return size;
    }

    /**
     * Opens the given pagefile, or if already open, returns that.
     *
     * @param core Pdfium core to assist in the pdf opening
     * @param pageIndex Index of the page number of which to open the document
     * @return The opened PdfDocument if all went well, null otherwise
     */
    @Override
    public PdfDocument openPageFile(PdfiumCore core, int pageIndex) {
        // Only documents that opened are cached, so a missing or unreadable file is looked up
        // again on every call.
        PdfDocument document = openedFiles.get(pageIndex);
        if (document == null) {
            File pageFile = getPageFile(pageIndex);
            if (pageFile == null) {
                return null;
            }
            if (!pageFile.exists()) {
                Log.e("MultiFileDocumentSource",
                                "The pdf for page " + pageIndex + " should be in file at " + pageFile.toString()
                                    + " but it does not exist");
                return null;
            }
            try {
                ParcelFileDescriptor filePfd = ParcelFileDescriptor.open(pageFile, ParcelFileDescriptor.MODE_READ_ONLY);
                try {
                    document = core.newDocument(filePfd);
                } catch (IOException e) {
                    filePfd.close();
                    throw e;
                }
                openedFiles.put(pageIndex, document);
            } catch (IOException ignored) {
                return null;
            }
        }
        return document;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void close(PdfiumCore core) {
        // Going by position with valueAt reaches every stored document, whatever page indices were
        // used as keys.
        for (int i = 0; i < openedFiles.size(); i++) {
            core.closeDocument(openedFiles.valueAt(i));
        }
        // Clearing after closing makes a later openPageFile open the file anew instead of
        // returning a closed document.
        openedFiles.clear();
    }


    /**
     * @param pageIndex Index of the page of which the file-path has to be returned
     * @return The file containing the pdf data of the given page number, or null if there is none.
     */
    public abstract File getPageFile(int pageIndex);
}
