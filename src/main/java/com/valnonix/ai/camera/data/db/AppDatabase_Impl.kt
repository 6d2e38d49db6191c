package com.valnonix.ai.camera.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.data.db.PaintDao
import dao.PaintDao_Impl
import dao.ResourceDao
import dao.TemplateDao
import dao.TemplateDao_Impl
import dao.WorkerDao
import dao.WorkerDao_Impl
import persistence.ResourceDao_Impl
import java.util.Arrays
import java.util.Collections

@Suppress("ClassName", "DEPRECATION", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  var _templateDao: TemplateDao_Impl? = null

  @Volatile
  @JvmField
  var _resourceDao: ResourceDao_Impl? = null

  @Volatile
  @JvmField
  var _workerDao: WorkerDao_Impl? = null

  @Volatile
  @JvmField
  var _paintDao: PaintDao_Impl? = null

  /**
   * The schema is written by createAllTables and checked against the file by onValidateSchema;
   * both must describe exactly the same six tables.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate() {
      public override fun createAllTables(connection: FrameworkSQLiteDatabase) {
        // IF NOT EXISTS makes a repeated run leave existing tables and rows alone. Each column's
        // type and NOT NULL here must match the TableInfo.Column entries in onValidateSchema, or
        // opening fails validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `videoUrl` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Only width, height and frameRate may be null in `worker`; the validation map below marks
        // exactly those three with false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `worker` (`path` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `sourceLevel` INTEGER NOT NULL, `isShowMarker` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cropOriginalPath` TEXT NOT NULL, `width` INTEGER, `height` INTEGER, `frameRate` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `source` (`sourcePath` TEXT NOT NULL, `faceFusion` TEXT NOT NULL, `faceMatting` TEXT NOT NULL, `faceEffects` TEXT NOT NULL, `compressOriginalMatt` TEXT NOT NULL, `cropTransparent` TEXT NOT NULL, `faceDetectSuccess` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `things` (`thingsPath` TEXT NOT NULL, `faceFusion` TEXT NOT NULL, `faceMatting` TEXT NOT NULL, `compressOriginalMatt` TEXT NOT NULL, `cropTransparent` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `paint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image_path` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `data_type` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `image_style` TEXT NOT NULL, `create_time` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id with INSERT OR REPLACE keeps a single row in room_master_table however
        // often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c70623fae7625e333456a90597760569')")
      }

      // Tables are checked in order, and the first mismatch is returned with both shapes. The
      // result is valid only after all six match.
      public override fun onValidateSchema(connection: FrameworkSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The first argument is 1 only for each table's primary key column, and 0 otherwise. The
        // last argument follows NOT NULL: for example, `videoUrl` has false because its CREATE
        // statement allows null.
        val _columnsTemplateCategory: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column(1, 1, "id", "TEXT", null, true),
            "name" to TableInfo.Column(0, 1, "name", "TEXT", null, true)
        )
        // There are no foreign keys or indices. Adding one to a CREATE statement means adding it
        // to these sets too, or the comparison fails.
        val _foreignKeysTemplateCategory: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesTemplateCategory: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoTemplateCategory: TableInfo = TableInfo("template_category",
            _columnsTemplateCategory, _foreignKeysTemplateCategory, _indicesTemplateCategory)
        // This reads the table as it exists in the file, so an extra or retyped column on disk
        // also causes a mismatch.
        val _existingTemplateCategory: TableInfo = TableInfo.read(connection, "template_category")
        if (!_infoTemplateCategory.equals(_existingTemplateCategory)) {
          // The message names the table and its model class, so a failed open points straight at
          // the definition to compare.
          return RoomOpenHelper.ValidationResult("template_category(com.valnonix.ai.camera.data.db.model.TemplateCategoryModel).\n Expected:\n"
              + _infoTemplateCategory + "\n Found:\n" + _existingTemplateCategory, false)
        }
        val _columnsTemplate: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column(1, 1, "id", "TEXT", null, true),
            "url" to TableInfo.Column(0, 1, "url", "TEXT", null, true),
            "videoUrl" to TableInfo.Column(0, 1, "videoUrl", "TEXT", null, false),
            "width" to TableInfo.Column(0, 1, "width", "INTEGER", null, true),
            "height" to TableInfo.Column(0, 1, "height", "INTEGER", null, true)
        )
        val _foreignKeysTemplate: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesTemplate: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoTemplate: TableInfo = TableInfo("template", _columnsTemplate, _foreignKeysTemplate,
            _indicesTemplate)
        val _existingTemplate: TableInfo = TableInfo.read(connection, "template")
        if (!_infoTemplate.equals(_existingTemplate)) {
          return RoomOpenHelper.ValidationResult("template(com.valnonix.ai.camera.data.db.model.TemplateModel).\n Expected:\n"
              + _infoTemplate + "\n Found:\n" + _existingTemplate, false)
        }
        val _columnsWorker: MutableMap<String, TableInfo.Column> = hashMapOf(
            "path" to TableInfo.Column(0, 1, "path", "TEXT", null, true),
            "modifyTime" to TableInfo.Column(0, 1, "modifyTime", "INTEGER", null, true),
            "type" to TableInfo.Column(0, 1, "type", "INTEGER", null, true),
            "sourceLevel" to TableInfo.Column(0, 1, "sourceLevel", "INTEGER", null, true),
            "isShowMarker" to TableInfo.Column(0, 1, "isShowMarker", "INTEGER", null, true),
            "id" to TableInfo.Column(1, 1, "id", "INTEGER", null, true),
            "cropOriginalPath" to TableInfo.Column(0, 1, "cropOriginalPath", "TEXT", null, true),
            "width" to TableInfo.Column(0, 1, "width", "INTEGER", null, false),
            "height" to TableInfo.Column(0, 1, "height", "INTEGER", null, false),
            "frameRate" to TableInfo.Column(0, 1, "frameRate", "INTEGER", null, false)
        )
        val _foreignKeysWorker: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesWorker: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoWorker: TableInfo = TableInfo("worker", _columnsWorker, _foreignKeysWorker,
            _indicesWorker)
        val _existingWorker: TableInfo = TableInfo.read(connection, "worker")
        if (!_infoWorker.equals(_existingWorker)) {
          return RoomOpenHelper.ValidationResult("worker(com.valnonix.ai.camera.ui.mediaedit.WorkerBean).\n Expected:\n"
              + _infoWorker + "\n Found:\n" + _existingWorker, false)
        }
        val _columnsSource: MutableMap<String, TableInfo.Column> = hashMapOf(
            "sourcePath" to TableInfo.Column(0, 1, "sourcePath", "TEXT", null, true),
            "faceFusion" to TableInfo.Column(0, 1, "faceFusion", "TEXT", null, true),
            "faceMatting" to TableInfo.Column(0, 1, "faceMatting", "TEXT", null, true),
            "faceEffects" to TableInfo.Column(0, 1, "faceEffects", "TEXT", null, true),
            "compressOriginalMatt" to TableInfo.Column(0, 1, "compressOriginalMatt", "TEXT", null,
            true),
            "cropTransparent" to TableInfo.Column(0, 1, "cropTransparent", "TEXT", null, true),
            "faceDetectSuccess" to TableInfo.Column(0, 1, "faceDetectSuccess", "INTEGER", null,
            true),
            "id" to TableInfo.Column(1, 1, "id", "INTEGER", null, true)
        )
        val _foreignKeysSource: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesSource: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoSource: TableInfo = TableInfo("source", _columnsSource, _foreignKeysSource,
            _indicesSource)
        val _existingSource: TableInfo = TableInfo.read(connection, "source")
        if (!_infoSource.equals(_existingSource)) {
          return RoomOpenHelper.ValidationResult("source(com.valnonix.ai.camera.data.db.dao.ResourceBean).\n Expected:\n"
              + _infoSource + "\n Found:\n" + _existingSource, false)
        }
        val _columnsThings: MutableMap<String, TableInfo.Column> = hashMapOf(
            "thingsPath" to TableInfo.Column(0, 1, "thingsPath", "TEXT", null, true),
            "faceFusion" to TableInfo.Column(0, 1, "faceFusion", "TEXT", null, true),
            "faceMatting" to TableInfo.Column(0, 1, "faceMatting", "TEXT", null, true),
            "compressOriginalMatt" to TableInfo.Column(0, 1, "compressOriginalMatt", "TEXT", null,
            true),
            "cropTransparent" to TableInfo.Column(0, 1, "cropTransparent", "TEXT", null, true),
            "id" to TableInfo.Column(1, 1, "id", "INTEGER", null, true)
        )
        val _foreignKeysThings: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesThings: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoThings: TableInfo = TableInfo("things", _columnsThings, _foreignKeysThings,
            _indicesThings)
        val _existingThings: TableInfo = TableInfo.read(connection, "things")
        if (!_infoThings.equals(_existingThings)) {
          return RoomOpenHelper.ValidationResult("things(com.valnonix.ai.camera.data.db.dao.ThingsBean).\n Expected:\n"
              + _infoThings + "\n Found:\n" + _existingThings, false)
        }
        val _columnsPaint: MutableMap<String, TableInfo.Column> = hashMapOf(
            "id" to TableInfo.Column(1, 1, "id", "INTEGER", null, true),
            "title" to TableInfo.Column(0, 1, "title", "TEXT", null, true),
            "description" to TableInfo.Column(0, 1, "description", "TEXT", null, true),
            "image_path" to TableInfo.Column(0, 1, "image_path", "TEXT", null, true),
            "width" to TableInfo.Column(0, 1, "width", "INTEGER", null, true),
            "height" to TableInfo.Column(0, 1, "height", "INTEGER", null, true),
            "data_type" to TableInfo.Column(0, 1, "data_type", "INTEGER", null, true),
            "image_type" to TableInfo.Column(0, 1, "image_type", "INTEGER", null, true),
            "image_style" to TableInfo.Column(0, 1, "image_style", "TEXT", null, true),
            "create_time" to TableInfo.Column(0, 1, "create_time", "INTEGER", null, true)
        )
        val _foreignKeysPaint: MutableSet<TableInfo.ForeignKey> = hashSetOf()
        val _indicesPaint: MutableSet<TableInfo.Index> = hashSetOf()
        val _infoPaint: TableInfo = TableInfo("paint", _columnsPaint, _foreignKeysPaint,
            _indicesPaint)
        val _existingPaint: TableInfo = TableInfo.read(connection, "paint")
        if (!_infoPaint.equals(_existingPaint)) {
          return RoomOpenHelper.ValidationResult("paint(com.valnonix.ai.camera.data.db.model.PaintModel).\n Expected:\n"
              + _infoPaint + "\n Found:\n" + _existingPaint, false)
        }
        // A null message with true marks the schema as valid.
        return RoomOpenHelper.ValidationResult(null, true)
      }
    })
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback)
    // The file name and context come from the configuration. This method only supplies the open
    // callback.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables and no views, so both maps stay empty.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    // Only the tables named here produce change notifications. A new table must be added to this
    // list as well as to createAllTables and onValidateSchema.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "template_category", "template",
        "worker", "source", "things", "paint")
  }

  /**
   * Every DAO maps to an empty list, so none of them requires a type converter.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ResourceDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(WorkerDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PaintDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(TemplateDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty because no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<Migration> {
    // The list is empty because no auto-migrations are declared. Any schema change has to be
    // handled outside this list.
    val _autoMigrations: List<Migration> = Arrays.asList(*arrayOf<Migration>())
    return _autoMigrations
  }

  /**
   * The DAO is created lazily with a double check. The first read skips the lock once the DAO
   * exists, and the second check under the lock stops two threads from each building one. `!!`
   * cannot fail because the field was set inside this block.
   */
  public override fun templateDao(): TemplateDao {
    _templateDao?.let { return it }
    synchronized(this) {
      if (_templateDao == null) {
        _templateDao = TemplateDao_Impl(this)
      }
      return _templateDao!!
    }
  }

  /**
   * The same lock on the database object guards all four accessors, so creating one DAO briefly
   * blocks the others. This accessor fills `_resourceDao`.
   */
  public override fun thingsDao(): ResourceDao {
    _resourceDao?.let { return it }
    synchronized(this) {
      if (_resourceDao == null) {
        _resourceDao = ResourceDao_Impl(this)
      }
      return _resourceDao!!
    }
  }

  public override fun workerDao(): WorkerDao {
    _workerDao?.let { return it }
    synchronized(this) {
      if (_workerDao == null) {
        _workerDao = WorkerDao_Impl(this)
      }
      return _workerDao!!
    }
  }

  public override fun paintDao(): PaintDao {
    _paintDao?.let { return it }
    synchronized(this) {
      if (_paintDao == null) {
        _paintDao = PaintDao_Impl(this)
      }
      return _paintDao!!
    }
  }
}
