/*
 * Defines the app's Room database of six tables and builds the SQLite helper that creates, checks
 * and opens it at schema version 9. Room's open helper drives the work: on a new file it runs
 * createAllTables and then onCreate, and it runs onValidateSchema after migrations. It compares
 * the stored identity hash on open, and it calls onOpen, which hands the live connection to the
 * RoomDatabase base class. The same six table names recur in creation, dropping, validation,
 * invalidation tracking and clearing, so a schema change must touch all of them together. The DAO
 * is built lazily and shared by every caller of this database object.
 */
package com.elbezo.keyvpnbase.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete Room database: the base class Room supplies the abstract getServerDao and inherits
 * RoomDatabase's transaction, callback and open-helper plumbing used below.
 */
public final class Room_Impl extends Room {
  /**
   * Lazily created DAO; volatile so a thread that sees it non-null outside the lock also sees a
   * fully constructed object.
   */
  private volatile ServerDao _serverDao;

  /**
   * Builds the SQLite open helper: wraps the schema delegate in a RoomOpenHelper callback, then
   * asks the configured factory for a helper bound to the context and file name from the builder
   * configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 9; raising it makes Room look for migrations from the
    // stored version, or fall back to destructive recreation when the builder allows it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs only when the database file has no schema yet. Every statement uses IF NOT EXISTS, so
      // a repeated call leaves existing tables and rows alone.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `_id` is nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting a
        // null `_id` gets an assigned id; every other server column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `server` (`_id` INTEGER, `type` INTEGER NOT NULL, `country` TEXT NOT NULL, `country_name` TEXT NOT NULL, `alisa_name` TEXT NOT NULL, `host` TEXT NOT NULL, `password` TEXT NOT NULL, `time_out` REAL NOT NULL, `enable` INTEGER NOT NULL, `username` TEXT NOT NULL, `psk` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // Composite non-unique index with host first, so it serves lookups by host alone or by
        // host plus country, but not by country alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_server_host_country` ON `server` (`host`, `country`)");
        // All servercountry columns are nullable, including the key `web_id`; as an INTEGER
        // PRIMARY KEY it is the rowid, so a null key is also assigned.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `servercountry` (`web_id` INTEGER, `app_node_id` INTEGER, `country_code` TEXT, `title` TEXT, `subtitle` TEXT, `list_type` INTEGER, `smart_type` INTEGER, `groupname` TEXT, `groupShow` INTEGER, `channelType` INTEGER, `port` TEXT, `host` TEXT, `timeOut` INTEGER, PRIMARY KEY(`web_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_servercountry_web_id` ON `servercountry` (`web_id`)");
        // product is keyed by a TEXT `goodsId` instead of a rowid, so a duplicate goodsId on plain
        // insert fails with a constraint error. Prices are stored as TEXT, not numbers. The
        // backticks let `check` serve as a column name despite CHECK being an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`goodsId` TEXT NOT NULL, `thirdPartyId` TEXT, `sort` TEXT, `name` TEXT, `costPrice` TEXT NOT NULL, `realMoney` TEXT, `remark` TEXT, `discount` TEXT, `check` INTEGER, `danwei` TEXT, `point` TEXT, `productTotalUnit` TEXT, `productDivisor` INTEGER, PRIMARY KEY(`goodsId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_product_goodsId` ON `product` (`goodsId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `serverprotocol` (`protocol_name` TEXT, `select_status` INTEGER NOT NULL, `protocol_id` INTEGER NOT NULL, PRIMARY KEY(`protocol_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_serverprotocol_protocol_id` ON `serverprotocol` (`protocol_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `flowdata` (`cardId` INTEGER NOT NULL, `signflow` INTEGER NOT NULL, `sign` INTEGER, `flownum` TEXT NOT NULL, `initflow` INTEGER, `cardtime` TEXT, `state` INTEGER NOT NULL, PRIMARY KEY(`cardId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_flowdata_cardId` ON `flowdata` (`cardId`)");
        // navigationdata's key `id` is NOT NULL, unlike server and servercountry, so inserts must
        // supply it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigationdata` (`id` INTEGER NOT NULL, `web_id` INTEGER NOT NULL, `title` TEXT, `web_title` TEXT, `icon` TEXT, `bundle_type` INTEGER, `bundle_address` TEXT, `bundle_web` TEXT, `bundle_app` TEXT, `detail` INTEGER, `game` INTEGER, `pay` INTEGER, `numColor` TEXT, `numIconColor` TEXT, `node` TEXT, `check` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_navigationdata_id` ON `navigationdata` (`id`)");
        // Room's bookkeeping table records which schema this file was built from.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one bookkeeping row. The hash here must equal the first
        // hash passed to RoomOpenHelper below, or opening the file fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd54073c439f3ab3c418a2ddb67aafb3')");
      }

      // Used when Room recreates the schema destructively. It drops the six app tables but keeps
      // room_master_table, whose row createAllTables then overwrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `server`");
        _db.execSQL("DROP TABLE IF EXISTS `servercountry`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `serverprotocol`");
        _db.execSQL("DROP TABLE IF EXISTS `flowdata`");
        _db.execSQL("DROP TABLE IF EXISTS `navigationdata`");
        // mCallbacks holds the callbacks registered on the database builder; it can be null when
        // none were added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand-new file; it only forwards the event to builder
      // callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after Room's identity-hash check has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection in the base class is what later transaction and query calls on
        // this object use.
        mDatabase = _db;
        // Sets up the tracking the InvalidationTracker from createInvalidationTracker needs before
        // observers can learn of table changes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before any migration steps run, the library removes full-text-search sync triggers so
      // migration SQL cannot fire them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty: there are no FTS tables whose triggers would need recreating after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's real schema with the expected one and stops at the first mismatch,
      // in the order server, servercountry, product, serverprotocol, flowdata, navigationdata. A
      // failed result makes Room abort the migration with the expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity matches the column count of each table (11 here); the map is keyed by
        // column name, so the order of the put calls does not matter.
        final HashMap<String, TableInfo.Column> _columnsServer = new HashMap<String, TableInfo.Column>(11);
        // Column arguments are name, SQL type, NOT NULL flag, position in the primary key (0 means
        // not part of it), default value and origin. For `_id`: INTEGER, nullable, first and only
        // key column, no default.
        _columnsServer.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("country_name", new TableInfo.Column("country_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("alisa_name", new TableInfo.Column("alisa_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("time_out", new TableInfo.Column("time_out", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServer.put("psk", new TableInfo.Column("psk", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys, so each expected foreign-key set is empty and the table
        // on disk must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServer = new HashSet<TableInfo.Index>(1);
        // Expected indices must match the ones created above by name, uniqueness and column order;
        // host then country here, so reordering either side breaks validation.
        _indicesServer.add(new TableInfo.Index("index_server_host_country", false, Arrays.asList("host","country")));
        final TableInfo _infoServer = new TableInfo("server", _columnsServer, _foreignKeysServer, _indicesServer);
        // Reads the schema actually present in the file for comparison; a missing table reads back
        // as an empty description and fails the equality.
        final TableInfo _existingServer = TableInfo.read(_db, "server");
        // Equality covers columns, foreign keys and indices, so a changed nullability or an extra
        // index on disk is enough to fail.
        if (! _infoServer.equals(_existingServer)) {
          return new RoomOpenHelper.ValidationResult(false, "server(com.elbezo.keyvpnbase.entitymodel.Server).\n"
                  + " Expected:\n" + _infoServer + "\n"
                  + " Found:\n" + _existingServer);
        }
        final HashMap<String, TableInfo.Column> _columnsServercountry = new HashMap<String, TableInfo.Column>(13);
        // Only `web_id` has key position 1; every servercountry column is expected nullable,
        // matching the CREATE statement above.
        _columnsServercountry.put("web_id", new TableInfo.Column("web_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("app_node_id", new TableInfo.Column("app_node_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("list_type", new TableInfo.Column("list_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("smart_type", new TableInfo.Column("smart_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("groupShow", new TableInfo.Column("groupShow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("channelType", new TableInfo.Column("channelType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServercountry.put("timeOut", new TableInfo.Column("timeOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServercountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServercountry = new HashSet<TableInfo.Index>(1);
        _indicesServercountry.add(new TableInfo.Index("index_servercountry_web_id", false, Arrays.asList("web_id")));
        final TableInfo _infoServercountry = new TableInfo("servercountry", _columnsServercountry, _foreignKeysServercountry, _indicesServercountry);
        final TableInfo _existingServercountry = TableInfo.read(_db, "servercountry");
        if (! _infoServercountry.equals(_existingServercountry)) {
          return new RoomOpenHelper.ValidationResult(false, "servercountry(com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel).\n"
                  + " Expected:\n" + _infoServercountry + "\n"
                  + " Found:\n" + _existingServercountry);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(13);
        // `goodsId` is both NOT NULL and key position 1, matching the TEXT primary key created for
        // product.
        _columnsProduct.put("goodsId", new TableInfo.Column("goodsId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("thirdPartyId", new TableInfo.Column("thirdPartyId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("sort", new TableInfo.Column("sort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("costPrice", new TableInfo.Column("costPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("realMoney", new TableInfo.Column("realMoney", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("check", new TableInfo.Column("check", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("danwei", new TableInfo.Column("danwei", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("point", new TableInfo.Column("point", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productTotalUnit", new TableInfo.Column("productTotalUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productDivisor", new TableInfo.Column("productDivisor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        _indicesProduct.add(new TableInfo.Index("index_product_goodsId", false, Arrays.asList("goodsId")));
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "product(com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsServerprotocol = new HashMap<String, TableInfo.Column>(3);
        _columnsServerprotocol.put("protocol_name", new TableInfo.Column("protocol_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerprotocol.put("select_status", new TableInfo.Column("select_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // protocol_id is listed last but is the key; position 1 rather than map order marks it as
        // the primary key.
        _columnsServerprotocol.put("protocol_id", new TableInfo.Column("protocol_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerprotocol = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerprotocol = new HashSet<TableInfo.Index>(1);
        _indicesServerprotocol.add(new TableInfo.Index("index_serverprotocol_protocol_id", false, Arrays.asList("protocol_id")));
        final TableInfo _infoServerprotocol = new TableInfo("serverprotocol", _columnsServerprotocol, _foreignKeysServerprotocol, _indicesServerprotocol);
        final TableInfo _existingServerprotocol = TableInfo.read(_db, "serverprotocol");
        if (! _infoServerprotocol.equals(_existingServerprotocol)) {
          return new RoomOpenHelper.ValidationResult(false, "serverprotocol(com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel).\n"
                  + " Expected:\n" + _infoServerprotocol + "\n"
                  + " Found:\n" + _existingServerprotocol);
        }
        final HashMap<String, TableInfo.Column> _columnsFlowdata = new HashMap<String, TableInfo.Column>(7);
        // flowdata's INTEGER key `cardId` is NOT NULL, so it must be supplied on insert, like
        // navigationdata's `id`.
        _columnsFlowdata.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("signflow", new TableInfo.Column("signflow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("sign", new TableInfo.Column("sign", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("flownum", new TableInfo.Column("flownum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("initflow", new TableInfo.Column("initflow", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("cardtime", new TableInfo.Column("cardtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlowdata.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlowdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlowdata = new HashSet<TableInfo.Index>(1);
        _indicesFlowdata.add(new TableInfo.Index("index_flowdata_cardId", false, Arrays.asList("cardId")));
        final TableInfo _infoFlowdata = new TableInfo("flowdata", _columnsFlowdata, _foreignKeysFlowdata, _indicesFlowdata);
        final TableInfo _existingFlowdata = TableInfo.read(_db, "flowdata");
        if (! _infoFlowdata.equals(_existingFlowdata)) {
          return new RoomOpenHelper.ValidationResult(false, "flowdata(com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel).\n"
                  + " Expected:\n" + _infoFlowdata + "\n"
                  + " Found:\n" + _existingFlowdata);
        }
        final HashMap<String, TableInfo.Column> _columnsNavigationdata = new HashMap<String, TableInfo.Column>(16);
        _columnsNavigationdata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("web_id", new TableInfo.Column("web_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("web_title", new TableInfo.Column("web_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_type", new TableInfo.Column("bundle_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_address", new TableInfo.Column("bundle_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_web", new TableInfo.Column("bundle_web", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("bundle_app", new TableInfo.Column("bundle_app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("detail", new TableInfo.Column("detail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("game", new TableInfo.Column("game", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("pay", new TableInfo.Column("pay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("numColor", new TableInfo.Column("numColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("numIconColor", new TableInfo.Column("numIconColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigationdata.put("node", new TableInfo.Column("node", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // `check` is NOT NULL here but nullable in product; the two tables keep separate column
        // rules despite the shared name.
        _columnsNavigationdata.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigationdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigationdata = new HashSet<TableInfo.Index>(1);
        _indicesNavigationdata.add(new TableInfo.Index("index_navigationdata_id", false, Arrays.asList("id")));
        final TableInfo _infoNavigationdata = new TableInfo("navigationdata", _columnsNavigationdata, _foreignKeysNavigationdata, _indicesNavigationdata);
        final TableInfo _existingNavigationdata = TableInfo.read(_db, "navigationdata");
        if (! _infoNavigationdata.equals(_existingNavigationdata)) {
          return new RoomOpenHelper.ValidationResult(false, "navigationdata(com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel).\n"
                  + " Expected:\n" + _infoNavigationdata + "\n"
                  + " Found:\n" + _existingNavigationdata);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dd54073c439f3ab3c418a2ddb67aafb3", "1287b11bc5a49321b9fa999e3793f61a");
    // The helper gets the context, the file name from the builder and the callback above; the
    // schema work happens inside that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation behind the
    // helper is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose writes notify observers. Both maps are empty because no table is an FTS
   * shadow table and no database views are declared.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above; a table left out here would change without
    // notifying any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "server","servercountry","product","serverprotocol","flowdata","navigationdata");
  }

  /**
   * Deletes every row from all six tables while keeping their schema, then compacts the file when
   * possible.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since the deletes and the later VACUUM block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Doing all six deletes in one transaction means a failure part way rolls them all back
      // rather than leaving some tables empty.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `server`");
      _db.execSQL("DELETE FROM `servercountry`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `serverprotocol`");
      _db.execSQL("DELETE FROM `flowdata`");
      _db.execSQL("DELETE FROM `navigationdata`");
      // Marks the transaction to commit; if any delete throws, this is skipped and endTransaction
      // rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction is never left open on this thread.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. When this method was called inside an outer
      // transaction, that transaction is still open here and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns a single DAO per database object, creating it on first use with double-checked
   * locking.
   */
  @Override
  public ServerDao getServerDao() {
    // Fast path without locking once the DAO exists; safe to read because the field is volatile.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      // Locks on the database object so two threads racing on first use cannot each build a DAO.
      synchronized(this) {
        // Re-checked under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
