/*
 * Opens the download-record SQLite database through one shared helper built on the application
 * context. On first open it creates the single Download table.
 */
package com.tallerel.sdk.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录数据库
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    private static DownloadDbHelper sInstance;

    private DownloadDbHelper(Context context) {
        super(context, "xw_download.db", null, 1);
    }

    public static synchronized DownloadDbHelper getInstance(Context context) {
        // Synchronized lazy creation gives one helper per process; the context passed on later
        // calls is ignored.
        if (sInstance == null) {
            sInstance = new DownloadDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE Download (_id INTEGER PRIMARY KEY AUTOINCREMENT, resUrl TEXT, "
                + "filePath TEXT, fileName TEXT, fileSize INTEGER, mimeType TEXT, haveRead INTEGER, state INTEGER, "
                + "key TEXT, classid INTEGER, isDelete INTEGER, createAt INTEGER");
        // Appends ext1 to ext16 as TEXT columns after the twelve fixed ones, giving 28 columns in
        // all.
        for (int i = 1; i <= 16; i++) {
            sql.append(", ext").append(i).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
