/*
 * Checks PiPController entering and leaving picture-in-picture, in dialog form and in activity
 * form, for a view placed in a Robolectric activity. The presentation modes it reports through the
 * PlayerInternal callback are recorded. Each enter and each exit is expected to report one mode
 * change, and in activity form a repeated enter or exit reports nothing.
 */
package com.valsafen.android.internal.pipview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.valsafen.android.R
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.pip.PiPType
import com.valsafen.android.api.pip.PipConfiguration
import com.valsafen.android.api.player.PresentationMode
import com.valsafen.android.internal.ValsaFenViewInternal
import com.valsafen.android.internal.event.PresentationModeChangeEvent
import com.valsafen.android.internal.progressive.PlayerInternal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PiPControllerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }
    private val view = ValsaFenView(activity).also { parent.addView(it) }
    private val viewInternal = ValsaFenViewInternal(view)
    private val modes = mutableListOf<PresentationMode?>()
    /**
     * Each event the controller sends is taken as a PresentationModeChangeEvent, and its mode is
     * recorded.
     */
    private val controller = PiPController(PlayerInternal { modes += (it as PresentationModeChangeEvent).presentationMode }, viewInternal, PipConfiguration())
    private val ui = view.findViewById<View>(R.id.theo_ui_container)!!

    @Test
    fun dialogPiPHidesTheUiAndGivesTheViewBackOnExit() {
        controller.enterPiP(PiPType.DIALOG)
        assertTrue(controller.isInPiP)
        assertEquals(View.GONE, ui.visibility)
        // Dialog PiP takes the view out of its parent and hides the UI container; exit puts the
        // view back in the same parent.
        assertNotSame(parent, view.parent)
        assertEquals(listOf(PresentationMode.PICTURE_IN_PICTURE), modes)

        controller.exitPiP()
        assertFalse(controller.isInPiP)
        assertSame(parent, view.parent)
        assertEquals(View.VISIBLE, ui.visibility)
        assertEquals(listOf(PresentationMode.PICTURE_IN_PICTURE, PresentationMode.INLINE), modes)
    }

    @Test
    fun activityPiPLeavesFullscreenFirstAndRestoresIt() {
        val fullscreen = viewInternal.fullscreenManager
        fullscreen.enterFullScreenView()
        // Activity PiP leaves fullscreen first, and entering again while already in PiP reports no
        // second mode change.
        controller.enterPiP(PiPType.ACTIVITY)
        assertFalse(fullscreen.isFullScreen)
        assertTrue(activity.isInPictureInPictureMode)
        controller.enterPiP(PiPType.ACTIVITY)
        assertEquals(listOf(PresentationMode.PICTURE_IN_PICTURE), modes)

        controller.exitPiP()
        // Exit restores fullscreen and reports FULLSCREEN instead of INLINE; a second exit reports
        // nothing.
        assertTrue(fullscreen.isFullScreen)
        assertEquals(listOf(PresentationMode.PICTURE_IN_PICTURE, PresentationMode.FULLSCREEN), modes)
        controller.exitPiP()
        assertEquals(2, modes.size)
    }
}
