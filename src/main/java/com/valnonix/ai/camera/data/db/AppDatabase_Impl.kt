/*
 * Backs the abstract AppDatabase with a concrete schema of six tables, a version 1 open helper,
 * change tracking and lazily built DAO objects. createOpenHelper wraps a delegate whose
 * createAllTables, onValidateSchema, onOpen and dropAllTables are called by RoomOpenHelper as the
 * file is created, opened or rebuilt, and it passes the resulting callback to the configured
 * SQLite helper factory. createInvalidationTracker names the same six tables, so writes made
 * through the DAOs reach observers. The four DAO getters share volatile fields and the lock on
 * this object, so each DAO is built at most once per database instance. clearAllTables wipes every
 * table in a single transaction.
 */
package com.valnonix.ai.camera.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.db.ImageDao
import app.data.db.ImageDaoImpl
import app.data.db.PaintDao
import app.data.db.PaintDaoImpl
import app.data.db.SourceDao
import app.data.db.SourceDaoImpl
import app.data.db.ThingsDao
import app.data.db.ThingsDaoImpl
import java.util.Arrays
import java.util.Collections

@Suppress("ClassName", "DEPRECATION", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  var _templateDao: ImageDaoImpl? = null

  /**
   * Cache behind thingsDao(), which returns a SourceDaoImpl. It follows the same volatile, lazy
   * pattern as the other three fields.
   */
  @Volatile
  @JvmField
  var _resourceDao: SourceDaoImpl? = null

  /**
   * Cache behind workerDao(), which returns a ThingsDaoImpl. It is filled once under the lock on
   * this object.
   */
  @Volatile
  @JvmField
  var _workerDao: ThingsDaoImpl? = null

  /**
   * Cache behind paintDao(). It stays null until the first call, then holds one PaintDaoImpl for
   * the life of this instance.
   */
  @Volatile
  @JvmField
  var _paintDao: PaintDaoImpl? = null

  /**
   * Builds the SQLite helper that opens the database file; the schema delegate declared here
   * decides what happens on first create, on open and on validation.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version. The two identical hash strings given after
    // the delegate are the identity values RoomOpenHelper compares with the row that
    // createAllTables writes into room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs when RoomOpenHelper rebuilds the database instead of migrating it. It removes the six
      // tables so that createAllTables can recreate them empty.
      public override fun dropAllTables(connection: SupportSQLiteDatabase) {
        // The list must match the tables created in createAllTables and the names passed to the
        // invalidation tracker. A table left out here would survive a destructive rebuild with its
        // old layout.
        for (table in arrayOf("template_category", "template", "worker", "source", "things", "paint")) {
          connection.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        // Registered callbacks hear of the wipe only after every drop has run; when no callbacks
        // are registered, the safe call skips this step.
        mCallbacks?.forEach { it.onDestructiveMigration(connection) }
      }

      // Called only when the database file is first created. The tables are already built by then,
      // so callbacks see the full schema.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(connection) }
      }

      // The open database is kept and the invalidation tracker is bound to it, so Flow queries see
      // the writes.
      public override fun onOpen(connection: SupportSQLiteDatabase) {
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        mCallbacks?.forEach { it.onOpen(connection) }
      }

      // Creates the whole schema in one pass. IF NOT EXISTS makes a repeated run harmless on a
      // database that already has these tables.
      public override fun createAllTables(connection: SupportSQLiteDatabase) {
        // template_category and template use TEXT primary keys, so callers must supply the id.
        // Every other table gets its id from SQLite.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `videoUrl` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // AUTOINCREMENT means SQLite never hands out a deleted row's id again. width, height and
        // frameRate are the only nullable columns here, so a worker row may lack its dimensions.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `worker` (`path` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sourceLevel` INTEGER NOT NULL, `isShowMarker` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cropOriginalPath` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `frameRate` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `source` (`sourcePath` TEXT NOT NULL, `faceFusion` TEXT NOT NULL, `faceMatting` TEXT NOT NULL, `faceEffects` TEXT NOT NULL, `compressOriginalMatt` TEXT NOT NULL, `cropTransparent` TEXT NOT NULL, `faceDetectSuccess` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `things` (`thingsPath` TEXT NOT NULL, `faceFusion` TEXT NOT NULL, `faceMatting` TEXT NOT NULL, `compressOriginalMatt` TEXT NOT NULL, `cropTransparent` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `paint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image_path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data_type` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `image_style` TEXT NOT NULL, `create_time` INTEGER NOT NULL)")
        // This bookkeeping table is not one of the six data tables, so dropAllTables and
        // clearAllTables never touch it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with the fixed id keeps exactly one row, which holds the identity
        // string that the open helper checks against the two values passed to it.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c70623fae7625e333456a90597760569')")
      }

      // Checks the six tables in a fixed order and returns at the first mismatch, so a message
      // names only one table even when several differ. The message gives the expected layout, then
      // the one found on disk.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The fourth argument is 1 only for each table's primary key column, and 0 otherwise. The
        // third argument follows NOT NULL: for example, `videoUrl` has false because its CREATE
        // statement allows null.
        val _columnsTemplateCategory: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "name" to TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // Both sets are empty for all six tables, so the expected layout declares no foreign keys
        // and no indices.
        val _foreignKeysTemplateCategory: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesTemplateCategory: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoTemplateCategory: TableInfo = TableInfo("template_category",
            _columnsTemplateCategory, _foreignKeysTemplateCategory, _indicesTemplateCategory)
        // Reads the actual columns, keys and indices from the open connection, so the comparison
        // reflects the file on disk and not the CREATE statements above.
        val _existingTemplateCategory: TableInfo = TableInfo.read(connection, "template_category")
        // A mismatch such as an extra column, a changed type or a changed nullability makes equals
        // false. Validation then fails instead of letting the DAOs read a table they do not
        // expect.
        if (!_infoTemplateCategory.equals(_existingTemplateCategory)) {
          return RoomOpenHelper.ValidationResult(false, "template_category(com.valnonix.ai.camera.data.db.model.TemplateCategoryModel).\n Expected:\n"
              + _infoTemplateCategory + "\n Found:\n" + _existingTemplateCategory)
        }
        val _columnsTemplate: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "url" to TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "videoUrl" to TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "width" to TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "height" to TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysTemplate: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesTemplate: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoTemplate: TableInfo = TableInfo("template", _columnsTemplate, _foreignKeysTemplate,
            _indicesTemplate)
        val _existingTemplate: TableInfo = TableInfo.read(connection, "template")
        if (!_infoTemplate.equals(_existingTemplate)) {
          return RoomOpenHelper.ValidationResult(false, "template(com.valnonix.ai.camera.data.db.model.TemplateModel).\n Expected:\n"
              + _infoTemplate + "\n Found:\n" + _existingTemplate)
        }
        // Unlike the template table, worker marks width and height as not required (false), which
        // matches the nullable columns in its CREATE statement.
        val _columnsWorker: MutableMap<String, TableInfo.Column> = hashMapOf(
            "path" to TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "modifyTime" to TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "type" to TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "sourceLevel" to TableInfo.Column("sourceLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "isShowMarker" to TableInfo.Column("isShowMarker", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "cropOriginalPath" to TableInfo.Column("cropOriginalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "width" to TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "height" to TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "frameRate" to TableInfo.Column("frameRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysWorker: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesWorker: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoWorker: TableInfo = TableInfo("worker", _columnsWorker, _foreignKeysWorker,
            _indicesWorker)
        val _existingWorker: TableInfo = TableInfo.read(connection, "worker")
        if (!_infoWorker.equals(_existingWorker)) {
          return RoomOpenHelper.ValidationResult(false, "worker(com.valnonix.ai.camera.ui.mediaedit.WorkerBean).\n Expected:\n"
              + _infoWorker + "\n Found:\n" + _existingWorker)
        }
        val _columnsSource: MutableMap<String, TableInfo.Column> = hashMapOf(
            "sourcePath" to TableInfo.Column("sourcePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceFusion" to TableInfo.Column("faceFusion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceMatting" to TableInfo.Column("faceMatting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceEffects" to TableInfo.Column("faceEffects", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "compressOriginalMatt" to TableInfo.Column("compressOriginalMatt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "cropTransparent" to TableInfo.Column("cropTransparent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceDetectSuccess" to TableInfo.Column("faceDetectSuccess", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysSource: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesSource: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoSource: TableInfo = TableInfo("source", _columnsSource, _foreignKeysSource,
            _indicesSource)
        val _existingSource: TableInfo = TableInfo.read(connection, "source")
        if (!_infoSource.equals(_existingSource)) {
          return RoomOpenHelper.ValidationResult(false, "source(com.valnonix.ai.camera.data.db.dao.ResourceBean).\n Expected:\n"
              + _infoSource + "\n Found:\n" + _existingSource)
        }
        val _columnsThings: MutableMap<String, TableInfo.Column> = hashMapOf(
            "thingsPath" to TableInfo.Column("thingsPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceFusion" to TableInfo.Column("faceFusion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "faceMatting" to TableInfo.Column("faceMatting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "compressOriginalMatt" to TableInfo.Column("compressOriginalMatt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "cropTransparent" to TableInfo.Column("cropTransparent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysThings: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesThings: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoThings: TableInfo = TableInfo("things", _columnsThings, _foreignKeysThings,
            _indicesThings)
        val _existingThings: TableInfo = TableInfo.read(connection, "things")
        if (!_infoThings.equals(_existingThings)) {
          return RoomOpenHelper.ValidationResult(false, "things(com.valnonix.ai.camera.data.db.dao.ThingsBean).\n Expected:\n"
              + _infoThings + "\n Found:\n" + _existingThings)
        }
        val _columnsPaint: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "title" to TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "description" to TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "image_path" to TableInfo.Column("image_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "width" to TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "height" to TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "data_type" to TableInfo.Column("data_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "image_type" to TableInfo.Column("image_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "image_style" to TableInfo.Column("image_style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "create_time" to TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        val _foreignKeysPaint: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesPaint: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoPaint: TableInfo = TableInfo("paint", _columnsPaint, _foreignKeysPaint,
            _indicesPaint)
        val _existingPaint: TableInfo = TableInfo.read(connection, "paint")
        if (!_infoPaint.equals(_existingPaint)) {
          return RoomOpenHelper.ValidationResult(false, "paint(com.valnonix.ai.camera.data.db.model.PaintModel).\n Expected:\n"
              + _infoPaint + "\n Found:\n" + _existingPaint)
        }
        // Reached only when all six tables match. A null message means there is nothing to report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "c70623fae7625e333456a90597760569", "c70623fae7625e333456a90597760569")
    // config.name may be null, which the SupportSQLite helpers treat as an in-memory database. The
    // callback built above is attached here.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(_openCallback).build()
    // The factory comes from the database configuration, so the SQLite implementation in use is
    // chosen by the caller and not by this class.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * The two maps are empty because the schema has no shadow tables and no views. Only direct
   * writes to the listed tables are tracked.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // The table names must match the real tables. If a name is missing, writes to that table will
    // not re-run queries that observe it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "template_category", "template",
        "worker", "source", "things", "paint")
  }

  /**
   * Each of the four DAO interfaces maps to an empty list, so none of them needs a type converter
   * class from the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(SourceDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ThingsDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PaintDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ImageDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * An empty set means callers need not pass any auto-migration spec instances to the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations exist for this version 1 schema, so the supplied spec map is ignored.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList(*arrayOf<Migration>())
    return _autoMigrations
  }

  /**
   * Empties all six tables in one transaction, then checkpoints the log and compacts the file.
   */
  public override fun clearAllTables() {
    // Runs several DELETE statements and a VACUUM, which must not block the main thread; the
    // assert throws on that thread.
    assertNotMainThread()
    // The writable handle is kept so that the checkpoint and VACUUM in the finally block use the
    // same connection as the deletes.
    val _db = openHelper.writableDatabase
    try {
      // Wrapping all six deletes in one transaction means that if one delete throws, none of the
      // rows are removed.
      beginTransaction()
      // Deletes rows but keeps the tables. Because of AUTOINCREMENT, new ids keep counting up from
      // where they were and do not restart at 1.
      for (table in arrayOf("template_category", "template", "worker", "source", "things", "paint")) {
        _db.execSQL("DELETE FROM `$table`")
      }
      // Without this call, endTransaction rolls the deletes back.
      setTransactionSuccessful()
    } finally {
      // Runs even when a delete throws, so the transaction is always closed.
      endTransaction()
      // A FULL checkpoint moves the logged changes into the main file before it is compacted. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
      // transaction that is still open, compaction is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read serves every call after the first, and the
   * lock covers only the first construction.
   */
  public override fun templateDao(): ImageDao {
    // Fast path without the lock. It is correct only because the field is @Volatile.
    _templateDao?.let { return it }
    // The second null check inside the lock stops two threads that both missed the fast path from
    // each building an ImageDaoImpl.
    synchronized(this) {
      if (_templateDao == null) {
        _templateDao = ImageDaoImpl(this)
      }
      return _templateDao!!
    }
  }

  /**
   * Returns a SourceDao built on SourceDaoImpl and cached in _resourceDao. It uses the same lock
   * and double check as templateDao().
   */
  public override fun thingsDao(): SourceDao {
    _resourceDao?.let { return it }
    synchronized(this) {
      if (_resourceDao == null) {
        _resourceDao = SourceDaoImpl(this)
      }
      return _resourceDao!!
    }
  }

  /**
   * Returns a ThingsDao built on ThingsDaoImpl and cached in _workerDao, created once under the
   * shared lock.
   */
  public override fun workerDao(): ThingsDao {
    _workerDao?.let { return it }
    synchronized(this) {
      if (_workerDao == null) {
        _workerDao = ThingsDaoImpl(this)
      }
      return _workerDao!!
    }
  }

  /**
   * Builds PaintDaoImpl once. All four getters lock this same object, so creating one DAO briefly
   * blocks the first call to the others.
   */
  public override fun paintDao(): PaintDao {
    _paintDao?.let { return it }
    synchronized(this) {
      if (_paintDao == null) {
        _paintDao = PaintDaoImpl(this)
      }
      return _paintDao!!
    }
  }
}
