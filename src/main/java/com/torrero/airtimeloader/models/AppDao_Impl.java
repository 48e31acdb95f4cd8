// Generated once by androidx.room:room-compiler 2.4.2 from AppDao and the entities, and committed:
// the build runs no annotation processor, as for AppDatabase_Impl.
package com.torrero.airtimeloader.models;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Operator> __insertionAdapterOfOperator;

  private final EntityInsertionAdapter<Ussd> __insertionAdapterOfUssd;

  private final EntityInsertionAdapter<Voucher> __insertionAdapterOfVoucher;

  private final EntityDeletionOrUpdateAdapter<Voucher> __deletionAdapterOfVoucher;

  private final EntityDeletionOrUpdateAdapter<Operator> __deletionAdapterOfOperator;

  private final EntityDeletionOrUpdateAdapter<Ussd> __deletionAdapterOfUssd;

  private final EntityDeletionOrUpdateAdapter<Operator> __updateAdapterOfOperator;

  private final EntityDeletionOrUpdateAdapter<Ussd> __updateAdapterOfUssd;

  private final EntityDeletionOrUpdateAdapter<Voucher> __updateAdapterOfVoucher;

  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOperator = new EntityInsertionAdapter<Operator>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Operator` (`id`,`mccmnc`,`name`,`air`,`bal`,`pattern`,`voucherLength`,`active`,`simIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Operator value) {
        stmt.bindLong(1, value.getId());
        if (value.getMccmnc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMccmnc());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAir() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAir());
        }
        if (value.getBal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBal());
        }
        if (value.getPattern() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPattern());
        }
        stmt.bindLong(7, value.getVoucherLength());
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSimIndex());
      }
    };
    this.__insertionAdapterOfUssd = new EntityInsertionAdapter<Ussd>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Ussd` (`id`,`code`,`name`,`withCam`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ussd value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getWithCam() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWithCam());
        }
      }
    };
    this.__insertionAdapterOfVoucher = new EntityInsertionAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Voucher` (`id`,`code`,`status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
      }
    };
    this.__deletionAdapterOfVoucher = new EntityDeletionOrUpdateAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Voucher` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfOperator = new EntityDeletionOrUpdateAdapter<Operator>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Operator` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Operator value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfUssd = new EntityDeletionOrUpdateAdapter<Ussd>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ussd` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ussd value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfOperator = new EntityDeletionOrUpdateAdapter<Operator>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Operator` SET `id` = ?,`mccmnc` = ?,`name` = ?,`air` = ?,`bal` = ?,`pattern` = ?,`voucherLength` = ?,`active` = ?,`simIndex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Operator value) {
        stmt.bindLong(1, value.getId());
        if (value.getMccmnc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMccmnc());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAir() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAir());
        }
        if (value.getBal() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBal());
        }
        if (value.getPattern() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPattern());
        }
        stmt.bindLong(7, value.getVoucherLength());
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getSimIndex());
        stmt.bindLong(10, value.getId());
      }
    };
    this.__updateAdapterOfUssd = new EntityDeletionOrUpdateAdapter<Ussd>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Ussd` SET `id` = ?,`code` = ?,`name` = ?,`withCam` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ussd value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getWithCam() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWithCam());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__updateAdapterOfVoucher = new EntityDeletionOrUpdateAdapter<Voucher>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Voucher` SET `id` = ?,`code` = ?,`status` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voucher value) {
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insertOparetor(final Operator... operators) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOperator.insert(operators);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUssd(final Ussd... ussds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUssd.insert(ussds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVoucher(final Voucher... vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoucher.insert(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVoucher(final Voucher... voucher) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVoucher.handleMultiple(voucher);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOperator(final Operator operator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfOperator.handle(operator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUssd(final Ussd... ussd) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUssd.handleMultiple(ussd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOparetor(final Operator operator) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOperator.handle(operator);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUssd(final Ussd... ussds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUssd.handleMultiple(ussds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVoucher(final Voucher... vouchers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVoucher.handleMultiple(vouchers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Operator> getAllOperators() {
    final String _sql = "SELECT * FROM operator";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "air");
      final int _cursorIndexOfBal = CursorUtil.getColumnIndexOrThrow(_cursor, "bal");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfVoucherLength = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherLength");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSimIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "simIndex");
      final List<Operator> _result = new ArrayList<Operator>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operator _item;
        _item = new Operator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item.setMccmnc(_tmpMccmnc);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpAir;
        if (_cursor.isNull(_cursorIndexOfAir)) {
          _tmpAir = null;
        } else {
          _tmpAir = _cursor.getString(_cursorIndexOfAir);
        }
        _item.setAir(_tmpAir);
        final String _tmpBal;
        if (_cursor.isNull(_cursorIndexOfBal)) {
          _tmpBal = null;
        } else {
          _tmpBal = _cursor.getString(_cursorIndexOfBal);
        }
        _item.setBal(_tmpBal);
        final String _tmpPattern;
        if (_cursor.isNull(_cursorIndexOfPattern)) {
          _tmpPattern = null;
        } else {
          _tmpPattern = _cursor.getString(_cursorIndexOfPattern);
        }
        _item.setPattern(_tmpPattern);
        final int _tmpVoucherLength;
        _tmpVoucherLength = _cursor.getInt(_cursorIndexOfVoucherLength);
        _item.setVoucherLength(_tmpVoucherLength);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item.setActive(_tmpActive);
        final int _tmpSimIndex;
        _tmpSimIndex = _cursor.getInt(_cursorIndexOfSimIndex);
        _item.setSimIndex(_tmpSimIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Operator> getOperatorsdBymccmnc(final String[] Ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM operator WHERE mccmnc IN (");
    final int _inputSize = Ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : Ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "air");
      final int _cursorIndexOfBal = CursorUtil.getColumnIndexOrThrow(_cursor, "bal");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfVoucherLength = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherLength");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSimIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "simIndex");
      final List<Operator> _result = new ArrayList<Operator>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Operator _item_1;
        _item_1 = new Operator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _item_1.setMccmnc(_tmpMccmnc);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final String _tmpAir;
        if (_cursor.isNull(_cursorIndexOfAir)) {
          _tmpAir = null;
        } else {
          _tmpAir = _cursor.getString(_cursorIndexOfAir);
        }
        _item_1.setAir(_tmpAir);
        final String _tmpBal;
        if (_cursor.isNull(_cursorIndexOfBal)) {
          _tmpBal = null;
        } else {
          _tmpBal = _cursor.getString(_cursorIndexOfBal);
        }
        _item_1.setBal(_tmpBal);
        final String _tmpPattern;
        if (_cursor.isNull(_cursorIndexOfPattern)) {
          _tmpPattern = null;
        } else {
          _tmpPattern = _cursor.getString(_cursorIndexOfPattern);
        }
        _item_1.setPattern(_tmpPattern);
        final int _tmpVoucherLength;
        _tmpVoucherLength = _cursor.getInt(_cursorIndexOfVoucherLength);
        _item_1.setVoucherLength(_tmpVoucherLength);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item_1.setActive(_tmpActive);
        final int _tmpSimIndex;
        _tmpSimIndex = _cursor.getInt(_cursorIndexOfSimIndex);
        _item_1.setSimIndex(_tmpSimIndex);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Operator getOperatorBymccmnc(final String mccmnc) {
    final String _sql = "SELECT * FROM operator WHERE mccmnc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mccmnc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mccmnc);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "air");
      final int _cursorIndexOfBal = CursorUtil.getColumnIndexOrThrow(_cursor, "bal");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfVoucherLength = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherLength");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSimIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "simIndex");
      final Operator _result;
      if(_cursor.moveToFirst()) {
        _result = new Operator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _result.setMccmnc(_tmpMccmnc);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAir;
        if (_cursor.isNull(_cursorIndexOfAir)) {
          _tmpAir = null;
        } else {
          _tmpAir = _cursor.getString(_cursorIndexOfAir);
        }
        _result.setAir(_tmpAir);
        final String _tmpBal;
        if (_cursor.isNull(_cursorIndexOfBal)) {
          _tmpBal = null;
        } else {
          _tmpBal = _cursor.getString(_cursorIndexOfBal);
        }
        _result.setBal(_tmpBal);
        final String _tmpPattern;
        if (_cursor.isNull(_cursorIndexOfPattern)) {
          _tmpPattern = null;
        } else {
          _tmpPattern = _cursor.getString(_cursorIndexOfPattern);
        }
        _result.setPattern(_tmpPattern);
        final int _tmpVoucherLength;
        _tmpVoucherLength = _cursor.getInt(_cursorIndexOfVoucherLength);
        _result.setVoucherLength(_tmpVoucherLength);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final int _tmpSimIndex;
        _tmpSimIndex = _cursor.getInt(_cursorIndexOfSimIndex);
        _result.setSimIndex(_tmpSimIndex);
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
  public List<Ussd> getAllUssds() {
    final String _sql = "SELECT * FROM ussd";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWithCam = CursorUtil.getColumnIndexOrThrow(_cursor, "withCam");
      final List<Ussd> _result = new ArrayList<Ussd>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ussd _item;
        _item = new Ussd();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpWithCam;
        if (_cursor.isNull(_cursorIndexOfWithCam)) {
          _tmpWithCam = null;
        } else {
          _tmpWithCam = _cursor.getString(_cursorIndexOfWithCam);
        }
        _item.setWithCam(_tmpWithCam);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Voucher> getAllVouchers() {
    final String _sql = "SELECT * FROM voucher";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<Voucher> _result = new ArrayList<Voucher>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Voucher _item;
        _item = new Voucher();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Operator getOperatorBySimIndex(final int index) {
    final String _sql = "SELECT * FROM operator WHERE simIndex = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMccmnc = CursorUtil.getColumnIndexOrThrow(_cursor, "mccmnc");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAir = CursorUtil.getColumnIndexOrThrow(_cursor, "air");
      final int _cursorIndexOfBal = CursorUtil.getColumnIndexOrThrow(_cursor, "bal");
      final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
      final int _cursorIndexOfVoucherLength = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherLength");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfSimIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "simIndex");
      final Operator _result;
      if(_cursor.moveToFirst()) {
        _result = new Operator();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMccmnc;
        if (_cursor.isNull(_cursorIndexOfMccmnc)) {
          _tmpMccmnc = null;
        } else {
          _tmpMccmnc = _cursor.getString(_cursorIndexOfMccmnc);
        }
        _result.setMccmnc(_tmpMccmnc);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpAir;
        if (_cursor.isNull(_cursorIndexOfAir)) {
          _tmpAir = null;
        } else {
          _tmpAir = _cursor.getString(_cursorIndexOfAir);
        }
        _result.setAir(_tmpAir);
        final String _tmpBal;
        if (_cursor.isNull(_cursorIndexOfBal)) {
          _tmpBal = null;
        } else {
          _tmpBal = _cursor.getString(_cursorIndexOfBal);
        }
        _result.setBal(_tmpBal);
        final String _tmpPattern;
        if (_cursor.isNull(_cursorIndexOfPattern)) {
          _tmpPattern = null;
        } else {
          _tmpPattern = _cursor.getString(_cursorIndexOfPattern);
        }
        _result.setPattern(_tmpPattern);
        final int _tmpVoucherLength;
        _tmpVoucherLength = _cursor.getInt(_cursorIndexOfVoucherLength);
        _result.setVoucherLength(_tmpVoucherLength);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final int _tmpSimIndex;
        _tmpSimIndex = _cursor.getInt(_cursorIndexOfSimIndex);
        _result.setSimIndex(_tmpSimIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
