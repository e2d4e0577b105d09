package com.ixtazo.twipe_sdk.modules.reader_v4.source;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import com.ixtazo.twipe_sdk.modules.reader_v4.model.Enrichment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pages of a publication as the viewer reads them: ids, sizes, PDF documents and enrichments,
 * all by page index.
 */
public interface DocumentSource {

    int getPageIndex(int pageId);

    Double getPageId(int pageIndex);

    HashMap<Integer, ArrayList<Enrichment>> getPageEnrichmentsMap();

    Size getPageSize(PdfiumCore core, int pageIndex);

    PdfDocument openPageFile(PdfiumCore core, int pageIndex);

    int getPageCount();

    void close(PdfiumCore core);
}
