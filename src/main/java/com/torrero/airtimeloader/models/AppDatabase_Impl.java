/*
 * Implements AppDatabase with the schema and open logic for the Operator, Ussd and Voucher tables.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates those tables.
 * It also relays lifecycle events to any registered callbacks. createInvalidationTracker watches
 * the same three tables, so writes through the DAO can notify observers. getAppDAO lazily builds
 * one shared AppDao_Impl, and clearAllTables empties every table inside a single transaction.
 */
package com.torrero.airtimeloader.models;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in getAppDAO sees a fully built instance published by another
   * thread under the lock.
   */
  private volatile AppDao _appDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 3 given to the delegate must match the @Database version. On open,
    // RoomOpenHelper compares the first hash string after the delegate with the value stored in
    // room_master_table. A mismatch means the on-disk schema differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive int and boolean fields become INTEGER NOT NULL columns, with active stored as
        // 0 or 1. String fields become nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Operator` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mccmnc` TEXT, `name` TEXT, `air` TEXT, `bal` TEXT, `pattern` TEXT, `voucherLength` INTEGER NOT NULL, `active` INTEGER NOT NULL, `simIndex` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ussd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `name` TEXT, `withCam` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Voucher` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `status` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This row stores the identity hash that RoomOpenHelper checks on later opens. It must be
        // the same string passed after the delegate, or the next open treats the schema as
        // changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6aea9f2ab7278cde20e796c4435d14fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this for a destructive migration, so all rows in the three tables
        // are lost before createAllTables rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `Operator`");
        _db.execSQL("DROP TABLE IF EXISTS `Ussd`");
        _db.execSQL("DROP TABLE IF EXISTS `Voucher`");
        // mCallbacks is null when no callback was registered, so each callback loop checks for
        // null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the invalidation tracker is started before the callbacks run, so a
        // callback's onOpen sees a database whose change tracking is already working.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before a migration runs. None of the three entities
        // declares an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked by building an expected TableInfo and comparing it with
        // TableInfo.read from the device. Tables are checked in the order Operator, Ussd, Voucher,
        // and the first mismatch is returned with an expected and found dump. The Column arguments
        // are name, type, notNull, primary-key position and default. For example, id is not null
        // at key position 1, while mccmnc is nullable and has position 0, meaning it is not part
        // of the key.
        final HashMap<String, TableInfo.Column> _columnsOperator = new HashMap<String, TableInfo.Column>(9);
        _columnsOperator.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("mccmnc", new TableInfo.Column("mccmnc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("air", new TableInfo.Column("air", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("bal", new TableInfo.Column("bal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("pattern", new TableInfo.Column("pattern", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("voucherLength", new TableInfo.Column("voucherLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOperator.put("simIndex", new TableInfo.Column("simIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected Operator table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOperator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOperator = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOperator = new TableInfo("Operator", _columnsOperator, _foreignKeysOperator, _indicesOperator);
        final TableInfo _existingOperator = TableInfo.read(_db, "Operator");
        if (! _infoOperator.equals(_existingOperator)) {
          return new RoomOpenHelper.ValidationResult(false, "Operator(com.torrero.airtimeloader.models.Operator).\n"
                  + " Expected:\n" + _infoOperator + "\n"
                  + " Found:\n" + _existingOperator);
        }
        // Ussd is checked only after Operator passes, with four columns: id plus the three
        // nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsUssd = new HashMap<String, TableInfo.Column>(4);
        _columnsUssd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUssd.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUssd.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUssd.put("withCam", new TableInfo.Column("withCam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUssd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUssd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUssd = new TableInfo("Ussd", _columnsUssd, _foreignKeysUssd, _indicesUssd);
        final TableInfo _existingUssd = TableInfo.read(_db, "Ussd");
        if (! _infoUssd.equals(_existingUssd)) {
          return new RoomOpenHelper.ValidationResult(false, "Ussd(com.torrero.airtimeloader.models.Ussd).\n"
                  + " Expected:\n" + _infoUssd + "\n"
                  + " Found:\n" + _existingUssd);
        }
        // Voucher is checked last, with id plus nullable code and status.
        final HashMap<String, TableInfo.Column> _columnsVoucher = new HashMap<String, TableInfo.Column>(3);
        _columnsVoucher.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucher.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoucher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucher = new TableInfo("Voucher", _columnsVoucher, _foreignKeysVoucher, _indicesVoucher);
        final TableInfo _existingVoucher = TableInfo.read(_db, "Voucher");
        if (! _infoVoucher.equals(_existingVoucher)) {
          return new RoomOpenHelper.ValidationResult(false, "Voucher(com.torrero.airtimeloader.models.Voucher).\n"
                  + " Expected:\n" + _infoVoucher + "\n"
                  + " Found:\n" + _existingVoucher);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6aea9f2ab7278cde20e796c4435d14fc", "bc98ea966f8f336cd4b52b1ba7515a68");
    // The database file name comes from the configuration; with a null name,
    // SupportSQLiteOpenHelper opens an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and the tracker watches just the
    // three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Operator","Ussd","Voucher");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure partway through leaves all tables
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Operator`");
      _db.execSQL("DELETE FROM `Ussd`");
      _db.execSQL("DELETE FROM `Voucher`");
      super.setTransactionSuccessful();
    } finally {
      // After the transaction ends, a full WAL checkpoint and a VACUUM shrink the file. SQLite
      // refuses VACUUM inside a transaction, so it is skipped when a caller's outer transaction is
      // still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No AutoMigrationSpec classes are required, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes that AppDao_Impl reports it needs, keyed by the DAO
    // interface.
    _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AppDao getAppDAO() {
    // Double-checked locking: later calls return without locking. The second null check inside
    // synchronized makes concurrent first calls build only one AppDao_Impl.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }
}
