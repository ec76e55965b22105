/*
 * Implements the AddressDao contract over the tb_address table of a Room database. Each method
 * turns into one fixed SQL statement, binds its parameters, and maps cursor rows back into
 * AddressTableItem or SmallAddressTableItem objects. The two writes use helpers built once in the
 * constructor: an insertion adapter for bulk inserts and a shared delete statement, each run
 * inside a transaction on the same RoomDatabase. Every read acquires a pooled RoomSQLiteQuery,
 * checks it is not inside a suspending transaction, and runs through DBUtil. It then copies the
 * rows into plain objects and closes the cursor and releases the query in a finally block.
 * Searches match by substring over the joined district, city, province and postal fields, by
 * district-code prefix, or by exact code, and two of them page with SQLite's LIMIT offset,count
 * form.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl implements AddressDao {
  // Shared by every method. It supplies the transactions for the two writes and the connection
  // that DBUtil queries run on. It is also the database the insertion adapter and the delete
  // statement were bound to in the constructor.
  private final RoomDatabase __db;

  // Holds the INSERT text and the per-row bind logic for AddressTableItem. insertAll hands it the
  // whole list, and it binds and executes the same statement once per element.
  private final EntityInsertionAdapter<AddressTableItem> __insertAdapterOfAddressTableItem;

  // Wraps the unconditional delete used by clearAll. clearAll acquires it and releases it again in
  // a finally block, so the statement can be handed out on the next call.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Binds both write helpers to the given database, the same one every read method below queries
  // through the stored field.
  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAddressTableItem = new EntityInsertionAdapter<AddressTableItem>(__db) {
      @Override
      public String createQuery() {
        // The thirteen columns are listed in a fixed order, and bind must follow that order:
        // position 1 is country_name and position 13 is id. OR ABORT makes a row that breaks a
        // table constraint throw. That exception stops insertAll before it marks its transaction
        // successful, so the whole batch is rolled back.
        return "INSERT OR ABORT INTO `tb_address` (`country_name`,`country_code`,`province_name`,`province_code`,`city_name`,`city_code`,`district_name`,`district_code`,`postal_code`,`province_en_name`,`city_en_name`,`district_en_name`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AddressTableItem value) {
        if (value.getCountry_name() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCountry_name());
        }
        if (value.getCountry_code() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCountry_code());
        }
        if (value.getProvince_name() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getProvince_name());
        }
        if (value.getProvince_code() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getProvince_code());
        }
        if (value.getCity_name() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCity_name());
        }
        if (value.getCity_code() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCity_code());
        }
        if (value.getDistrict_name() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDistrict_name());
        }
        if (value.getDistrict_code() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDistrict_code());
        }
        if (value.getPostal_code() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPostal_code());
        }
        // The three English-name columns come after postal_code, matching positions 10 to 12 in
        // the INSERT column list.
        if (value.getProvince_en_name() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getProvince_en_name());
        }
        if (value.getCity_en_name() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCity_en_name());
        }
        if (value.getDistrict_en_name() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDistrict_en_name());
        }
        // The id is a boxed Integer. A non-null value is unboxed and widened to long for bindLong,
        // while a null id is bound as NULL in position 13 and left to the table's column
        // definition.
        if (value.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getId());
        }
      }
    };
    // With no WHERE clause this statement empties tb_address entirely. It has no placeholders, so
    // the shared statement carries no bindings from one clearAll call to the next.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "delete from tb_address";
        return query;
      }
    };
  }

  // Every column maps to a String or an Integer that SQLite stores directly, so this DAO lists no
  // type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearAll() {
    // Room's check that this blocking call is not made from inside a suspending transaction on the
    // same database. It runs before the statement is acquired or any transaction begins.
    this.__db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction opens and returned in
    // the finally block, so an exception from the delete still hands it back.
    final SupportSQLiteStatement stmt = this.__preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were deleted, but clearAll discards that number
      // and returns nothing.
      stmt.executeUpdateDelete();
      // Reached only if the delete did not throw. Without this mark, endTransaction rolls the
      // deletion back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits when the mark above was set and rolls back otherwise. The statement
      // is released afterwards in either case.
      __db.endTransaction();
      this.__preparedStmtOfClearAll.release(stmt);
    }
  }

  // Counts every row, including rows with NULL location fields that the keyword filters below
  // leave out.
  @Override
  public int count() {
    // count(*) with no GROUP BY yields exactly one row, holding 0 for an empty table, so the
    // answer is column 0 of the first row.
    final String sql = "select count(*) from tb_address";
    // The second argument is the number of bind arguments, and this query has none. The
    // RoomSQLiteQuery comes from a pool and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first, and null passes no cancellation
    // signal. The query therefore runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      // The else branch is a fallback for a cursor with no rows; it returns 0 rather than reading
      // past the end.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to its pool, and both happen even
      // if getInt throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByKeyWord(final String queryCondition) {
    // Counts rows whose four location fields contain the bound text as a substring. The fields are
    // joined with single spaces and lowercased, and replace deletes every occurrence of the text.
    // A row counts when the result differs from the unchanged join. Example: district Xuhui, city
    // Shanghai, province Shanghai, postal 200030 gives 'xuhui shanghai shanghai 200030'. The text
    // 'hai' shrinks it to 'xuhui shang shang 200030', so the row counts, while 'abc' changes
    // nothing. Only the columns are lowercased, so the text must already be lowercase for letters
    // to match.
    final String sql = "select count(*) from tb_address where replace(lower(district_name||' '||city_name||' '||province_name||' '||postal_code),?,'')!=(lower(district_name||' '||city_name||' '||province_name||' '||postal_code))";
    // Edge cases follow from SQLite's replace. An empty string leaves the text unchanged, and a
    // NULL argument or any NULL column makes the comparison NULL, so each of these counts zero
    // rows. Because the fields are joined with spaces, a text containing a space can match across
    // two fields, such as 'xuhui shang'.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // Characters such as % and _ are matched literally, since replace does plain substring
    // replacement and not LIKE matching. A null argument is bound as SQL NULL, which by the rule
    // above yields 0.
    if (queryCondition == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryCondition);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts the whole list inside one transaction. Either every row is written, or an insert
  // throws, endTransaction rolls back the rows already inserted, and the exception reaches the
  // caller. An empty list commits an empty transaction.
  @Override
  public void insertAll(final List<AddressTableItem> addressTableItems) {
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its single INSERT once per element, in list order, reusing
      // the same statement for every row.
      this.__insertAdapterOfAddressTableItem.insert(addressTableItems);
      // Skipped when any insert throws, which makes endTransaction below discard the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AddressTableItem> queryAllItems() {
    // Loads every row of the table into one in-memory list. queryPageItems reads the same rows a
    // page at a time.
    final String sql = "select * from tb_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order that select * returns. A missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized to the cursor's row count up front, so it does not grow while the rows
      // are copied.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits every row. For an empty
      // result the loop body never runs, and the method returns an empty list rather than null.
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        // Each column is checked with isNull, so an SQL NULL becomes a Java null rather than a
        // value read by getString. The same pattern repeats for every text column below.
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        // The id column is read as an int into a boxed Integer, which keeps a NULL id distinct
        // from 0.
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // Arguments follow the order of the INSERT column list: the twelve text fields, then id.
        // Reordering AddressTableItem's constructor parameters without changing this call would
        // swap fields of the same String type with no compile error.
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, on both the normal and the exceptional path.
      _statement.release();
    }
  }

  @Override
  public List<SmallAddressTableItem> queryAllProvinceData() {
    // DISTINCT applies to the code and name as a pair, giving one entry per distinct combination.
    // A code stored under two different names yields two entries, and NULLs count as equal to each
    // other for DISTINCT.
    final String sql = "select distinct province_code,province_name from tb_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Only two columns are selected, so only their indexes are resolved here. Looking up any
      // other column on this cursor would throw.
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final List<SmallAddressTableItem> _result = new ArrayList<SmallAddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SmallAddressTableItem _item;
        final String _tmpProvinceCode;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvinceCode = null;
        } else {
          _tmpProvinceCode = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpProvinceName;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvinceName = null;
        } else {
          _tmpProvinceName = _cursor.getString(_cursorIndexOfProvinceName);
        }
        // SmallAddressTableItem takes the name first and the code second, the reverse of the
        // SELECT order, so the arguments are passed as name then code.
        _item = new SmallAddressTableItem(_tmpProvinceName,_tmpProvinceCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryByCode(final String postal_code, final String district_code) {
    // Returns rows that satisfy both CASE tests; a CASE that falls to else 0 makes the whole WHERE
    // false. The district test is a prefix match: a non-empty code c matches any district_code
    // starting with c. Because it uses LIKE, ASCII case is ignored and % or _ in c act as
    // wildcards. The postal test needs an exact postal_code match, and the subquery requires at
    // least one row in the table to carry that code. A null or empty value for either argument
    // returns an empty list.
    final String sql = "select * from tb_address where case when (? is not null and ? <> '') then district_code like ?||'%'  else 0 end and case when (? is not null and ? <> '' and (select count(*) from tb_address where postal_code = ?)>0) then postal_code = ? else 0 end";
    // Seven placeholders: the district code fills positions 1 to 3 and the postal code fills
    // positions 4 to 7, in the order they appear in the SQL. Example: district_code '3101' with
    // postal_code '310000' returns rows whose district_code starts with '3101' and whose
    // postal_code is exactly '310000'.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 7);
    // Each placeholder is bound separately because SQLite numbers every ? by position. Editing the
    // SQL means renumbering these binds to match.
    if (district_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, district_code);
    }
    if (district_code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, district_code);
    }
    if (district_code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, district_code);
    }
    // Positions 4 to 7 all take the postal code, for the not-null test, the empty test, the
    // subquery and the final equality.
    if (postal_code == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, postal_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // When either CASE falls through to 0, the cursor is empty and this method returns an empty
      // list, never null.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        // Each match becomes a full AddressTableItem, built with the same argument order as the
        // other row readers in this class.
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryByCondition(final String queryCondition) {
    // Uses the same substring filter as countByKeyWord but without lower, so matching is
    // case-sensitive: 'hai' matches 'Shanghai' but 'Hai' does not. For mixed-case data its result
    // size can differ from countByKeyWord's count for the same text. An empty or NULL text, or any
    // NULL field, again excludes a row.
    final String sql = "select * from tb_address where replace(district_name||' '||city_name||' '||province_name||' '||postal_code,?,'')!=(district_name||' '||city_name||' '||province_name||' '||postal_code)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // Null binds NULL, which makes replace return NULL, so the result is an empty list.
    if (queryCondition == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryCondition);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryByConditionPage(final String queryCondition, final int offSet,
      final int pageNum) {
    // Uses exactly the lowercased filter of countByKeyWord, so that method gives the total behind
    // these pages. In SQLite, LIMIT a,b skips a rows and returns at most b. offSet is therefore
    // the number of matching rows to skip, and pageNum is the page size, not a page index.
    // Example: offSet 20 and pageNum 10 return matches 21 to 30. With no ORDER BY, page boundaries
    // follow the order in which SQLite scans the table.
    final String sql = "select * from tb_address where replace(lower(district_name||' '||city_name||' '||province_name||' '||postal_code),?,'')!=(lower(district_name||' '||city_name||' '||province_name||' '||postal_code)) limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    if (queryCondition == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, queryCondition);
    }
    // The int arguments are widened to long for binding. In SQLite a negative count means no upper
    // limit, and a negative offset acts as zero.
    _statement.bindLong(2, offSet);
    _statement.bindLong(3, pageNum);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Holds at most pageNum rows when pageNum is non-negative. With a negative pageNum, every
      // match after the offset is copied in.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryByDistrictCode(final String district_code) {
    // Same prefix test as the district half of queryByCode. A non-empty code c returns rows whose
    // district_code starts with c, compared with LIKE, so ASCII case is ignored. A null or empty
    // argument makes every row fail and returns an empty list.
    final String sql = "select * from tb_address where case when (? is not null and ? <> '') then district_code like ?||'%'  else 0 end";
    // The single argument fills all three placeholders, for the null test, the empty test and the
    // LIKE pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    if (district_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, district_code);
    }
    if (district_code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, district_code);
    }
    if (district_code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, district_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryByPostalCode(final String postal_code) {
    // Exact postal_code match guarded by a CASE. A null or empty argument, or a code that appears
    // in no row, sends the CASE to else 0 and returns an empty list. Unlike the district prefix
    // test, = compares the whole value, so '310000' does not match '3100001'.
    final String sql = "select * from tb_address where case when (? is not null and ? <> '' and (select count(*) from tb_address where postal_code = ?)>0) then postal_code = ? else 0 end";
    // Four placeholders, each bound to the same postal code, in SQL order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 4);
    if (postal_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, postal_code);
    }
    if (postal_code == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, postal_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryCityData(final String province_code) {
    // Returns every full row whose province_code equals the argument, one AddressTableItem per
    // stored row rather than one per distinct city. A null argument binds NULL, and = NULL is
    // never true in SQL, so the list comes back empty.
    final String sql = "select * from tb_address where province_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (province_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, province_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized from the cursor's row count; a code with no rows yields an empty list, never null.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryDistrictData(final String province_code, final String city_code) {
    // Both codes must match exactly. If either argument is null its comparison is never true, so
    // no rows are returned.
    final String sql = "select * from tb_address where province_code = ? and city_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    if (province_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, province_code);
    }
    if (city_code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, city_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // An unmatched province and city pair gives an empty list here, just as a missing province
      // does in queryCityData.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AddressTableItem queryName(final String city_code) {
    // Selects every row with this city code but reads only the first one the cursor returns. With
    // no ORDER BY, which row comes first depends on SQLite's scan order, and any further rows are
    // ignored.
    final String sql = "select * from tb_address where city_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (city_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, city_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final AddressTableItem _result;
      // An empty cursor yields null rather than an exception, so callers must handle a city code
      // with no row.
      if(_cursor.moveToFirst()) {
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AddressTableItem> queryPageItems(final int offSet, final int pageNum) {
    // Pages over the whole table with the same LIMIT offset,count form as queryByConditionPage.
    // offSet 0 with pageNum 50 returns the first 50 rows in scan order, and an offset past the end
    // returns an empty list.
    final String sql = "select * from tb_address limit ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
    // Bound as longs in placeholder order: the offset first, then the row count.
    _statement.bindLong(1, offSet);
    _statement.bindLong(2, pageNum);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_name");
      final int _cursorIndexOfProvinceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "province_code");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_name");
      final int _cursorIndexOfDistrictCode = CursorUtil.getColumnIndexOrThrow(_cursor, "district_code");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
      final int _cursorIndexOfProvinceEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "province_en_name");
      final int _cursorIndexOfCityEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_en_name");
      final int _cursorIndexOfDistrictEnName = CursorUtil.getColumnIndexOrThrow(_cursor, "district_en_name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Holds at most pageNum rows when pageNum is non-negative. A negative pageNum lifts the
      // limit, so every row after the offset is copied into this list.
      final List<AddressTableItem> _result = new ArrayList<AddressTableItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AddressTableItem _item;
        final String _tmpCountry_name;
        if (_cursor.isNull(_cursorIndexOfCountryName)) {
          _tmpCountry_name = null;
        } else {
          _tmpCountry_name = _cursor.getString(_cursorIndexOfCountryName);
        }
        final String _tmpCountry_code;
        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
          _tmpCountry_code = null;
        } else {
          _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
        }
        final String _tmpProvince_name;
        if (_cursor.isNull(_cursorIndexOfProvinceName)) {
          _tmpProvince_name = null;
        } else {
          _tmpProvince_name = _cursor.getString(_cursorIndexOfProvinceName);
        }
        final String _tmpProvince_code;
        if (_cursor.isNull(_cursorIndexOfProvinceCode)) {
          _tmpProvince_code = null;
        } else {
          _tmpProvince_code = _cursor.getString(_cursorIndexOfProvinceCode);
        }
        final String _tmpCity_name;
        if (_cursor.isNull(_cursorIndexOfCityName)) {
          _tmpCity_name = null;
        } else {
          _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        }
        final String _tmpCity_code;
        if (_cursor.isNull(_cursorIndexOfCityCode)) {
          _tmpCity_code = null;
        } else {
          _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
        }
        final String _tmpDistrict_name;
        if (_cursor.isNull(_cursorIndexOfDistrictName)) {
          _tmpDistrict_name = null;
        } else {
          _tmpDistrict_name = _cursor.getString(_cursorIndexOfDistrictName);
        }
        final String _tmpDistrict_code;
        if (_cursor.isNull(_cursorIndexOfDistrictCode)) {
          _tmpDistrict_code = null;
        } else {
          _tmpDistrict_code = _cursor.getString(_cursorIndexOfDistrictCode);
        }
        final String _tmpPostal_code;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostal_code = null;
        } else {
          _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpProvince_en_name;
        if (_cursor.isNull(_cursorIndexOfProvinceEnName)) {
          _tmpProvince_en_name = null;
        } else {
          _tmpProvince_en_name = _cursor.getString(_cursorIndexOfProvinceEnName);
        }
        final String _tmpCity_en_name;
        if (_cursor.isNull(_cursorIndexOfCityEnName)) {
          _tmpCity_en_name = null;
        } else {
          _tmpCity_en_name = _cursor.getString(_cursorIndexOfCityEnName);
        }
        final String _tmpDistrict_en_name;
        if (_cursor.isNull(_cursorIndexOfDistrictEnName)) {
          _tmpDistrict_en_name = null;
        } else {
          _tmpDistrict_en_name = _cursor.getString(_cursorIndexOfDistrictEnName);
        }
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item = new AddressTableItem(_tmpCountry_name,_tmpCountry_code,_tmpProvince_name,_tmpProvince_code,_tmpCity_name,_tmpCity_code,_tmpDistrict_name,_tmpDistrict_code,_tmpPostal_code,_tmpProvince_en_name,_tmpCity_en_name,_tmpDistrict_en_name,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String queryProvinceCode(final String postal_code) {
    // limit(1) keeps at most one row. When several rows share the postal code, only the
    // province_code of the first one scanned is returned.
    final String sql = "select province_code from tb_address where postal_code = ? limit(1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (postal_code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, postal_code);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      final String _result;
      // Two cases give null: no row has this postal code, or the matching row's province_code is
      // NULL. A caller cannot tell these apart from the result.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closed and released on every path, including when the lookup finds nothing and returns
      // null.
      _cursor.close();
      _statement.release();
    }
  }
}
