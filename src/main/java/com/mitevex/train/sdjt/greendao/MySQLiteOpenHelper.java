/*
 * Opens the app database through the DaoMaster helper and, when the version rises, passes the
 * schema change to the migration library.
 */
package com.mitevex.train.sdjt.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    /**
     数据库升级相关
     */

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * oldVersion and newVersion go unused, so every upgrade runs the same migration over the three
     * listed DAO tables, dropping and recreating them through DaoMaster via the listener.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, ClassInfoDao.class, ClassCourseRPBeanDao.class, VideoDownloadInfoDao.class);
    }
}
