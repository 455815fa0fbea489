/*
 * Builds and checks the SQLite store behind FirewallRoomDatabase using Room. createOpenHelper
 * gives RoomOpenHelper a delegate that creates eight data tables and one index on first open,
 * drops them on destructive migration, and checks every live table against the expected layout
 * before the database is used. When the database opens, the delegate keeps the handle and starts
 * the invalidation tracker, whose watched table list must match the CREATE statements. Each DAO is
 * built lazily, once per type, and shared by all callers. clearAllTables empties every data table
 * in one transaction, then checkpoints and compacts the file.
 */
package com.cyrovik.firewall.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

import unnamed.AppRuleAdvancedDao;
import unnamed.AppRuleAdvancedDaoImpl;
import unnamed.AppRulesDao;
import unnamed.AppRulesDaoImpl;
import unnamed.AppTrafficDao;
import unnamed.AppTrafficDaoImpl;
import unnamed.AppUidDao;
import unnamed.AppUidDaoImpl;
import unnamed.FullTrafficDao;
import unnamed.FullTrafficDaoImpl;
import unnamed.FwLogDao;
import unnamed.FwLogDaoImpl;
import unnamed.FwSettingsDao;
import unnamed.FwSettingsDaoImpl;
import unnamed.TimeAppTrafficDao;
import unnamed.TimeAppTrafficDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FirewallRoomDatabase_Impl extends FirewallRoomDatabase {
  // Cached DAO, set once by getTrafficDao and never reset. It is volatile so that a thread reading
  // it as non-null outside the lock sees a fully built object.
  public volatile FullTrafficDao _fullTrafficDao;

  // Cached by getRuleDao under the same once-only, volatile publication rule as the other DAO
  // fields.
  public volatile AppRulesDao _appRulesDao;

  // Cached by getStatDao, set at most once.
  public volatile AppTrafficDao _appTrafficDao;

  // Cached by getLogDao, set at most once.
  public volatile FwLogDao _fwLogDao;

  // Cached by getSettingsDao, set at most once.
  public volatile FwSettingsDao _fwSettingsDao;

  // Cached by getCacheDao, set at most once.
  public volatile TimeAppTrafficDao _timeAppTrafficDao;

  // Cached by getAppDao, set at most once.
  public volatile AppUidDao _appUidDao;

  // Cached by getAdvRuleDao, set at most once.
  public volatile AppRuleAdvancedDao _appRuleAdvancedDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version RoomOpenHelper compares with the version stored in the file. That
    // comparison decides between creating the tables, running migrations from the configuration,
    // or calling dropAllTables when destructive fallback is allowed. Raising it without a
    // migration path makes the open either rebuild the tables or fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every CREATE here must agree with its TableInfo in onValidateSchema on column names,
        // types, NOT NULL and DEFAULT. For example, fulltraffic declares ten columns and the
        // validator expects exactly those ten, so a column added in only one place fails the open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fulltraffic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `incomingTraffic` INTEGER NOT NULL, `outgoingTraffic` INTEGER NOT NULL, `blockingType` INTEGER NOT NULL, `blockingValue` INTEGER NOT NULL, `blockingIntervalTime` INTEGER NOT NULL, `blockingIntervalTimeConst` INTEGER NOT NULL, `blockingIntervalTraffic` INTEGER NOT NULL, `incomingTrafficMobile` INTEGER NOT NULL, `outgoingTrafficMobile` INTEGER NOT NULL)");
        // rule and redirect are the only columns here without NOT NULL, matching notNull false for
        // them in the validator.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apprulesadd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `rule` TEXT, `redirect` TEXT, `allowingtype` INTEGER NOT NULL, `prot` INTEGER NOT NULL, `sorting` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apprules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `flags` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apptraffic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `incomingTraffic` INTEGER NOT NULL, `outgoingTraffic` INTEGER NOT NULL)");
        // The DEFAULT 0 on r_a_1, r_a_2 and r_port is mirrored by default value "0" in the
        // validator. Removing it here but not there makes a freshly created file fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fwlog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `ip4` INTEGER NOT NULL, `srcport` INTEGER NOT NULL, `address` INTEGER NOT NULL, `a_2` INTEGER NOT NULL, `port` INTEGER NOT NULL, `r_a_1` INTEGER NOT NULL DEFAULT 0, `r_a_2` INTEGER NOT NULL DEFAULT 0, `r_port` INTEGER NOT NULL DEFAULT 0, `incomingTraffic` INTEGER NOT NULL, `outgoingTraffic` INTEGER NOT NULL, `timeStart` INTEGER NOT NULL, `timeStop` INTEGER NOT NULL, `flags` INTEGER NOT NULL, `proto_flags` INTEGER NOT NULL, `dnaddress` TEXT, `rule` INTEGER NOT NULL, `rule_adv` INTEGER NOT NULL, `err` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fwsettings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` INTEGER NOT NULL, `value` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timeapptraffic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `time` INTEGER NOT NULL, `incomingTraffic` INTEGER NOT NULL, `outgoingTraffic` INTEGER NOT NULL)");
        // up_time carries DEFAULT 0, which the validator also expects. pkg and label may hold
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_uid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fwappid` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `pkg` TEXT, `label` TEXT, `sys` INTEGER NOT NULL, `up_time` INTEGER NOT NULL DEFAULT 0)");
        // The validator expects exactly this non-unique ascending index on pkg, so renaming or
        // dropping it breaks validation of app_uid.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_app_uid_pkg` ON `app_uid` (`pkg`)");
        // Room's bookkeeping table is created alongside the data tables, but dropAllTables and
        // clearAllTables leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 stores the identity hash. On later opens RoomOpenHelper reads
        // it back and compares it with the identity hash passed to its constructor, so the two
        // strings must stay identical.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b90c1f6ef83c9512d5c3b8e4a5a59c8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop order does not matter because no table declares foreign keys.
        _db.execSQL("DROP TABLE IF EXISTS `fulltraffic`");
        _db.execSQL("DROP TABLE IF EXISTS `apprulesadd`");
        _db.execSQL("DROP TABLE IF EXISTS `apprules`");
        _db.execSQL("DROP TABLE IF EXISTS `apptraffic`");
        _db.execSQL("DROP TABLE IF EXISTS `fwlog`");
        _db.execSQL("DROP TABLE IF EXISTS `fwsettings`");
        _db.execSQL("DROP TABLE IF EXISTS `timeapptraffic`");
        _db.execSQL("DROP TABLE IF EXISTS `app_uid`");
        // mCallbacks is null when no callbacks were registered with the builder. Otherwise each
        // one is told the data was wiped, after all eight drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Reached only on a brand-new file, after createAllTables, so user callbacks can seed rows
        // into tables that already exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored first and change tracking is set up next. User onOpen
        // callbacks run last, so any query they make already goes through a ready tracker.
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
        // FTS sync triggers are dropped before any version migration runs.
        // Anything it alters must still leave each table matching onValidateSchema, or the open
        // fails after migrating.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, since no table here is an FTS table.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's actual schema with the one the entities expect.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity matches the ten columns. Each TableInfo.Column holds the name, declared
        // type, notNull, primary-key position, default-value text and origin. id gets position 1
        // and every other column 0, so id alone is the key.
        final HashMap<String, TableInfo.Column> _columnsFulltraffic = new HashMap<String, TableInfo.Column>(10);
        _columnsFulltraffic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFulltraffic.put("incomingTraffic", new TableInfo.Column("incomingTraffic", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("outgoingTraffic", new TableInfo.Column("outgoingTraffic", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("blockingType", new TableInfo.Column("blockingType", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("blockingValue", new TableInfo.Column("blockingValue", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("blockingIntervalTime", new TableInfo.Column("blockingIntervalTime", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("blockingIntervalTimeConst", new TableInfo.Column("blockingIntervalTimeConst", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("blockingIntervalTraffic", new TableInfo.Column("blockingIntervalTraffic", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("incomingTrafficMobile", new TableInfo.Column("incomingTrafficMobile", "INTEGER", true, 0, null, 1));
        _columnsFulltraffic.put("outgoingTrafficMobile", new TableInfo.Column("outgoingTrafficMobile", "INTEGER", true, 0, null, 1));
        // Empty sets mean the live table must also have no foreign keys and no indices, or equals
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFulltraffic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFulltraffic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFulltraffic = new TableInfo("fulltraffic", _columnsFulltraffic, _foreignKeysFulltraffic, _indicesFulltraffic);
        // TableInfo.read inspects the table as it actually exists in the file. equals then
        // compares columns, foreign keys and indices with the expected layout.
        final TableInfo _existingFulltraffic = TableInfo.read(_db, "fulltraffic");
        // The check returns at the first mismatching table, so later tables go unchecked. The
        // message names the table and its entity class and prints both layouts for diagnosis.
        if (!_infoFulltraffic.equals(_existingFulltraffic)) {
          return new RoomOpenHelper.ValidationResult(false, "fulltraffic(com.cyrovik.firewall.room.entries.FWFullTrafficEntry).\n"
                  + " Expected:\n" + _infoFulltraffic + "\n"
                  + " Found:\n" + _existingFulltraffic);
        }
        // Eight columns, matching the apprulesadd CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsApprulesadd = new HashMap<String, TableInfo.Column>(8);
        _columnsApprulesadd.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsApprulesadd.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        // notNull false for rule and redirect, because their CREATE columns lack NOT NULL.
        _columnsApprulesadd.put("rule", new TableInfo.Column("rule", "TEXT", false, 0, null, 1));
        _columnsApprulesadd.put("redirect", new TableInfo.Column("redirect", "TEXT", false, 0, null, 1));
        _columnsApprulesadd.put("allowingtype", new TableInfo.Column("allowingtype", "INTEGER", true, 0, null, 1));
        _columnsApprulesadd.put("prot", new TableInfo.Column("prot", "INTEGER", true, 0, null, 1));
        _columnsApprulesadd.put("sorting", new TableInfo.Column("sorting", "INTEGER", true, 0, null, 1));
        _columnsApprulesadd.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApprulesadd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApprulesadd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApprulesadd = new TableInfo("apprulesadd", _columnsApprulesadd, _foreignKeysApprulesadd, _indicesApprulesadd);
        final TableInfo _existingApprulesadd = TableInfo.read(_db, "apprulesadd");
        if (!_infoApprulesadd.equals(_existingApprulesadd)) {
          return new RoomOpenHelper.ValidationResult(false, "apprulesadd(com.cyrovik.firewall.room.entries.FWAppRuleAdvancedEntry).\n"
                  + " Expected:\n" + _infoApprulesadd + "\n"
                  + " Found:\n" + _existingApprulesadd);
        }
        // apprules has three columns; flags is the only data besides the app id.
        final HashMap<String, TableInfo.Column> _columnsApprules = new HashMap<String, TableInfo.Column>(3);
        _columnsApprules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsApprules.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        _columnsApprules.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApprules = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApprules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApprules = new TableInfo("apprules", _columnsApprules, _foreignKeysApprules, _indicesApprules);
        final TableInfo _existingApprules = TableInfo.read(_db, "apprules");
        if (!_infoApprules.equals(_existingApprules)) {
          return new RoomOpenHelper.ValidationResult(false, "apprules(com.cyrovik.firewall.room.entries.FWAppRulesEntry).\n"
                  + " Expected:\n" + _infoApprules + "\n"
                  + " Found:\n" + _existingApprules);
        }
        // apptraffic holds four columns, with id again as the sole primary key.
        final HashMap<String, TableInfo.Column> _columnsApptraffic = new HashMap<String, TableInfo.Column>(4);
        _columnsApptraffic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsApptraffic.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        _columnsApptraffic.put("incomingTraffic", new TableInfo.Column("incomingTraffic", "INTEGER", true, 0, null, 1));
        _columnsApptraffic.put("outgoingTraffic", new TableInfo.Column("outgoingTraffic", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApptraffic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApptraffic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApptraffic = new TableInfo("apptraffic", _columnsApptraffic, _foreignKeysApptraffic, _indicesApptraffic);
        final TableInfo _existingApptraffic = TableInfo.read(_db, "apptraffic");
        if (!_infoApptraffic.equals(_existingApptraffic)) {
          return new RoomOpenHelper.ValidationResult(false, "apptraffic(com.cyrovik.firewall.room.entries.FWAppTrafficEntry).\n"
                  + " Expected:\n" + _infoApptraffic + "\n"
                  + " Found:\n" + _existingApptraffic);
        }
        // The capacity of 20 matches the twenty columns fwlog declares.
        final HashMap<String, TableInfo.Column> _columnsFwlog = new HashMap<String, TableInfo.Column>(20);
        _columnsFwlog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFwlog.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("ip4", new TableInfo.Column("ip4", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("srcport", new TableInfo.Column("srcport", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("address", new TableInfo.Column("address", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("a_2", new TableInfo.Column("a_2", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
        // The default is given as the SQL text "0" because TableInfo compares it with the DEFAULT
        // clause read from the live schema. null on the other columns means no DEFAULT is allowed.
        _columnsFwlog.put("r_a_1", new TableInfo.Column("r_a_1", "INTEGER", true, 0, "0", 1));
        _columnsFwlog.put("r_a_2", new TableInfo.Column("r_a_2", "INTEGER", true, 0, "0", 1));
        _columnsFwlog.put("r_port", new TableInfo.Column("r_port", "INTEGER", true, 0, "0", 1));
        _columnsFwlog.put("incomingTraffic", new TableInfo.Column("incomingTraffic", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("outgoingTraffic", new TableInfo.Column("outgoingTraffic", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("timeStart", new TableInfo.Column("timeStart", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("timeStop", new TableInfo.Column("timeStop", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("proto_flags", new TableInfo.Column("proto_flags", "INTEGER", true, 0, null, 1));
        // dnaddress is the only nullable column in fwlog.
        _columnsFwlog.put("dnaddress", new TableInfo.Column("dnaddress", "TEXT", false, 0, null, 1));
        _columnsFwlog.put("rule", new TableInfo.Column("rule", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("rule_adv", new TableInfo.Column("rule_adv", "INTEGER", true, 0, null, 1));
        _columnsFwlog.put("err", new TableInfo.Column("err", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFwlog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFwlog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFwlog = new TableInfo("fwlog", _columnsFwlog, _foreignKeysFwlog, _indicesFwlog);
        final TableInfo _existingFwlog = TableInfo.read(_db, "fwlog");
        if (!_infoFwlog.equals(_existingFwlog)) {
          return new RoomOpenHelper.ValidationResult(false, "fwlog(com.cyrovik.firewall.room.entries.FWLogEntry).\n"
                  + " Expected:\n" + _infoFwlog + "\n"
                  + " Found:\n" + _existingFwlog);
        }
        // fwsettings stores integer key and value pairs. Nothing here makes key unique, so
        // duplicate keys can coexist.
        final HashMap<String, TableInfo.Column> _columnsFwsettings = new HashMap<String, TableInfo.Column>(3);
        _columnsFwsettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFwsettings.put("key", new TableInfo.Column("key", "INTEGER", true, 0, null, 1));
        _columnsFwsettings.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFwsettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFwsettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFwsettings = new TableInfo("fwsettings", _columnsFwsettings, _foreignKeysFwsettings, _indicesFwsettings);
        final TableInfo _existingFwsettings = TableInfo.read(_db, "fwsettings");
        if (!_infoFwsettings.equals(_existingFwsettings)) {
          return new RoomOpenHelper.ValidationResult(false, "fwsettings(com.cyrovik.firewall.room.entries.FWSettingsEntry).\n"
                  + " Expected:\n" + _infoFwsettings + "\n"
                  + " Found:\n" + _existingFwsettings);
        }
        // Five columns, matching the timeapptraffic CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTimeapptraffic = new HashMap<String, TableInfo.Column>(5);
        _columnsTimeapptraffic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTimeapptraffic.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        _columnsTimeapptraffic.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsTimeapptraffic.put("incomingTraffic", new TableInfo.Column("incomingTraffic", "INTEGER", true, 0, null, 1));
        _columnsTimeapptraffic.put("outgoingTraffic", new TableInfo.Column("outgoingTraffic", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeapptraffic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeapptraffic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeapptraffic = new TableInfo("timeapptraffic", _columnsTimeapptraffic, _foreignKeysTimeapptraffic, _indicesTimeapptraffic);
        final TableInfo _existingTimeapptraffic = TableInfo.read(_db, "timeapptraffic");
        if (!_infoTimeapptraffic.equals(_existingTimeapptraffic)) {
          return new RoomOpenHelper.ValidationResult(false, "timeapptraffic(com.cyrovik.firewall.room.entries.FWTimeAppTrafficEntry).\n"
                  + " Expected:\n" + _infoTimeapptraffic + "\n"
                  + " Found:\n" + _existingTimeapptraffic);
        }
        // Seven columns. up_time is the only one with a default.
        final HashMap<String, TableInfo.Column> _columnsAppUid = new HashMap<String, TableInfo.Column>(7);
        _columnsAppUid.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAppUid.put("fwappid", new TableInfo.Column("fwappid", "INTEGER", true, 0, null, 1));
        _columnsAppUid.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
        _columnsAppUid.put("pkg", new TableInfo.Column("pkg", "TEXT", false, 0, null, 1));
        _columnsAppUid.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsAppUid.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0, null, 1));
        _columnsAppUid.put("up_time", new TableInfo.Column("up_time", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUid = new HashSet<TableInfo.ForeignKey>(0);
        // Only one index is expected, so any extra index on app_uid in the file also fails
        // validation.
        final HashSet<TableInfo.Index> _indicesAppUid = new HashSet<TableInfo.Index>(1);
        // Non-unique (false), over the single column pkg, sorted ascending, matching the CREATE
        // INDEX statement.
        _indicesAppUid.add(new TableInfo.Index("index_app_uid_pkg", false, Arrays.asList("pkg"), Arrays.asList("ASC")));
        final TableInfo _infoAppUid = new TableInfo("app_uid", _columnsAppUid, _foreignKeysAppUid, _indicesAppUid);
        final TableInfo _existingAppUid = TableInfo.read(_db, "app_uid");
        if (!_infoAppUid.equals(_existingAppUid)) {
          return new RoomOpenHelper.ValidationResult(false, "app_uid(com.cyrovik.firewall.room.entries.FWAppUidEntry).\n"
                  + " Expected:\n" + _infoAppUid + "\n"
                  + " Found:\n" + _existingAppUid);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0b90c1f6ef83c9512d5c3b8e4a5a59c8", "145f4eff00fac278afc9c20b2592cda8");
    // configuration.name selects the database file. A null name gives an in-memory database under
    // the SQLite open-helper contract.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration makes the helper. No file is opened until a
    // readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because the deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside one transaction makes the clear all-or-nothing: if any DELETE throws, no
      // transaction success is marked and endTransaction rolls back the earlier deletes.
      super.beginTransaction();
      // This list must name every data table. room_master_table is left out so its identity hash
      // survives and the next open still validates.
      for (String _table : new String[] {"fulltraffic", "apprulesadd", "apprules", "apptraffic", "fwlog", "fwsettings", "timeapptraffic", "app_uid"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted pages reach the main file before compaction.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, endTransaction has only closed the nested one, so compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly the eight data tables. A table added to createAllTables but not
    // here would not notify observers of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fulltraffic","apprulesadd","apprules","apptraffic","fwlog","fwsettings","timeapptraffic","app_uid");
  }

  // Double-checked locking: the unlocked read is the fast path once the DAO exists, and the second
  // null check under the lock stops two threads from each building one.
  @Override
  public FullTrafficDao getTrafficDao() {
    if (_fullTrafficDao != null) {
      return _fullTrafficDao;
    } else {
      synchronized(this) {
        if(_fullTrafficDao == null) {
          _fullTrafficDao = new FullTrafficDaoImpl(this);
        }
        return _fullTrafficDao;
      }
    }
  }

  // Same lazy, once-only construction as getTrafficDao, for the rules DAO.
  @Override
  public AppRulesDao getRuleDao() {
    if (_appRulesDao != null) {
      return _appRulesDao;
    } else {
      synchronized(this) {
        if(_appRulesDao == null) {
          _appRulesDao = new AppRulesDaoImpl(this);
        }
        return _appRulesDao;
      }
    }
  }

  // Same lazy, once-only construction, for the per-app traffic DAO.
  @Override
  public AppTrafficDao getStatDao() {
    if (_appTrafficDao != null) {
      return _appTrafficDao;
    } else {
      synchronized(this) {
        if(_appTrafficDao == null) {
          _appTrafficDao = new AppTrafficDaoImpl(this);
        }
        return _appTrafficDao;
      }
    }
  }

  // Same lazy, once-only construction, for the log DAO.
  @Override
  public FwLogDao getLogDao() {
    if (_fwLogDao != null) {
      return _fwLogDao;
    } else {
      synchronized(this) {
        if(_fwLogDao == null) {
          _fwLogDao = new FwLogDaoImpl(this);
        }
        return _fwLogDao;
      }
    }
  }

  // Same lazy, once-only construction, for the settings DAO.
  @Override
  public FwSettingsDao getSettingsDao() {
    if (_fwSettingsDao != null) {
      return _fwSettingsDao;
    } else {
      synchronized(this) {
        if(_fwSettingsDao == null) {
          _fwSettingsDao = new FwSettingsDaoImpl(this);
        }
        return _fwSettingsDao;
      }
    }
  }

  // Same lazy, once-only construction, for the timed per-app traffic DAO.
  @Override
  public TimeAppTrafficDao getCacheDao() {
    if (_timeAppTrafficDao != null) {
      return _timeAppTrafficDao;
    } else {
      synchronized(this) {
        if(_timeAppTrafficDao == null) {
          _timeAppTrafficDao = new TimeAppTrafficDaoImpl(this);
        }
        return _timeAppTrafficDao;
      }
    }
  }

  // Same lazy, once-only construction, for the app and uid DAO.
  @Override
  public AppUidDao getAppDao() {
    if (_appUidDao != null) {
      return _appUidDao;
    } else {
      synchronized(this) {
        if(_appUidDao == null) {
          _appUidDao = new AppUidDaoImpl(this);
        }
        return _appUidDao;
      }
    }
  }

  // Same lazy, once-only construction, for the advanced rules DAO.
  @Override
  public AppRuleAdvancedDao getAdvRuleDao() {
    if (_appRuleAdvancedDao != null) {
      return _appRuleAdvancedDao;
    } else {
      synchronized(this) {
        if(_appRuleAdvancedDao == null) {
          _appRuleAdvancedDao = new AppRuleAdvancedDaoImpl(this);
        }
        return _appRuleAdvancedDao;
      }
    }
  }

  // No automatic migrations are declared, so the autoMigrationSpecs argument is not read. Version
  // changes rely on migrations supplied in the configuration, or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set tells Room that no auto-migration spec instance has to be supplied to the
    // builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. Room uses this
    // to check that the converters the DAOs need were provided.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FullTrafficDao.class, FullTrafficDaoImpl.getDependencies());
    _typeConvertersMap.put(AppRulesDao.class, AppRulesDaoImpl.getDependencies());
    _typeConvertersMap.put(AppTrafficDao.class, AppTrafficDaoImpl.getDependencies());
    _typeConvertersMap.put(FwLogDao.class, FwLogDaoImpl.getDependencies());
    _typeConvertersMap.put(FwSettingsDao.class, FwSettingsDaoImpl.getDependencies());
    _typeConvertersMap.put(TimeAppTrafficDao.class, TimeAppTrafficDaoImpl.getDependencies());
    _typeConvertersMap.put(AppUidDao.class, AppUidDaoImpl.getDependencies());
    _typeConvertersMap.put(AppRuleAdvancedDao.class, AppRuleAdvancedDaoImpl.getDependencies());
    return _typeConvertersMap;
  }
}
