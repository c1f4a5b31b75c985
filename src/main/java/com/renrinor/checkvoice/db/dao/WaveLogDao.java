/*
 * Thin wrapper over an OrmLite Dao for WaveLog rows, taken from the shared DatabaseHelper. Each
 * checked SQLException is rethrown as a RuntimeException, so callers handle no checked exceptions,
 * but any database failure reaches them as an unchecked throw.
 */
package com.renrinor.checkvoice.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.renrinor.checkvoice.db.DatabaseHelper;
import com.renrinor.checkvoice.db.entity.WaveLog;

import java.sql.SQLException;
import java.util.List;

public class WaveLogDao {

    private Dao<WaveLog, Integer> dao;

    public WaveLogDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(WaveLog.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按文件名查询
     */
    public List<WaveLog> get(String wavefilename) {
        try {
            // SelectArg binds the file name as a query parameter, so quotes in it do not alter the
            // query; the result is empty when nothing matches and may hold several rows because
            // the column is indexed, not unique.
            return dao.queryBuilder().where().eq("wavefilename", new SelectArg(wavefilename)).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void createOrUpdate(WaveLog log) {
        try {
            // A log whose generated id is still 0 is not found by id and is inserted; one with an
            // existing id is updated.
            dao.createOrUpdate(log);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<WaveLog> getAllLogs() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
