package com.cyrovik.parentalcontrol.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppRuleDao;
import unnamed.AppRuleDaoImpl;
import unnamed.ContactDao;
import unnamed.ContactDaoImpl;
import unnamed.LogDao;
import unnamed.LogDaoImpl;
import unnamed.ScheduleDao;
import unnamed.ScheduleDaoImpl;
import unnamed.WebsiteDao;
import unnamed.WebsiteDaoImpl;

/**
 * Room's implementation of ParentalControlRoomDatabase, written by hand in the form Room generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParentalControlRoomDatabase_Impl extends ParentalControlRoomDatabase {
  public volatile WebsiteDao _websiteDao;

  public volatile LogDao _logDao;

  public volatile ScheduleDao _scheduleDao;

  public volatile AppRuleDao _appRuleDao;

  public volatile ContactDao _contactDao;

  // Table name, then its columns as name, type, notNull ("1"/"0") triples; "id" is the primary key.
  private static final String[][] TABLES = {
      {"pc_group", "name", "TEXT", "0", "usedTime", "INTEGER", "1", "usedDay", "INTEGER", "1"},
      {"pc_app", "groupId", "INTEGER", "1", "packageName", "TEXT", "0"},
      {"pc_time_limit", "groupId", "INTEGER", "1", "days", "INTEGER", "1", "minutes", "INTEGER", "1"},
      {"pc_log", "time", "INTEGER", "1", "type", "INTEGER", "1", "name", "TEXT", "0"},
      {"pc_contact", "phoneNumber", "TEXT", "0", "keyword", "TEXT", "0", "blockCalls", "INTEGER", "1", "blockSms", "INTEGER", "1"},
      {WebsiteDao.BLACK_TABLE, "url", "TEXT", "0"},
      {WebsiteDao.WHITE_TABLE, "url", "TEXT", "0"},
  };

  // Unique indices: table and column.
  private static final String[][] INDICES = {
      {"pc_app", "packageName"}, {WebsiteDao.BLACK_TABLE, "url"}, {WebsiteDao.WHITE_TABLE, "url"},
  };

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          final StringBuilder _sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(_table[0])
              .append("` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
          for (int _i = 1; _i < _table.length; _i += 3) {
            _sql.append(", `").append(_table[_i]).append("` ").append(_table[_i + 1]).append("1".equals(_table[_i + 2]) ? " NOT NULL" : "");
          }
          _db.execSQL(_sql.append(")").toString());
        }
        for (String[] _index : INDICES) {
          _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_" + _index[0] + "_" + _index[1] + "` ON `" + _index[0] + "` (`" + _index[1] + "`)");
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1c2a7e3f0b4c8e9a6d1f2b3c4d5e6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          for (int _i = 1; _i < _table.length; _i += 3) {
            _columns.put(_table[_i], new TableInfo.Column(_table[_i], _table[_i + 1], "1".equals(_table[_i + 2]), 0, null, TableInfo.CREATED_FROM_ENTITY));
          }
          final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>();
          for (String[] _index : INDICES) {
            if (_index[0].equals(_table[0])) {
              _indices.add(new TableInfo.Index("index_" + _index[0] + "_" + _index[1], true, Arrays.asList(_index[1]), Arrays.asList("ASC")));
            }
          }
          final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), _indices);
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + ".\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5d1c2a7e3f0b4c8e9a6d1f2b3c4d5e6f", "8a3f6c1d2e4b5a697081c2d3e4f5a6b7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    final String[] _tableNames = new String[TABLES.length];
    for (int _i = 0; _i < TABLES.length; _i++) {
      _tableNames[_i] = TABLES[_i][0];
    }
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tableNames);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WebsiteDao getWebsiteDao() {
    if (_websiteDao != null) {
      return _websiteDao;
    } else {
      synchronized(this) {
        if(_websiteDao == null) {
          _websiteDao = new WebsiteDaoImpl(this);
        }
        return _websiteDao;
      }
    }
  }

  @Override
  public LogDao getLogDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDaoImpl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public ScheduleDao getScheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDaoImpl(this);
        }
        return _scheduleDao;
      }
    }
  }

  @Override
  public AppRuleDao getAppRuleDao() {
    if (_appRuleDao != null) {
      return _appRuleDao;
    } else {
      synchronized(this) {
        if(_appRuleDao == null) {
          _appRuleDao = new AppRuleDaoImpl(this);
        }
        return _appRuleDao;
      }
    }
  }

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WebsiteDao.class, WebsiteDaoImpl.getDependencies());
    _typeConvertersMap.put(LogDao.class, LogDaoImpl.getDependencies());
    _typeConvertersMap.put(ScheduleDao.class, ScheduleDaoImpl.getDependencies());
    _typeConvertersMap.put(AppRuleDao.class, AppRuleDaoImpl.getDependencies());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getDependencies());
    return _typeConvertersMap;
  }
}
