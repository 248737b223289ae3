/*
 * Stores and serves five local tables (servercountry, product, serverprotocol, flowdata and
 * navigationdata) for the ServerDao interface on top of a Room database. Each table gets a bulk
 * insert that runs inside one transaction, a statement that empties it, and one or more reads that
 * return LiveData; Room re-runs a read whenever its table is written. The constructor builds every
 * insert adapter and delete statement once, and all methods reuse them through the shared
 * database. One node converter is shared by the navigationdata write and read paths, so the node
 * field is turned into text on insert and back into an object on read. Writes are blocking calls
 * on the caller's thread, while each read's query runs only when its LiveData is observed.
 */
package com.elbezo.keyvpnbase.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elbezo.keyvpnbase.entitymodel.BugVipProductMasterModel;
import com.elbezo.keyvpnbase.entitymodel.MasterFlowCardModel;
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationDataModel;
import com.elbezo.keyvpnbase.entitymodel.MasterNavigationNodeConverter;
import com.elbezo.keyvpnbase.entitymodel.MasterNewServerModel;
import com.elbezo.keyvpnbase.entitymodel.MasterProtocolModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no per-call state besides the prepared statements, so one instance serves every caller of
 * the DAO; all reads and writes go to the database passed to the constructor.
 */
public final class ServerDao_Impl implements ServerDao {
  /**
   * Every transaction, shared statement and invalidation tracker used below comes from this one
   * database, so the reads here see the writes made through it.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter is built once in the constructor and reused by every insert call; it
   * pairs one INSERT statement with a bind method that copies an entity's getters into the
   * statement's placeholders.
   */
  private final EntityInsertionAdapter<MasterNewServerModel> __insertionAdapterOfMasterNewServerModel;

  private final EntityInsertionAdapter<BugVipProductMasterModel> __insertionAdapterOfBugVipProductMasterModel;

  private final EntityInsertionAdapter<MasterProtocolModel> __insertionAdapterOfMasterProtocolModel;

  private final EntityInsertionAdapter<MasterFlowCardModel> __insertionAdapterOfMasterFlowCardModel;

  private final EntityInsertionAdapter<MasterNavigationDataModel> __insertionAdapterOfMasterNavigationDataModel;

  /**
   * Each shared statement holds one parameterless DELETE; because it takes no arguments, the same
   * compiled statement can be acquired, run and released again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProtocol;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFlow;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNavigationData;

  /**
   * The same converter instance turns navigationdata's node into a string on insert and back on
   * read, so both directions always use one matching format.
   */
  private final MasterNavigationNodeConverter __masterNavigationNodeConverter = new MasterNavigationNodeConverter();

  /**
   * Nothing touches the database here: each adapter and statement only supplies its SQL text and
   * binding rules, and the statement is prepared when it is first acquired.
   */
  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMasterNewServerModel = new EntityInsertionAdapter<MasterNewServerModel>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder positions 1 to 13, and the bind method below must fill
        // them in the same order; adding or moving a column means changing both. With OR ABORT,
        // any constraint conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `servercountry` (`web_id`,`app_node_id`,`country_code`,`title`,`subtitle`,`list_type`,`smart_type`,`groupname`,`groupShow`,`channelType`,`port`,`host`,`timeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasterNewServerModel value) {
        if (value.getWebId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getWebId());
        }
        if (value.getAppNodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAppNodeId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtitle());
        }
        if (value.getListType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getListType());
        }
        if (value.getSmartType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSmartType());
        }
        if (value.getGroupname() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupname());
        }
        // Boolean is stored as a tri-state integer: null stays NULL, true becomes 1, false becomes
        // 0. The read side maps NULL back to null and any nonzero value to true.
        final Integer _tmp;
        if (value.getGroupShow() == null) {
          _tmp = null;
        } else {
          _tmp = value.getGroupShow() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getChannelType());
        }
        // Port is bound as text, not as a number, so it keeps whatever string form the model
        // holds.
        if (value.getPort() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPort());
        }
        if (value.getHost() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHost());
        }
        // Timeout is the thirteenth and last placeholder; an extra column here would need a
        // fourteenth question mark in createQuery.
        if (value.getTimeOut() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getTimeOut());
        }
      }
    };
    this.__insertionAdapterOfBugVipProductMasterModel = new EntityInsertionAdapter<BugVipProductMasterModel>(__db) {
      @Override
      public String createQuery() {
        // The column named check is wrapped in backticks because CHECK is an SQL keyword; without
        // quoting, the INSERT would not parse. The same applies to the navigationdata insert.
        return "INSERT OR ABORT INTO `product` (`goodsId`,`thirdPartyId`,`sort`,`name`,`costPrice`,`realMoney`,`remark`,`discount`,`check`,`danwei`,`point`,`productTotalUnit`,`productDivisor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BugVipProductMasterModel value) {
        // Apart from check and productDivisor, every product field, including costPrice,
        // realMoney, discount and point, is bound as a string, so the stored values are exactly
        // the model's text.
        if (value.getGoodsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGoodsId());
        }
        if (value.getThirdPartyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThirdPartyId());
        }
        if (value.getSort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSort());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCostPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostPrice());
        }
        if (value.getRealMoney() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealMoney());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscount());
        }
        // Same tri-state mapping as groupShow: a null check value is stored as NULL, true as 1 and
        // false as 0.
        final Integer _tmp;
        if (value.getCheck() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCheck() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getDanwei() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDanwei());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoint());
        }
        if (value.getProductTotalUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductTotalUnit());
        }
        // productDivisor is the only integer field of a product; a null divisor is stored as NULL,
        // not as 0.
        if (value.getProductDivisor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getProductDivisor());
        }
      }
    };
    this.__insertionAdapterOfMasterProtocolModel = new EntityInsertionAdapter<MasterProtocolModel>(__db) {
      @Override
      public String createQuery() {
        // Only three columns; protocol_name may be NULL, while the other two always receive a
        // number.
        return "INSERT OR ABORT INTO `serverprotocol` (`protocol_name`,`select_status`,`protocol_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasterProtocolModel value) {
        if (value.getProtocolName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProtocolName());
        }
        // selectStatus and protocolId are read from primitive getters, so they are bound with no
        // null check and a row always gets a numeric value, 0 included.
        stmt.bindLong(2, value.getSelectStatus());
        stmt.bindLong(3, value.getProtocolId());
      }
    };
    this.__insertionAdapterOfMasterFlowCardModel = new EntityInsertionAdapter<MasterFlowCardModel>(__db) {
      @Override
      public String createQuery() {
        // Seven columns; cardId and signflow are bound from primitives, the rest may be NULL
        // except state, which is a primitive boolean.
        return "INSERT OR ABORT INTO `flowdata` (`cardId`,`signflow`,`sign`,`flownum`,`initflow`,`cardtime`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasterFlowCardModel value) {
        // cardId and signflow come from primitive getters, so a model can never store NULL in
        // these two columns.
        stmt.bindLong(1, value.getCardId());
        stmt.bindLong(2, value.getSignflow());
        if (value.getSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSign());
        }
        if (value.getFlownum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlownum());
        }
        if (value.getInitflow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getInitflow());
        }
        if (value.getCardtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardtime());
        }
        // state is a primitive boolean, so only 1 or 0 is ever written: true binds 1, false binds
        // 0, and no NULL branch is needed.
        final int _tmp;
        _tmp = value.getState() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfMasterNavigationDataModel = new EntityInsertionAdapter<MasterNavigationDataModel>(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders, one per column in this order; node is written as converted text
        // and check is written as 0 or 1.
        return "INSERT OR ABORT INTO `navigationdata` (`id`,`web_id`,`title`,`web_title`,`icon`,`bundle_type`,`bundle_address`,`bundle_web`,`bundle_app`,`detail`,`game`,`pay`,`numColor`,`numIconColor`,`node`,`check`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasterNavigationDataModel value) {
        // id and webId are primitives and are bound directly; an unset id is stored as 0 like any
        // other value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWebId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getWebTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWebTitle());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIcon());
        }
        // bundleType, detail, game and pay are nullable Integers; null becomes NULL so the read
        // side can tell a missing value from 0.
        if (value.getBundleType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBundleType());
        }
        if (value.getBundleAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBundleAddress());
        }
        if (value.getBundleWeb() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBundleWeb());
        }
        if (value.getBundleApp() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBundleApp());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDetail());
        }
        if (value.getGame() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getGame());
        }
        if (value.getPay() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPay());
        }
        if (value.getNumColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNumColor());
        }
        if (value.getNumIconColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNumIconColor());
        }
        // The node object is passed through the shared converter first; if the converter yields
        // null, the column is stored as NULL rather than as a string.
        final String _tmp = __masterNavigationNodeConverter.objectToString(value.getNode());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // check here is a primitive boolean, unlike the nullable check of product, so this column
        // always receives 1 or 0.
        final int _tmp_1;
        _tmp_1 = value.getCheck() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
      }
    };
    // No WHERE clause: running this statement removes every row of servercountry and nothing else.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM servercountry";
        return _query;
      }
    };
    // Empties the product table only; the other tables keep their rows.
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM product";
        return _query;
      }
    };
    // Empties serverprotocol, the table written by both protocol insert methods.
    this.__preparedStmtOfDeleteAllProtocol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM serverprotocol";
        return _query;
      }
    };
    // Empties flowdata; there is no way here to remove a single card.
    this.__preparedStmtOfDeleteFlow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM flowdata";
        return _query;
      }
    };
    // Empties navigationdata, including each row's stored node text.
    this.__preparedStmtOfDeleteNavigationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM navigationdata";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction: setTransactionSuccessful is reached only if every
   * row is inserted, and otherwise endTransaction rolls back all of them and the exception
   * propagates. For example, if the third of five rows conflicts, none of the five remain. An
   * empty list commits an empty transaction.
   */
  @Override
  public void insert(List<MasterNewServerModel> mastersList) {
    // Room's guard against running this blocking call while a coroutine-based transaction is open
    // on the same database; it throws instead of writing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterNewServerModel.insert(mastersList);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both paths: it commits when the transaction was marked successful
      // and rolls back when an insert threw, after which servercountry observers can be refreshed.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing pattern as insert, for product rows; an existing row is not replaced,
   * because the statement aborts on conflict.
   */
  @Override
  public void insertProduct(List<BugVipProductMasterModel> bugVipProductMasterModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBugVipProductMasterModel.insert(bugVipProductMasterModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the same adapter and statement as insertServerProtocol, so both write serverprotocol with
   * identical rules.
   */
  @Override
  public void insertProtocolList(List<MasterProtocolModel> protocolModelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterProtocolModel.insert(protocolModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Behaves exactly like insertProtocolList: same adapter, same transaction, same
   * abort-on-conflict handling.
   */
  @Override
  public void insertServerProtocol(List<MasterProtocolModel> protocolModelList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterProtocolModel.insert(protocolModelList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts flow cards in one transaction; state is always written as 0 or 1 and cardId is always
   * a number.
   */
  @Override
  public void insertFlow(List<MasterFlowCardModel> flowCardModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterFlowCardModel.insert(flowCardModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each item's node is turned into text by the shared converter while it is bound; if binding or
   * inserting any item throws, the whole list is rolled back.
   */
  @Override
  public void insertNavigationData(List<MasterNavigationDataModel> navigationDataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterNavigationDataModel.insert(navigationDataModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears servercountry only, despite the general name; the other tables each have their own
   * delete method. Each call commits by itself, and nothing here joins it with a later insert.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally after
    // it ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected row count is returned by executeUpdateDelete and dropped; deleting from an
      // empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empties product in its own transaction, with the same acquire, run and release order as
   * deleteAll.
   */
  @Override
  public void deleteAllProduct() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  /**
   * Empties serverprotocol; afterwards both protocol reads emit an empty list once they re-run.
   */
  @Override
  public void deleteAllProtocol() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProtocol.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProtocol.release(_stmt);
    }
  }

  /**
   * Empties flowdata; the flowdata LiveData re-runs its query and emits an empty list.
   */
  @Override
  public void deleteFlow() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFlow.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFlow.release(_stmt);
    }
  }

  /**
   * Empties navigationdata in its own transaction, then returns the shared statement to its
   * holder.
   */
  @Override
  public void deleteNavigationData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNavigationData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNavigationData.release(_stmt);
    }
  }

  /**
   * Returns every servercountry row as LiveData. The query object is acquired once here and reused
   * each time the callable runs; Room runs it when the LiveData becomes active and again after any
   * write to servercountry. The false argument means the read is not wrapped in a transaction.
   */
  @Override
  public LiveData<List<MasterNewServerModel>> getServersList() {
    final String _sql = "SELECT * FROM servercountry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<MasterNewServerModel>>() {
      @Override
      public List<MasterNewServerModel> call() throws Exception {
        // Runs the prepared query directly on the database with no cancellation signal; the cursor
        // belongs to this call and is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop, so the mapping
          // does not depend on the order SELECT * returns; a missing column throws instead of
          // reading the wrong data.
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // The list is sized from the cursor's row count, so an empty table yields an empty list,
          // never null.
          final List<MasterNewServerModel> _result = new ArrayList<MasterNewServerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterNewServerModel _item;
            final Integer _tmpWebId;
            // isNull is checked before getInt because getInt reads NULL as 0; without the check a
            // NULL web_id would come back as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            // String columns need no null check: getString returns null for a NULL value, which is
            // passed on to the model as is.
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            // Reverses the tri-state mapping from the insert: NULL gives null, 0 gives false, and
            // any other number gives true, so a stored 1 or 5 both read as true.
            _tmpGroupShow = _tmp == null ? null : _tmp != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // Arguments are passed by position and must follow the order of the model's
            // constructor parameters, which matches the column order of the insert.
            _item = new MasterNewServerModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpListType,_tmpSmartType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both paths, including when a column lookup or conversion
          // throws.
          _cursor.close();
        }
      }

      // Releases the query back to RoomSQLiteQuery's pool only when this callable is garbage
      // collected, since the LiveData may run it any number of times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SQL and the same mapping as getServersList: every servercountry row, with no
   * filter and no ORDER BY, so row order is whatever SQLite returns.
   */
  @Override
  public LiveData<List<MasterNewServerModel>> loadFastServerList() {
    final String _sql = "SELECT * FROM servercountry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<MasterNewServerModel>>() {
      @Override
      public List<MasterNewServerModel> call() throws Exception {
        // A separate query object is acquired per call of this method, so two LiveData objects
        // from two calls never share a statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          final List<MasterNewServerModel> _result = new ArrayList<MasterNewServerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterNewServerModel _item;
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            // Same tri-state conversion as in getServersList: NULL gives null, 0 gives false,
            // nonzero gives true.
            _tmpGroupShow = _tmp == null ? null : _tmp != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _item = new MasterNewServerModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpListType,_tmpSmartType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches the servercountry row whose app_node_id equals serverId. The id is bound once, when
   * this method is called; watching another id takes a new call. The whole table is still the
   * invalidation source, so a write to any servercountry row re-runs this query.
   */
  @Override
  public LiveData<MasterNewServerModel> getServer(final int serverId) {
    final String _sql = "SELECT * FROM servercountry WHERE  app_node_id=?";
    // The second argument reserves one bind slot for the single placeholder; _argIndex 1 is that
    // slot, since SQLite bind indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<MasterNewServerModel>() {
      @Override
      public MasterNewServerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          final MasterNewServerModel _result;
          // Only the first matching row is mapped; further rows with the same app_node_id are
          // ignored. With no match the result is null, so getServer(7) on a table without
          // app_node_id 7 emits null.
          if (_cursor.moveToFirst()) {
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            _tmpGroupShow = _tmp == null ? null : _tmp != 0;
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _result = new MasterNewServerModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpListType,_tmpSmartType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
          } else {
            // A null emission means no row matched at the time of this run; it can change to a
            // model after a later insert re-runs the query.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the one-argument query back to the pool once the callable is collected, together
      // with its bound serverId.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every product row as LiveData, refreshed after any write to product; no filter or
   * ORDER BY is applied.
   */
  @Override
  public LiveData<List<BugVipProductMasterModel>> faseProductList() {
    final String _sql = "SELECT * FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<BugVipProductMasterModel>>() {
      @Override
      public List<BugVipProductMasterModel> call() throws Exception {
        // Each run opens a fresh cursor over the same prepared statement and closes it before
        // returning the list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsId");
          final int _cursorIndexOfThirdPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "costPrice");
          final int _cursorIndexOfRealMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "realMoney");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfDanwei = CursorUtil.getColumnIndexOrThrow(_cursor, "danwei");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final int _cursorIndexOfProductTotalUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "productTotalUnit");
          final int _cursorIndexOfProductDivisor = CursorUtil.getColumnIndexOrThrow(_cursor, "productDivisor");
          final List<BugVipProductMasterModel> _result = new ArrayList<BugVipProductMasterModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BugVipProductMasterModel _item;
            final String _tmpGoodsId;
            // Every product text column is read with getString, so NULL values arrive in the model
            // as null strings.
            _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
            final String _tmpThirdPartyId;
            _tmpThirdPartyId = _cursor.getString(_cursorIndexOfThirdPartyId);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCostPrice;
            _tmpCostPrice = _cursor.getString(_cursorIndexOfCostPrice);
            final String _tmpRealMoney;
            _tmpRealMoney = _cursor.getString(_cursorIndexOfRealMoney);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            final Boolean _tmpCheck;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCheck);
            }
            // NULL check gives null, 0 gives false and any other number gives true, mirroring how
            // the insert stores check.
            _tmpCheck = _tmp == null ? null : _tmp != 0;
            final String _tmpDanwei;
            _tmpDanwei = _cursor.getString(_cursorIndexOfDanwei);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            final String _tmpProductTotalUnit;
            _tmpProductTotalUnit = _cursor.getString(_cursorIndexOfProductTotalUnit);
            final Integer _tmpProductDivisor;
            // productDivisor is the only integer column of product; the isNull test keeps a
            // missing divisor as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfProductDivisor)) {
              _tmpProductDivisor = null;
            } else {
              _tmpProductDivisor = _cursor.getInt(_cursorIndexOfProductDivisor);
            }
            // Thirteen values are passed in insert column order to the model's constructor.
            _item = new BugVipProductMasterModel(_tmpGoodsId,_tmpThirdPartyId,_tmpSort,_tmpName,_tmpCostPrice,_tmpRealMoney,_tmpRemark,_tmpDiscount,_tmpCheck,_tmpDanwei,_tmpPoint,_tmpProductTotalUnit,_tmpProductDivisor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns all serverprotocol rows; it runs the same SQL and mapping as getProtocolList, so both
   * lists hold the same rows.
   */
  @Override
  public LiveData<List<MasterProtocolModel>> getServerProtocol() {
    final String _sql = "SELECT * FROM serverprotocol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"serverprotocol"}, false, new Callable<List<MasterProtocolModel>>() {
      @Override
      public List<MasterProtocolModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "select_status");
          final int _cursorIndexOfProtocolId = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_id");
          final List<MasterProtocolModel> _result = new ArrayList<MasterProtocolModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterProtocolModel _item;
            final String _tmpProtocolName;
            // protocol_name may be NULL and is passed through as a null string.
            _tmpProtocolName = _cursor.getString(_cursorIndexOfProtocolName);
            final int _tmpSelectStatus;
            // select_status is read without an isNull test, so a NULL value here becomes 0 in the
            // model.
            _tmpSelectStatus = _cursor.getInt(_cursorIndexOfSelectStatus);
            // The model is built with its no-argument constructor and filled by setters;
            // protocolId is read and set last, after the model already exists.
            _item = new MasterProtocolModel();
            _item.setProtocolName(_tmpProtocolName);
            _item.setSelectStatus(_tmpSelectStatus);
            final int _tmpProtocolId;
            _tmpProtocolId = _cursor.getInt(_cursorIndexOfProtocolId);
            _item.setProtocolId(_tmpProtocolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query, same table subscription and same mapping as getServerProtocol; each call still
   * acquires its own query object.
   */
  @Override
  public LiveData<List<MasterProtocolModel>> getProtocolList() {
    final String _sql = "SELECT * FROM serverprotocol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"serverprotocol"}, false, new Callable<List<MasterProtocolModel>>() {
      @Override
      public List<MasterProtocolModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "select_status");
          final int _cursorIndexOfProtocolId = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_id");
          final List<MasterProtocolModel> _result = new ArrayList<MasterProtocolModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterProtocolModel _item;
            final String _tmpProtocolName;
            _tmpProtocolName = _cursor.getString(_cursorIndexOfProtocolName);
            final int _tmpSelectStatus;
            // Like getServerProtocol, a NULL select_status reads as 0 because no isNull test
            // precedes getInt.
            _tmpSelectStatus = _cursor.getInt(_cursorIndexOfSelectStatus);
            _item = new MasterProtocolModel();
            _item.setProtocolName(_tmpProtocolName);
            _item.setSelectStatus(_tmpSelectStatus);
            final int _tmpProtocolId;
            _tmpProtocolId = _cursor.getInt(_cursorIndexOfProtocolId);
            _item.setProtocolId(_tmpProtocolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every flowdata row as LiveData, re-run after any insert into or delete from flowdata.
   */
  @Override
  public LiveData<List<MasterFlowCardModel>> getFlowData() {
    final String _sql = "SELECT * FROM flowdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"flowdata"}, false, new Callable<List<MasterFlowCardModel>>() {
      @Override
      public List<MasterFlowCardModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfSignflow = CursorUtil.getColumnIndexOrThrow(_cursor, "signflow");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfFlownum = CursorUtil.getColumnIndexOrThrow(_cursor, "flownum");
          final int _cursorIndexOfInitflow = CursorUtil.getColumnIndexOrThrow(_cursor, "initflow");
          final int _cursorIndexOfCardtime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<MasterFlowCardModel> _result = new ArrayList<MasterFlowCardModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterFlowCardModel _item;
            final int _tmpCardId;
            // cardId and signflow go into primitive ints, so a NULL in either column would read as
            // 0.
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final int _tmpSignflow;
            _tmpSignflow = _cursor.getInt(_cursorIndexOfSignflow);
            final Integer _tmpSign;
            // sign and initflow are nullable in the model, so they are tested with isNull and kept
            // as null when missing.
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getInt(_cursorIndexOfSign);
            }
            final String _tmpFlownum;
            _tmpFlownum = _cursor.getString(_cursorIndexOfFlownum);
            final Integer _tmpInitflow;
            if (_cursor.isNull(_cursorIndexOfInitflow)) {
              _tmpInitflow = null;
            } else {
              _tmpInitflow = _cursor.getInt(_cursorIndexOfInitflow);
            }
            final String _tmpCardtime;
            _tmpCardtime = _cursor.getString(_cursorIndexOfCardtime);
            final boolean _tmpState;
            final int _tmp;
            // state maps 0 to false and any nonzero value to true; a NULL state also reads as 0
            // and therefore as false.
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = _tmp != 0;
            // Seven values are passed in the same order the insert binds them.
            _item = new MasterFlowCardModel(_tmpCardId,_tmpSignflow,_tmpSign,_tmpFlownum,_tmpInitflow,_tmpCardtime,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every navigationdata row as LiveData, each one rebuilt through setters and with its
   * node restored by the shared converter.
   */
  @Override
  public LiveData<List<MasterNavigationDataModel>> getNavigationData() {
    final String _sql = "SELECT * FROM navigationdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"navigationdata"}, false, new Callable<List<MasterNavigationDataModel>>() {
      @Override
      public List<MasterNavigationDataModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfWebTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "web_title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfBundleType = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_type");
          final int _cursorIndexOfBundleAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_address");
          final int _cursorIndexOfBundleWeb = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_web");
          final int _cursorIndexOfBundleApp = CursorUtil.getColumnIndexOrThrow(_cursor, "bundle_app");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfGame = CursorUtil.getColumnIndexOrThrow(_cursor, "game");
          final int _cursorIndexOfPay = CursorUtil.getColumnIndexOrThrow(_cursor, "pay");
          final int _cursorIndexOfNumColor = CursorUtil.getColumnIndexOrThrow(_cursor, "numColor");
          final int _cursorIndexOfNumIconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "numIconColor");
          final int _cursorIndexOfNode = CursorUtil.getColumnIndexOrThrow(_cursor, "node");
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final List<MasterNavigationDataModel> _result = new ArrayList<MasterNavigationDataModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MasterNavigationDataModel _item;
            // The model is created empty and every column is applied through a setter, one at a
            // time in column order.
            _item = new MasterNavigationDataModel();
            final int _tmpId;
            // id and web_id go into primitive ints, so NULL in either would read as 0.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWebId;
            _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            _item.setWebId(_tmpWebId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpWebTitle;
            _tmpWebTitle = _cursor.getString(_cursorIndexOfWebTitle);
            _item.setWebTitle(_tmpWebTitle);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(_tmpIcon);
            final Integer _tmpBundleType;
            // bundle_type, detail, game and pay keep NULL as null through the isNull test,
            // matching the nullable bind on insert.
            if (_cursor.isNull(_cursorIndexOfBundleType)) {
              _tmpBundleType = null;
            } else {
              _tmpBundleType = _cursor.getInt(_cursorIndexOfBundleType);
            }
            _item.setBundleType(_tmpBundleType);
            final String _tmpBundleAddress;
            _tmpBundleAddress = _cursor.getString(_cursorIndexOfBundleAddress);
            _item.setBundleAddress(_tmpBundleAddress);
            final String _tmpBundleWeb;
            _tmpBundleWeb = _cursor.getString(_cursorIndexOfBundleWeb);
            _item.setBundleWeb(_tmpBundleWeb);
            final String _tmpBundleApp;
            _tmpBundleApp = _cursor.getString(_cursorIndexOfBundleApp);
            _item.setBundleApp(_tmpBundleApp);
            final Integer _tmpDetail;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmpDetail = null;
            } else {
              _tmpDetail = _cursor.getInt(_cursorIndexOfDetail);
            }
            _item.setDetail(_tmpDetail);
            final Integer _tmpGame;
            if (_cursor.isNull(_cursorIndexOfGame)) {
              _tmpGame = null;
            } else {
              _tmpGame = _cursor.getInt(_cursorIndexOfGame);
            }
            _item.setGame(_tmpGame);
            final Integer _tmpPay;
            if (_cursor.isNull(_cursorIndexOfPay)) {
              _tmpPay = null;
            } else {
              _tmpPay = _cursor.getInt(_cursorIndexOfPay);
            }
            _item.setPay(_tmpPay);
            final String _tmpNumColor;
            _tmpNumColor = _cursor.getString(_cursorIndexOfNumColor);
            _item.setNumColor(_tmpNumColor);
            final String _tmpNumIconColor;
            _tmpNumIconColor = _cursor.getString(_cursorIndexOfNumIconColor);
            _item.setNumIconColor(_tmpNumIconColor);
            final String _tmp;
            // The node text is passed to the converter's stringToObject, the counterpart of the
            // objectToString call used when binding, so a stored node reads back through the same
            // format it was written with.
            _tmp = _cursor.getString(_cursorIndexOfNode);
            _item.setNode(__masterNavigationNodeConverter.stringToObject(_tmp));
            final boolean _tmpCheck;
            final int _tmp_1;
            // check maps 0 to false and any other number to true; since the insert always writes 0
            // or 1, a row written here reads back as the same boolean.
            _tmp_1 = _cursor.getInt(_cursorIndexOfCheck);
            _tmpCheck = _tmp_1 != 0;
            _item.setCheck(_tmpCheck);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other reads, the query is returned to the pool only when this callable is
      // collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
