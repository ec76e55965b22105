/*
 * Stores and reads rows of tb_speed_post_code, each a zone, a postal code and an optional id,
 * through the one Room database passed to the constructor. Writes go through a single insert
 * adapter, for one row or a list, and a single reusable delete statement, each wrapped in its own
 * transaction. Reads build a fresh query on every call and either count the rows or return those
 * matching both a zone and a postal code. Every method first asserts that the caller is not inside
 * a suspending transaction.
 */
package com.velmebex.express.address_lib;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access object for the tb_speed_post_code table, in the form of AddressDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedPostCodeDao_Impl implements SpeedPostCodeDao {
  // The database every method runs on; it opens the transactions and the cursors.
  private final RoomDatabase __db;

  // Shared by insertAll and addItem. Because the query uses INSERT OR ABORT, a row that breaks a
  // table constraint throws. In insertAll, that exception skips setTransactionSuccessful, so the
  // rows already written from the same list are rolled back.
  private final EntityInsertionAdapter<SpeedPostCodeItem> __insertAdapterOfSpeedPostCodeItem;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public SpeedPostCodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSpeedPostCodeItem = new EntityInsertionAdapter<SpeedPostCodeItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_speed_post_code` (`zone`,`postal_code`,`id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SpeedPostCodeItem value) {
        // Placeholders are bound in the column order of the INSERT: 1 is zone, 2 is postal_code, 3
        // is id.
        statement.bindString(1, value.getZone());
        statement.bindString(2, value.getPostal_code());
        // The id is a boxed Integer. Passing a null straight to bindLong would throw
        // NullPointerException on unboxing, so a null id is bound as SQL NULL instead.
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getId());
        }
      }
    };
    // One compiled DELETE kept by Room and reused across clearAll calls through acquire and
    // release.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from tb_speed_post_code";
      }
    };
  }

  // The table needs no type converters, so Room is given an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final List<SpeedPostCodeItem> items) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      this.__insertAdapterOfSpeedPostCodeItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addItem(final SpeedPostCodeItem item) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      this.__insertAdapterOfSpeedPostCodeItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts. It is released in the finally block
    // after endTransaction, so it goes back to Room even when the delete throws.
    final SupportSQLiteStatement stmt = this.__preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      this.__preparedStmtOfClearAll.release(stmt);
    }
  }

  @Override
  public long queryItemCount() {
    final String sql = "select count(*) from tb_speed_post_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // count(*) always yields one row. The 0L fallback only covers a cursor with no rows at all.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SpeedPostCodeItem> queryItems(final String sorting_no, final String postal_code) {
    final String sql = "select * from tb_speed_post_code where zone = ? and postal_code = ?";
    // The 2 declares two placeholders, and they are bound by 1-based index: sorting_no to zone,
    // postal_code to postal_code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    _statement.bindString(1, sorting_no);
    _statement.bindString(2, postal_code);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfZone = CursorUtil.getColumnIndexOrThrow(_cursor, "zone");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized from the cursor's row count. When nothing matches, the loop never runs and an empty
      // list comes back, never null.
      final List<SpeedPostCodeItem> _result = new ArrayList<SpeedPostCodeItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL id is read as null, so it does not turn into the 0 that getInt would return.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        _result.add(new SpeedPostCodeItem(_cursor.getString(_cursorIndexOfZone), _cursor.getString(_cursorIndexOfPostalCode), _tmpId));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
