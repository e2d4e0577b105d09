/*
 * Exercises the generated database layer against an in-memory SQLite database. save() inserts one
 * package with two publications, three pages and two page contents, and the tests load this data
 * back through the session's DAOs. They check how relations load and in what order, the
 * active-record update, refresh and delete calls, and the session's identity cache and what
 * clear() does to it. They also check the exceptions thrown by entities with no session, a page
 * wrapper that keeps its page number out of the database, and the package and publication rules.
 */
package com.ixtazo.twipe_sdk.old

import android.database.sqlite.SQLiteDatabase
import com.ixtazo.twipe_sdk.old.data.database.dao.base.DaoMaster
import com.ixtazo.twipe_sdk.old.data.database.daoless.PublicationPageDaoLess
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackage
import com.ixtazo.twipe_sdk.old.data.database.model.ContentPackagePublication
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPage
import com.ixtazo.twipe_sdk.old.data.database.model.PublicationPageContent
import de.greenrobot.dao.DaoException
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PublicationDatabaseTest {

    /**
     * create(null) opens an in-memory database, and JUnit makes a new test instance per test, so
     * each test starts with empty tables; false asks createAllTables not to add IF NOT EXISTS.
     */
    private val db = SQLiteDatabase.create(null).also { DaoMaster.createAllTables(it, false) }
    private val session = DaoMaster(db).newSession()

    @After
    fun close() = db.close()

    private fun save() {
        session.contentPackageDao.insert(ContentPackage(1, "Edition", "Daily", null, null, Date(0), null, null, 0, 0, true, null, null, null, null, null, null))
        // Publication 10 is the one the first test expects as package 1's only publication;
        // publication 11 is inserted too but must not appear among package 1's publications.
        session.contentPackagePublicationDao.insert(ContentPackagePublication(10, "Main", 0, 0, "Main", null, true, true, false, 3, null, true, false, 1, null, 0))
        session.contentPackagePublicationDao.insert(ContentPackagePublication(11, "Other", 0, 0, "Sport", null, true, true, false, 0, null, false, false, 2, null, 0))
        // Pages are inserted as 3, 1, 2 (ids 103, 101, 102), so the first test's expectation of 1,
        // 2, 3 comes from the relation's ordering, not from insertion order.
        for (n in intArrayOf(3, 1, 2)) {
            session.publicationPageDao.insert(PublicationPage(100L + n, n, "p$n", null, null, null, false, null, null, 10))
        }
        // Both contents belong to page 101; content 7 has the lower id and is inserted first, yet
        // the first test expects 8 before 7.
        session.publicationPageContentDao.insert(PublicationPageContent(1, 7, 10, null, null, null, null, 101, 2))
        session.publicationPageContentDao.insert(PublicationPageContent(2, 8, 10, 5, 6, 7, 8, 101, 1))
    }

    @Test
    fun savedPackageLoadsBackWithItsRelations() {
        save()
        // clear() empties the session's identity cache, so the load below reads from the database
        // instead of handing back the inserted objects.
        session.clear()
        val cp = session.contentPackageDao.load(1L)
        assertEquals("Edition", cp.contentPackageName)
        assertEquals(true, cp.contentPackageDownloaded)
        val publication = cp.publications.single()
        assertTrue(publication.isMain)
        // The to-one relation resolves to the same cached instance as cp, not to a second copy.
        assertSame(cp, publication.contentPackage)
        assertEquals(listOf(1, 2, 3), publication.pages.map { it.pageNumber })
        val page = publication.pages[0]
        assertEquals(listOf(8, 7), page.pagecontent.map { it.contentID })
        assertEquals(listOf(5, null), page.pagecontent.map { it.startX })
        // pageContentItems is expected to be empty while pagecontent holds the two rows, so the
        // two properties are filled separately.
        assertTrue(page.pageContentItems.isEmpty())
    }

    @Test
    fun activeRecordCallsAndClear() {
        save()
        val cp = session.contentPackageDao.load(1L)
        cp.contentPackageName = "Renamed"
        cp.update()
        cp.contentPackageName = "Unsaved"
        // refresh() reloads the row, discarding the unsaved name and restoring the one written by
        // update().
        cp.refresh()
        assertEquals("Renamed", cp.contentPackageName)
        // While the cache holds it, load returns the very same object.
        assertSame(cp, session.contentPackageDao.load(1L))
        session.clear()
        val reloaded = session.contentPackageDao.load(1L)
        assertNotSame(cp, reloaded)
        assertEquals("Renamed", reloaded.contentPackageName)
        // pages is ordered by page number, so index 2 is page 3 (id 103); deleting it leaves two
        // pages in the table.
        reloaded.publications[0].pages[2].delete()
        assertEquals(2, session.publicationPageDao.queryBuilder().count())
        reloaded.delete()
        assertNull(session.contentPackageDao.load(1L))
    }

    @Test
    fun detachedEntitiesThrow() {
        // Entities made with a constructor and never attached to a session have no DAO, so every
        // call in this list, whether an active-record call or a lazy relation, must throw
        // DaoException.
        val calls = listOf<() -> Unit>({ ContentPackage(1).update() }, { ContentPackage(1).publications },
            { ContentPackagePublication(1).contentPackage }, { PublicationPage(1).pagecontent }, { PublicationPage(1).delete() })
        for (call in calls) {
            assertThrows(DaoException::class.java) { call() }
        }
    }

    @Test
    fun daoLessPageKeepsItsPageNumberOutOfTheDatabase() {
        save()
        val page = PublicationPageDaoLess.create(session.publicationPageDao.load(101L))
        page.pageNumber = 9
        page.pageLabel = "front"
        page.update()
        session.clear()
        val stored = session.publicationPageDao.load(101L)
        assertEquals(9, page.pageNumber)
        // The wrapper keeps page number 9 in memory, while its label reaches the row, which still
        // has page number 1.
        assertEquals(1, stored.pageNumber)
        assertEquals("front", stored.pageLabel)
    }

    @Test
    fun packageAndPublicationRules() {
        val cp = ContentPackage(1)
        // A package with no expiration date counts as not expired.
        assertFalse(cp.isExpired)
        cp.contentPackageExpirationDate = Date(System.currentTimeMillis() - 1000)
        assertTrue(cp.isExpired)
        cp.contentPackageExpirationDate = Date(System.currentTimeMillis() + 60000)
        assertFalse(cp.isExpired)
        assertEquals(listOf(true, true, true, true, false, false),
            listOf("Daily", "Weekend", "Sunday", "DailyFree", "daily", null).map { cp.contentPackageFormat = it; cp.isDailyContentPackage })
        val publication = ContentPackagePublication(1)
        assertFalse(publication.isMain)
        // The future shelf date is formatted with this pattern in the default time zone, and the
        // one-minute margin keeps it in the future while the check runs; the epoch lies in the
        // past, and text that does not parse, or null, gives false.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        assertEquals(listOf(true, false, false, false),
            listOf(format.format(Date(System.currentTimeMillis() + 60000)), format.format(Date(0)), "tomorrow", null)
                .map { publication.shelfDate = it; publication.hasValidShelfDate() })
    }
}
