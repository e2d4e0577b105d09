/*
 * Robolectric tests for the generated view binding classes. Each inflate call must return a
 * binding whose properties hold the views with the expected ids. A parent passed with attach set
 * must receive the root. Calling bind on a view that lacks a required child must throw a
 * NullPointerException naming that id.
 */
package com.ixtazo.twipe_sdk.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtazo.twipe_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eachBindingInflatesItsLayoutAndBindsItsViews() {
        assertEquals(R.id.fragment_container, ActivityReaderRootBinding.inflate(inflater).fragmentContainer.id)
        ArticleDialogLayoutBinding.inflate(inflater).let {
            // Where the layout root carries an id, the binding exposes the same object under that
            // name as well as under root.
            assertSame(it.root, it.layoutRoot)
            assertEquals(R.id.cliclableLeft, it.cliclableLeft.id)
            assertEquals(R.id.view_pager, it.viewPager.id)
            assertEquals(R.id.buttonShare, it.buttonShare.id)
        }
        ArticleImageLayoutBinding.inflate(inflater).let {
            assertSame(it.root, it.frame)
            assertEquals(R.id.imageArticle, it.imageArticle.id)
        }
        assertEquals(R.id.thumbnailPageNumberTextView,
            BottomSliderThumbnailViewBinding.inflate(inflater).thumbnailPageNumberTextView.id)
        FragmentHybridReaderBinding.inflate(inflater).let {
            // layoutHeader is itself a binding, so its view is reached through its root.
            assertEquals(R.id.layout_header, it.layoutHeader.root.id)
            assertEquals(R.id.layout_content, it.layoutContent.id)
        }
        assertEquals(R.id.reader, FragmentReaderBinding.inflate(inflater).reader.id)
        FragmentReaderRootBinding.inflate(inflater).let {
            assertSame(it.root, it.layoutRoot)
            assertEquals(R.id.progress_download, it.progressDownload.id)
        }
        assertEquals(R.id.pdf_view, FragmentReplicaReaderComponentBinding.inflate(inflater).pdfView.id)
        ImageviewerLayoutBinding.inflate(inflater).let {
            assertEquals(R.id.imageViewPager, it.imageViewPager.id)
            assertEquals(R.id.indicator, it.indicator.id)
        }
    }

    @Test
    fun inflatingIntoAParentAttachesTheRoot() {
        val parent = FrameLayout(context)
        // attachToParent set to true makes the parent the root's parent.
        val binding = FragmentReaderBinding.inflate(inflater, parent, true)
        assertSame(parent, binding.root.parent)
    }

    @Test
    fun bindingAViewThatLacksARequiredChildNamesIt() {
        // An empty FrameLayout has no child with the reader id, so the required-view lookup fails.
        val e = assertThrows(NullPointerException::class.java) { FragmentReaderBinding.bind(FrameLayout(context)) }
        // The message holds the full resource name of the missing id, package included.
        assertEquals("Missing required view with ID: com.selbetra.mediafin:id/reader", e.message)
    }
}
