/*
 * Room database over the Operator, Ussd and Voucher tables at schema version 3, exposing a single
 * DAO.
 */
package com.torrero.airtimeloader.models;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(
        entities = {Operator.class, Ussd.class, Voucher.class},
        version = 3, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract AppDao getAppDAO();
}
