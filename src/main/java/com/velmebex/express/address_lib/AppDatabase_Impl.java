/*
 * Implements the Room database with two tables, tb_address and tb_speed_post_code, at schema
 * version 4. createOpenHelper builds the SQLite open helper. Its delegate creates or drops the
 * tables, checks on open that the existing tables match the expected columns, and forwards
 * lifecycle events to the registered callbacks. Each DAO is created on its first request and
 * reused after that. clearAllTables empties both tables in one transaction and then compacts the
 * file.
 */
package com.velmebex.express.address_lib;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for AppDatabase (version 4): tables tb_address and
 * tb_speed_post_code, in the form of the tree's AddressDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the double-checked creation in addressDao hands a fully built object to other
  // threads.
  private volatile AddressDao _addressDao;

  private volatile SpeedPostCodeDao _speedPostCodeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 4 is the schema version this code expects; the two hash strings passed at the end let Room
    // detect a stored schema that differs from it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the autoincrement key; the nine region columns are NOT NULL and the three English
        // names may be null, which matches the validation below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_address` (`country_name` TEXT NOT NULL, `country_code` TEXT NOT NULL, `province_name` TEXT NOT NULL, `province_code` TEXT NOT NULL, `city_name` TEXT NOT NULL, `city_code` TEXT NOT NULL, `district_name` TEXT NOT NULL, `district_code` TEXT NOT NULL, `postal_code` TEXT NOT NULL, `province_en_name` TEXT, `city_en_name` TEXT, `district_en_name` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tb_speed_post_code` (`zone` TEXT NOT NULL, `postal_code` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // room_master_table stores the schema identity hash, which is checked on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6b2f1e0c93d4b7f8e215d0c4f7a9b31')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the two data tables, then lets the callbacks react to the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `tb_address`");
        db.execSQL("DROP TABLE IF EXISTS `tb_speed_post_code`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the callbacks run, so they can already use the database through
        // this object.
        mDatabase = db;
        // Sets up change tracking on this connection before any callback can run queries.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops full-text-search sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected columns for tb_address: nine required TEXT columns, three nullable TEXT
        // columns, and id as primary-key column 1.
        final HashMap<String, TableInfo.Column> _columnsTbAddress = new HashMap<String, TableInfo.Column>(13);
        for (String _name : Arrays.asList("country_name", "country_code", "province_name", "province_code", "city_name", "city_code", "district_name", "district_code", "postal_code")) {
          _columnsTbAddress.put(_name, new TableInfo.Column(_name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        for (String _name : Arrays.asList("province_en_name", "city_en_name", "district_en_name")) {
          _columnsTbAddress.put(_name, new TableInfo.Column(_name, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columnsTbAddress.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTbAddress = new TableInfo("tb_address", _columnsTbAddress, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTbAddress = TableInfo.read(db, "tb_address");
        // Any difference in columns, types, nullability or keys fails the open, with a message
        // showing the expected and the found table.
        if (!_infoTbAddress.equals(_existingTbAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_address(com.velmebex.express.address_lib.AddressTableItem).\n"
                  + " Expected:\n" + _infoTbAddress + "\n"
                  + " Found:\n" + _existingTbAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsTbSpeedPostCode = new HashMap<String, TableInfo.Column>(3);
        _columnsTbSpeedPostCode.put("zone", new TableInfo.Column("zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpeedPostCode.put("postal_code", new TableInfo.Column("postal_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbSpeedPostCode.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoTbSpeedPostCode = new TableInfo("tb_speed_post_code", _columnsTbSpeedPostCode, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingTbSpeedPostCode = TableInfo.read(db, "tb_speed_post_code");
        if (!_infoTbSpeedPostCode.equals(_existingTbSpeedPostCode)) {
          return new RoomOpenHelper.ValidationResult(false, "tb_speed_post_code(com.velmebex.express.address_lib.SpeedPostCodeItem).\n"
                  + " Expected:\n" + _infoTbSpeedPostCode + "\n"
                  + " Found:\n" + _existingTbSpeedPostCode);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a6b2f1e0c93d4b7f8e215d0c4f7a9b31", "5c1d0e9f2b8a47c6a3e4f1d2b7c9e805");
    // The open helper factory from the configuration opens the database named in it, with this
    // callback attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so the tracker watches only the two
    // tables listed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_address", "tb_speed_post_code");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tb_address`");
      _db.execSQL("DELETE FROM `tb_speed_post_code`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a full WAL checkpoint writes the changes to the main file and
      // VACUUM then shrinks it; VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeedPostCodeDao.class, SpeedPostCodeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the migration list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public AddressDao addressDao() {
    // Returns without locking once the DAO exists; the second check inside the lock stops two
    // threads from building two instances.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public SpeedPostCodeDao speedPostcodeDao() {
    // Same double-checked creation on first request as addressDao.
    if (_speedPostCodeDao != null) {
      return _speedPostCodeDao;
    } else {
      synchronized(this) {
        if(_speedPostCodeDao == null) {
          _speedPostCodeDao = new SpeedPostCodeDao_Impl(this);
        }
        return _speedPostCodeDao;
      }
    }
  }
}
