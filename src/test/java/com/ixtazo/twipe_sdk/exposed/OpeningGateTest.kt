/*
 * Robolectric tests of shouldPublicationBeOpened, run against an in-memory database and the shared
 * reader kit and reader state singletons. The answer depends on which publication is set as
 * downloading, whether the reader is in the foreground, and the page rows stored for the asked
 * publication.
 */
package com.ixtazo.twipe_sdk.exposed

import android.database.sqlite.SQLiteDatabase
import com.ixtazo.twipe_sdk.exposed.model.DownloadedPublication
import com.ixtazo.twipe_sdk.exposed.reader.IReplicaReader.shouldPublicationBeOpened
import com.ixtazo.twipe_sdk.exposed.ui.root.ReplicaReaderState
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoMaster
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackagePublication
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPage
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpeningGateTest {
    /**
     * A null path gives an in-memory database, so each test instance starts empty.
     */
    private val db = SQLiteDatabase.create(null).also { DaoMaster.createAllTables(it, false) }
    private val session = DaoMaster(db).newSession()
    private val kit = ReplicaReaderKit.getInstance().apply { setDaoSession(session) }

    @After
    fun reset() {
        kit.setCurrentlyDownloadingPublication(null)
        ReplicaReaderState.getInstance().setReaderInForeground(false)
        db.close()
    }

    /**
     * Inserts a publication with the given id, content package and downloaded flag; the other
     * columns are fixed.
     */
    private fun publication(id: Long, contentPackageId: Long, downloaded: Boolean) = session.contentPackagePublicationDao.insert(
        ContentPackagePublication(id, "Main", 0, 0, "Main", null, true, true, false, 2, null, downloaded, false, contentPackageId, null, 0))

    @Test
    fun downloadedPublicationOpensUnlessTheReaderIsInFront() {
        kit.setCurrentlyDownloadingPublication(DownloadedPublication(1, 99))
        publication(10, 1, true)
        assertTrue(shouldPublicationBeOpened(1, 10))
        ReplicaReaderState.getInstance().setReaderInForeground(true)
        // The same downloaded publication is refused once the reader is in the foreground.
        assertFalse(shouldPublicationBeOpened(1, 10))
    }

    @Test
    fun anotherDownloadBlocksAPublicationWithNoDownloadedPages() {
        publication(10, 1, true)
        publication(11, 1, false)
        session.publicationPageDao.insert(PublicationPage(1, 1, "1", null, null, null, false, null, null, 11))
        assertTrue(shouldPublicationBeOpened(1, 11))
        kit.setCurrentlyDownloadingPublication(DownloadedPublication(1, 11))
        assertTrue(shouldPublicationBeOpened(1, 11))
        // With DownloadedPublication(1, 11) set, a first argument of 2 is refused for both 11 and
        // 10. Publication 12 is refused until a page row for it with the flag set to true exists.
        assertFalse(shouldPublicationBeOpened(2, 11))
        assertFalse(shouldPublicationBeOpened(2, 10))
        assertFalse(shouldPublicationBeOpened(1, 12))
        session.publicationPageDao.insert(PublicationPage(2, 1, "1", null, null, null, true, null, null, 12))
        assertTrue(shouldPublicationBeOpened(1, 12))
    }
}
