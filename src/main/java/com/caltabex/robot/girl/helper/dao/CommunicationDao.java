/*
 * Stores RobotCommunication rows in the local SQLite database robot.db through ORMLite. The
 * constructor opens the database with the nested DbHelper and keeps both its connection source and
 * a DAO, which insert, queryForAll and clearTableData then use. DbHelper creates the table the
 * first time the database is opened. Each public method catches failures, prints them, and reports
 * them through its return value (false or null) instead of throwing.
 */
package com.caltabex.robot.girl.helper.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caltabex.robot.girl.bean.robot.RobotCommunication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 对话记录表 t_communication
 */
public class CommunicationDao {

    /**
     * Kept for clearTableData, which empties the table through TableUtils rather than through the
     * DAO.
     */
    private ConnectionSource mSource;
    private Dao<RobotCommunication, Integer> mDao;

    public CommunicationDao(Context context) {
        DbHelper helper = new DbHelper(context);
        mSource = helper.getConnectionSource();
        try {
            // If getDao fails, mDao stays null, so each later DAO call throws inside its own try
            // and is reported as false or null.
            mDao = helper.getDao(RobotCommunication.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean insert(RobotCommunication communication) {
        try {
            // create returns the number of rows inserted, so only exactly one row counts as
            // success.
            return mDao.create(communication) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<RobotCommunication> queryForAll() {
        try {
            return mDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean clearTableData() {
        try {
            TableUtils.clearTable(mSource, RobotCommunication.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static class DbHelper extends OrmLiteSqliteOpenHelper {

        DbHelper(Context context) {
            // Database file name and schema version; raising the version makes the helper call
            // onUpgrade instead of onCreate on an existing file.
            super(context, "robot.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource source) {
            try {
                TableUtils.createTableIfNotExists(source, RobotCommunication.class);
            } catch (SQLException e) {
                // Wrapped because this override cannot declare the checked SQLException.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        }
    }
}
