/*
 * Robolectric tests for reader model pieces. They cover RenderRange cell counts and copies,
 * Enrichment placement and validation, and MultiFileDocumentSource reading one PDF per page with a
 * per-page cache. They also cover Callbacks suppressing repeated page changes, visible parts,
 * settings variants and ManagedBitmap.
 */
package com.ixtazo.twipe_sdk.modules.reader_v4.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.SparseArray
import com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps.BitmapManager
import com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps.InvalidSizeManagedBitmapException
import com.ixtazo.twipe_sdk.modules.reader_v4.bitmaps.ManagedBitmap
import com.ixtazo.twipe_sdk.modules.reader_v4.exception.IllegalEnrichmentException
import com.ixtazo.twipe_sdk.modules.reader_v4.listener.Callbacks
import com.ixtazo.twipe_sdk.modules.reader_v4.listener.VisibleAreaChangedEvent
import com.ixtazo.twipe_sdk.modules.reader_v4.listener.VisibleAreaChangedEvent.VisiblePart
import com.ixtazo.twipe_sdk.modules.reader_v4.model.Enrichment
import com.ixtazo.twipe_sdk.modules.reader_v4.model.RenderRange
import com.ixtazo.twipe_sdk.modules.reader_v4.source.MultiFileDocumentSource
import com.ixtazo.twipe_sdk.modules.reader_v4.view.adapter.PdfPageDataHolder
import com.shockwave.pdfium.PdfiumCore
import com.shockwave.pdfium.util.SizeF
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReaderViewerModelTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A Canvas that keeps only the destination rectangle of each drawBitmap call with a RectF
     * target; other drawing falls through to Canvas.
     */
    private class RecordingCanvas : Canvas() {
        val drawn = mutableListOf<RectF>()
        override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) {
            drawn += RectF(dst)
        }
    }

    @Test
    fun renderRangeTracksTheCellsToRender() {
        val range = RenderRange(0, 4, 3, 1, 0, 2, 1)
        // 4 and 3 give 12 cells in all; the bounds 1, 0, 2, 1 span 2 by 2, so 4 cells are to be
        // rendered.
        assertEquals(12, range.totalNbCells)
        assertEquals(4, range.totalNbCellsToRender)
        assertTrue(range.containsCell(1, 2))
        // containsCell depends on argument order: (1, 2) is inside, (2, 1) is not.
        assertFalse(range.containsCell(2, 1))
        val copy = RenderRange(range)
        // Passing the same values reports no change; new values return true, and with the new
        // counts of 2 the normalized cell width is 0.5.
        assertFalse(copy.update(4, 3, 1, 0, 2, 1))
        assertTrue(copy.update(2, 2, 0, 0, 1, 1))
        assertEquals(0.5f, copy.normalizedCellWidth)
        // The original keeps its 12 cells, so the copy shares no state.
        assertEquals(12, range.totalNbCells)
    }

    @Test
    fun enrichmentIsDrawnFromItsFileAtItsPagePosition() {
        ImageIO.write(BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", File(context.filesDir, "e.png"))
        val canvas = RecordingCanvas()
        Enrichment(context, 0.5f, 0.5f, 0f, 1f, "e.png").drawToCanvas(canvas, 10f, 0f, SizeF(100f, 200f))
        // anchor (10 + 50, 0 + 100); the 20x10 px image is drawn at 10x5 dp, bottom-left on the anchor
        val dpi = context.resources.displayMetrics.densityDpi / 160f
        assertEquals(listOf(RectF(60f, 100f - 5 * dpi, 60f + 10 * dpi, 100f)), canvas.drawn)
    }

    @Test
    fun invalidEnrichmentIsRejectedAndAMissingFileReported() {
        // Out-of-range fractions and NaN fail at construction.
        assertThrows(IllegalEnrichmentException::class.java) { Enrichment(context, 1.5f, 0f, 0f, 0f, "e.png") }
        assertThrows(IllegalEnrichmentException::class.java) { Enrichment(context, 0f, 0f, Float.NaN, 0f, "e.png") }
        val logs = mutableListOf<String>()
        // A missing file does not fail construction; drawing then draws nothing and logs exactly
        // one debug message.
        val enrichment = Enrichment(context, 0f, 0f, 0f, 0f, "missing.png")
        enrichment.setCallbacks(Callbacks().apply { setOnDebugLogListener { _, message -> logs += message } })
        val canvas = RecordingCanvas()
        enrichment.drawToCanvas(canvas, 0f, 0f, SizeF(100f, 100f))
        assertTrue(canvas.drawn.isEmpty())
        assertEquals(1, logs.size)
    }

    @Test
    fun multiFileSourceReadsEachPageFromItsOwnPdf() {
        // Two minimal PDFs with different page sizes, and a third file that does not exist.
        val files = listOf(pdf("0 0 200 300"), pdf("0 0 595.3 841.9"), File(tmp.root, "absent.pdf"))
        val ids = SparseArray<Double>().apply { put(0, 11.0); put(1, 12.0); put(2, 13.0) }
        val source = object : MultiFileDocumentSource(3, ids) {
            override fun getPageFile(pageIndex: Int) = files[pageIndex]
        }
        val core = PdfiumCore()
        assertEquals(3, source.pageCount)
        assertEquals(12.0, source.getPageId(1)!!, 0.0)
        assertEquals(1, source.getPageIndex(12))
        assertEquals(-1, source.getPageIndex(99))
        // 595.3 x 841.9 points round to 595 x 842.
        source.getPageSize(core, 1).let { assertEquals(595, it.width); assertEquals(842, it.height) }
        // A missing file yields a zero size instead of an exception.
        assertEquals(0, source.getPageSize(core, 2).width)
        val document = source.openPageFile(core, 0)
        // Documents are cached per page; a missing file gives null.
        assertSame(document, source.openPageFile(core, 0))
        assertNull(source.openPageFile(core, 2))
        source.close(core)
        // close drops the cache, so reopening parses a new document; a second close does not
        // throw.
        assertNotSame(document, source.openPageFile(core, 0))
        source.close(core)
        assertTrue(source.pageEnrichmentsMap.isEmpty())
    }

    private fun pdf(mediaBox: String) = tmp.newFile().apply {
        writeText("%PDF-1.4\n1 0 obj <</Type /Page /MediaBox [$mediaBox]>> endobj\n%%EOF\n")
    }

    @Test
    fun callbacksDispatchOnlyChangedPages() {
        val pages = mutableListOf<List<Int>>()
        val callbacks = Callbacks()
        // callOnPageError returns false when no listener is set.
        assertFalse(callbacks.callOnPageError(0, Exception()))
        callbacks.setOnPageChange { indices, _ -> pages += indices.toList() }
        callbacks.callOnPageChange(intArrayOf(1), 10)
        // The Array overload with the same pages and value 10 is suppressed; a change of either
        // the pages or the second value is dispatched.
        callbacks.callOnPageChange(arrayOf(1), 10)
        callbacks.callOnPageChange(intArrayOf(1), 11)
        callbacks.callOnPageChange(intArrayOf(1, 2), 11)
        assertEquals(listOf(listOf(1), listOf(1), listOf(1, 2)), pages)
    }

    @Test
    fun visiblePartsDescribeThePagesOnScreen() {
        // Destructures the first three visible parts; the third is built from index, rect and area
        // directly.
        val (full, part, empty) = VisibleAreaChangedEvent(arrayListOf(
            VisiblePart(PdfPageDataHolder(3, RectF(0f, 0f, 1f, 1f), 1f)),
            VisiblePart(PdfPageDataHolder(4, RectF(0.5f, 0f, 1f, 0.4f), 0.2f)),
            VisiblePart(5, RectF(0f, 0f, 0f, 1f), 0.3f))).visibleParts
        assertEquals(3, full.pageIndex)
        // A full 0..1 rect counts as full screen, a partial one as visible with its given area,
        // and a zero-width one as not visible.
        assertTrue(full.isFullScreen)
        assertFalse(part.isFullScreen)
        assertTrue(part.isVisible)
        assertEquals(0.2f, part.surfaceArea, 1e-6f)
        assertFalse(empty.isVisible)
    }

    @Test
    fun settingsVariantKeepsEverySettingButTheChangedOne() {
        val logo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val base = PdfViewerSettings.Builder().withLoadingLogo(logo).withMaxZoom(8f).build()
        val variant = base.toBuilder().withDualPageMode(true).build()
        // toBuilder keeps the same logo instance and max zoom and the default part size of 512,
        // and it leaves base unchanged.
        assertSame(logo, variant.loadingLogo)
        assertEquals(8f, variant.maxZoom)
        assertEquals(512, variant.partSize)
        assertTrue(variant.dualPageMode)
        assertFalse(base.dualPageMode)
    }

    @Test
    fun managedBitmapIsReleasedThroughItsManager() {
        // Zero width is rejected; recycling the wrapper recycles the wrapped Bitmap.
        assertThrows(InvalidSizeManagedBitmapException::class.java) {
            ManagedBitmap(0, 10, Bitmap.Config.RGB_565, BitmapManager(), "tile")
        }
        val managed = ManagedBitmap(4, 4, Bitmap.Config.RGB_565, BitmapManager(), "tile")
        managed.recycle()
        assertTrue(managed.bitmap.isRecycled)
    }
}
