/*
 * Declares the Room data-access interface for the Operator, Ussd and Voucher tables;
 * AppDatabase.getAppDAO() hands out its implementation. The update and delete methods find rows by
 * each entity's primary key id. The query methods read rows back as entity objects, and a
 * single-object query gives null when no row matches.
 */
package com.torrero.airtimeloader.models;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AppDao {

    @Insert
    void insertOparetor(Operator... operators);

    @Update
    void updateOparetor(Operator operator);

    @Insert
    void insertUssd(Ussd... ussds);

    @Update
    void updateUssd(Ussd... ussds);
    @Insert
    void insertVoucher(Voucher... vouchers);

    @Update
    void updateVoucher(Voucher... vouchers);
    @Delete
    void deleteVoucher(Voucher... voucher);

    @Query("SELECT * FROM operator")
    List<Operator> getAllOperators();

    @Delete
    void deleteOperator(Operator operator);

    /**
     * The array is bound into the IN list, so an empty array matches no rows. Rows come back in
     * whatever order SQLite returns them.
     */
    @Query("SELECT * FROM operator WHERE mccmnc IN (:Ids)")
    List<Operator> getOperatorsdBymccmnc(String[] Ids);

    /**
     * mccmnc has no unique constraint or index in the schema, so several rows can share a value;
     * this method returns only the first matching row, or null if none match.
     */
    @Query("SELECT * FROM operator WHERE mccmnc = :mccmnc")
    Operator getOperatorBymccmnc(String mccmnc);


    @Query("SELECT * FROM ussd")
    List<Ussd> getAllUssds();
    @Query("SELECT * FROM voucher")
    List<Voucher> getAllVouchers();
    @Delete
    void deleteUssd(Ussd... ussd);

    /**
     * Like the mccmnc lookup, this returns the first row with this simIndex, or null. Nothing in
     * the schema stops two operators from sharing an index.
     */
    @Query("SELECT * FROM operator WHERE simIndex = :index")
    Operator getOperatorBySimIndex(int index);
}
