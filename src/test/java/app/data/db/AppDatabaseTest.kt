/*
 * Exercises AppDatabase's DAOs against an in-memory Room database made fresh for each test,
 * checking what each save, insert and update returns or writes and which column each lookup
 * matches. Suspend DAO calls run inside runBlocking, while plain calls rely on
 * allowMainThreadQueries to run on the test thread. One test uses the app-wide appDatabase holder
 * instead. The last test swaps db for a file-backed database to check that rows survive a reopen,
 * which is why db is a var and the @After hook closes whatever it holds.
 */
package app.data.db

import androidx.room.Room
import app.model.PaintModel
import app.model.TemplateCategoryModel
import com.bumptech.glide.manager.appDatabase
import com.valnonix.ai.camera.data.db.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private var db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun paintSaveReturnsTheRowIdAndUpdatesTouchOnlyTheirColumn() = runBlocking {
        val dao = db.paintDao()
        // save returns the new row id, and two saves must get different ids.
        val first = dao.save(PaintModel(title = "t", description = "d", imagePath = "p", imageStyle = "s"))
        val second = dao.save(PaintModel(title = "u"))
        assertNotEquals(first, second)

        // Each update names one row id and one column, so the checks below confirm that the first
        // row's title, description and path are untouched.
        dao.updateImageStyle(first, "oil")
        dao.updateTitle(second, "renamed")
        val stored = dao.queryById(first)!!
        assertEquals(listOf("t", "d", "p", "oil"), listOf(stored.title, stored.description, stored.imagePath, stored.imageStyle))
        assertEquals("renamed", dao.queryById(second)!!.title)
        // An id that was never inserted gives null rather than throwing.
        assertNull(dao.queryById(99))

        // A stored id replaces its row instead of adding one.
        assertEquals(first, dao.save(PaintModel(id = first, title = "again")))
        assertEquals("again", dao.queryById(first)!!.title)
    }

    @Test
    fun theAppsHolderBuildsTheDatabaseFromTheAppContext() = runBlocking {
        // Saves and reads back through the shared holder rather than the per-test db.
        val id = appDatabase.paintDao().save(PaintModel(title = "kept"))
        assertEquals("kept", appDatabase.paintDao().queryById(id)!!.title)
    }

    @Test
    fun paintsAreListedByDataTypeInCreateTimeOrder() = runBlocking {
        val dao = db.paintDao()
        // Rows go in out of time order and through both insert methods, so the order checked below
        // comes from the query.
        dao.insertPaints(
            PaintModel(title = "late", dataType = 1, dateTime = 20),
            PaintModel(title = "other", dataType = 2, dateTime = 5),
            PaintModel(title = "early", dataType = 1, dateTime = 10)
        )
        dao.insertPaint(PaintModel(title = "single", dataType = 2, dateTime = 1))
        // queryByDataType filters on dataType and sorts by dateTime ascending: type 2 gives single
        // (1) before other (5), though other was inserted first.
        assertEquals(listOf("early", "late"), dao.queryByDataType(1).map { it.title })
        assertEquals(listOf("single", "other"), dao.queryByDataType(2).map { it.title })
    }

    @Test
    fun sourceInsertMergesBySourcePathAndLookupsUseTheirColumns() = runBlocking {
        val dao = db.thingsDao()
        dao.insertSourceWithDefaults("a.jpg", "matt.png", "small.jpg", "crop.png", true, 10)
        // This call passes only the detect flag, yet the expected bean keeps matt.png, small.jpg
        // and crop.png from the first call and takes false, so both calls merge into one a.jpg
        // row.
        dao.insertSourceWithDefaults("a.jpg", isFaceDetectSuccess = false)
        dao.insertSource("b.jpg", "fusion", null, null, null, "cropB.png", null)

        val a = dao.findByName("a.jpg")!!
        assertEquals(ResourceBean("a.jpg", "", "matt.png", "", "small.jpg", "crop.png", false, a.id), a)
        // findByPath and findResourceById both match the column holding small.jpg, while findById
        // and getById match the one holding crop.png.
        assertEquals(a, dao.findByPath("small.jpg"))
        assertEquals(a, dao.findResourceById("small.jpg"))
        assertEquals(a, dao.findById("crop.png"))
        assertEquals(a, dao.getById("crop.png"))
        // findByIds takes several crop paths, skips values with no row such as none, and returns a
        // before b.
        assertEquals(listOf("a.jpg", "b.jpg"), dao.findByIds("crop.png", "cropB.png", "none").map { it.sourcePath })
        // getAll is a Flow, and first() takes its current list.
        assertEquals(listOf("a.jpg", "b.jpg"), dao.getAll().first().map { it.sourcePath })
    }

    @Test
    fun sourceUpdateReplacesOrAddsWhileUpdateResourceOnlyChangesAStoredId() {
        val dao = db.thingsDao()
        dao.update(ResourceBean("a.jpg"))
        // Read back to learn the generated id that the copies below keep.
        val stored = dao.findByName("a.jpg")!!

        // update is INSERT OR REPLACE: the stored id replaces its row, id 0 adds a row.
        dao.update(stored.copy(faceMatting = "m1"))
        dao.update(ResourceBean("b.jpg"))
        assertEquals("m1", dao.findByName("a.jpg")!!.faceMatting)
        // Both rows were saved with no crop path, so looking up the empty one counts them: two
        // rows, because the copy replaced a.jpg instead of adding a third.
        assertEquals(2, dao.findByIds("").size)

        // updateResource matches on id only: an unknown id writes nothing.
        dao.updateResource(stored.copy(faceMatting = "m2"))
        dao.updateResource(ResourceBean("c.jpg", id = 42))
        assertEquals("m2", dao.findByName("a.jpg")!!.faceMatting)
        assertNull(dao.findByName("c.jpg"))
    }

    @Test
    fun thingsInsertMergesByThingsPathAndLookupsUseTheirColumns() {
        val dao = db.workerDao()
        dao.insertThings(ThingsBean("t.jpg", compressOriginalMatt = "small.jpg", cropTransparent = "frame.png"))
        // As with sources, a second insertThings for t.jpg fills faceMatting while keeping
        // small.jpg and frame.png from the first.
        dao.insertThings(ThingsBean("t.jpg", faceMatting = "matt.png"))
        // insert adds u.jpg with empty paths, which the empty frame lookup below relies on.
        dao.insert(ThingsBean("u.jpg"))

        // findThingsById and findByPath match the column holding small.jpg, while findByFramePath
        // and findById match the one holding frame.png.
        val t = dao.findThingsById("small.jpg")!!
        assertEquals(ThingsBean("t.jpg", "", "matt.png", "small.jpg", "frame.png", t.id), t)
        assertEquals(t, dao.findByPath("small.jpg"))
        assertEquals(t, dao.findByFramePath("frame.png"))
        assertEquals(t, dao.findById("frame.png"))
        // The empty frame path finds u.jpg's row, not t.jpg's.
        assertNotEquals(t.id, dao.findByFramePath("")!!.id)
    }

    @Test
    fun templateCategoriesAreReadBackAndReplacedById() {
        // The adapter writes through db, and the repeated id 1 replaces Portrait with Tall instead
        // of adding a row. Comparing as sets leaves row order out of the check.
        val insert = TemplateCategoryInsertAdapter(db)
        insert.insert(TemplateCategoryModel("1", "Portrait"))
        insert.insert(TemplateCategoryModel("2", "Square"))
        insert.insert(TemplateCategoryModel("1", "Tall"))
        assertEquals(
            setOf(TemplateCategoryModel("1", "Tall"), TemplateCategoryModel("2", "Square")),
            db.templateDao().getUserAspectRatioTabList().toSet()
        )
    }

    @Test
    fun aDatabaseFileOpensAgainWithItsRowsAndClearAllTablesEmptiesIt() {
        // The in-memory db is closed here, and the file-backed replacement is closed by @After.
        db.close()
        // Deleting test.db first keeps rows from an earlier run from being found.
        context.deleteDatabase("test.db")
        val build = { Room.databaseBuilder(context, AppDatabase::class.java, "test.db").allowMainThreadQueries().build() }
        db = build()
        db.thingsDao().update(ResourceBean("a.jpg"))
        // Closing and building again means the row must be read back from the file.
        db.close()

        db = build()
        assertTrue(db.thingsDao().findByName("a.jpg") != null)
        // clearAllTables empties every table while the database stays open.
        db.clearAllTables()
        assertNull(db.thingsDao().findByName("a.jpg"))
    }
}
