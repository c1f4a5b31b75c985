/*
 * OrmLite open helper for the local SQLite file holding the WaveLog table at schema version 1.
 * getHelper hands out one shared instance bound to the application context; onCreate builds the
 * table when the file is first created, and onUpgrade does nothing when the version changes.
 */
package com.renrinor.checkvoice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.renrinor.checkvoice.db.entity.WaveLog;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper helper;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "wavelog.db", null, 1);
        this.context = context;
    }

    /**
     * One helper for the application.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Keeping the application context means the helper never holds on to an activity passed in
        // by a caller.
        Context app = context.getApplicationContext();
        // A new helper is made only when none exists yet or the application context differs from
        // the stored one.
        if (helper == null || helper.context != app) {
            helper = new DatabaseHelper(app);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, WaveLog.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped and opening the
            // database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
