/*
 * Stores download records in the "Download" SQLite table and turns rows back into DownloadFile
 * objects. There is one shared instance, made by getInstance, and it reaches the database through
 * the DownloadDbHelper singleton. Inserts, updates and deletes use the writable database and then
 * notify the observer, if one is set, with an int code. Queries use the readable database and pass
 * their cursor to cursorToFiles, which builds the objects and closes the cursor. The key and id
 * helpers build a "column = ?" clause with a bound argument and call the generic update, delete
 * and query methods.
 */
package com.tallerel.sdk.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallerel.framework.db.BaseDbTableOperator;
import com.tallerel.framework.db.IContentObserver;
import com.tallerel.framework.download.core.DownloadFile;
import com.tallerel.sdk.common.core.SdkRuntime;

import java.util.ArrayList;
import java.util.List;

public class DownloadDbOperator extends BaseDbTableOperator {

    /**
     * Created lazily by getInstance under the class lock. Once set, it is kept for the life of the
     * process.
     */
    private static DownloadDbOperator sharedInstance;
    /**
     * Receives change notifications from insertFile, update and delete. When it is null, those
     * methods only touch the database.
     */
    private IContentObserver<DownloadFile> observer;

    private DownloadDbOperator(Context context) {
        super(context);
    }

    public static synchronized DownloadDbOperator getInstance(Context context) {
        if (null == sharedInstance) {
            // Only the first call builds the instance, so context arguments on later calls are
            // ignored. The application context is stored so the singleton never holds a
            // short-lived Activity, and a null context falls back to SdkRuntime.getAppContext().
            sharedInstance = new DownloadDbOperator(context != null ? context.getApplicationContext() : SdkRuntime.getAppContext());
        }

        return sharedInstance;
    }

    @Override
    protected SQLiteDatabase getReadableDatabase() {
        return DownloadDbHelper.getInstance(getContext()).getReadableDatabase();
    }

    @Override
    protected SQLiteDatabase getWritableDatabase() {
        return DownloadDbHelper.getInstance(getContext()).getWritableDatabase();
    }

    /**
     * Copies every column from the DownloadFile except _id, which SQLite assigns. Returns the new
     * row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertFile(DownloadFile downloadFile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("resUrl", downloadFile.getResUrl());
        contentValues.put("filePath", downloadFile.getFilePath());
        contentValues.put("fileName", downloadFile.getFileName());
        contentValues.put("fileSize", downloadFile.getFileSize());
        contentValues.put("mimeType", downloadFile.getMimeType());
        contentValues.put("haveRead", downloadFile.getHaveRead());
        contentValues.put("state", downloadFile.getState());
        contentValues.put("key", downloadFile.getKey());
        contentValues.put("classid", downloadFile.getClassId());
        contentValues.put("isDelete", downloadFile.isDelete());
        // createAt is read from the nested statistics object, so getStatis() must not return null
        // at this point.
        contentValues.put("createAt", downloadFile.getStatis().getCreateTime());

        contentValues.put("ext1", downloadFile.getExt1());
        contentValues.put("ext2", downloadFile.getExt2());
        contentValues.put("ext3", downloadFile.getExt3());
        contentValues.put("ext4", downloadFile.getExt4());
        contentValues.put("ext5", downloadFile.getExt5());
        contentValues.put("ext6", downloadFile.getExt6());
        contentValues.put("ext7", downloadFile.getExt7());
        contentValues.put("ext8", downloadFile.getExt8());
        contentValues.put("ext9", downloadFile.getExt9());
        contentValues.put("ext10", downloadFile.getExt10());
        contentValues.put("ext11", downloadFile.getExt11());
        contentValues.put("ext12", downloadFile.getExt12());
        contentValues.put("ext13", downloadFile.getExt13());
        contentValues.put("ext14", downloadFile.getExt14());
        contentValues.put("ext15", downloadFile.getExt15());
        contentValues.put("ext16", downloadFile.getExt16());

        long id = getWritableDatabase().insert("Download", null, contentValues);

        // The observer runs whatever id came back, and it receives the inserted object with code
        // 16. By contrast, update and delete pass null with codes 17 and 18.
        if (null != observer)
            observer.onChange(downloadFile, 16);
        return id;
    }

    @Override
    public long update(ContentValues values, String selection, String[] selectionArgs) {
        // SQLiteDatabase.update returns the number of rows changed, not a row id, so 0 means
        // nothing matched the selection.
        long id = getWritableDatabase().update("Download", values, selection, selectionArgs);

        if (null != observer)
            observer.onChange(null, 17);

        return id;
    }

    @Override
    public long delete(String selection, String[] selectionArgs) {
        // Returns the number of rows removed. As with SQLiteDatabase.delete, a null selection
        // removes every row.
        long id = getWritableDatabase().delete("Download", selection, selectionArgs);

        if (null != observer)
            observer.onChange(null, 18);

        return id;
    }

    @Override
    public List<DownloadFile> query(String selection, String[] selectionArgs, String orderby) {
        // Null columns selects every column. cursorToFiles needs that, because it looks up each
        // column by name and throws if one is missing.
        Cursor cursor = getReadableDatabase().query("Download", null, selection, selectionArgs, null, null, orderby);
        return cursorToFiles(cursor);
    }

    @Override
    public List<DownloadFile> query(String selection, String[] selectionArgs, String orderby, int limit) {
        // SQLite takes the limit as text: a limit of 5 becomes "5" and caps the list at five rows.
        Cursor cursor = getReadableDatabase().query("Download", null, selection, selectionArgs, null, null, orderby, String.valueOf(limit));
        return cursorToFiles(cursor);
    }

    @Override
    public int getCount(String selection, String[] selectionArgs) {
        // A single aggregate column, so the query yields one row whose first column holds the
        // number of matching rows.
        String[] colums = new String[] {" count(*) "};
        Cursor cursor = getReadableDatabase().query("Download", colums, selection, selectionArgs, null, null, "_id");
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    public DownloadFile queryFirst(String selection, String[] selectionArgs) {
        // Builds an object for every matching row but returns only the first, in the table's
        // default order since no order is given. Returns null when nothing matches or the cursor
        // is null.
        List<DownloadFile> download = query(selection, selectionArgs, null);
        return (null != download && download.size() > 0) ? download.get(0) : null;
    }

    /**
     * Returns null for a null cursor and an empty list for a cursor with no rows. Any non-null
     * cursor is closed before returning, so callers must not reuse it.
     */
    public static List<DownloadFile> cursorToFiles(Cursor cursor) {
        if (cursor != null) {
            List<DownloadFile> files = new ArrayList<DownloadFile>(cursor.getCount());
            // On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownloadFile downloadFile = new DownloadFile();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent,
                // so a cursor with a narrower projection than the full table fails here.
                downloadFile.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                downloadFile.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow("resUrl")));
                downloadFile.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                downloadFile.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                downloadFile.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                downloadFile.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
                downloadFile.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
                downloadFile.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                downloadFile.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                downloadFile.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
                downloadFile.setDelete(cursor.getInt(cursor.getColumnIndexOrThrow("isDelete")));
                downloadFile.getStatis().setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createAt")));

                downloadFile.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
                downloadFile.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
                downloadFile.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
                downloadFile.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
                downloadFile.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));
                downloadFile.setExt6(cursor.getString(cursor.getColumnIndexOrThrow("ext6")));
                downloadFile.setExt7(cursor.getString(cursor.getColumnIndexOrThrow("ext7")));
                downloadFile.setExt8(cursor.getString(cursor.getColumnIndexOrThrow("ext8")));
                downloadFile.setExt9(cursor.getString(cursor.getColumnIndexOrThrow("ext9")));
                downloadFile.setExt10(cursor.getString(cursor.getColumnIndexOrThrow("ext10")));
                downloadFile.setExt11(cursor.getString(cursor.getColumnIndexOrThrow("ext11")));
                downloadFile.setExt12(cursor.getString(cursor.getColumnIndexOrThrow("ext12")));
                downloadFile.setExt13(cursor.getString(cursor.getColumnIndexOrThrow("ext13")));
                downloadFile.setExt14(cursor.getString(cursor.getColumnIndexOrThrow("ext14")));
                downloadFile.setExt15(cursor.getString(cursor.getColumnIndexOrThrow("ext15")));
                downloadFile.setExt16(cursor.getString(cursor.getColumnIndexOrThrow("ext16")));

                files.add(downloadFile);
                // Advancing at the end of each pass moves the loop toward isAfterLast. Each row
                // yields one DownloadFile, in cursor order.
                cursor.moveToNext();
            }
            cursor.close();
            return files;
        }
        return null;
    }

    @Override
    public long insert(Object info) {
        // Casts without checking, so any object that is not a DownloadFile throws
        // ClassCastException.
        return insertFile((DownloadFile) info);
    }

    @Override
    public Object query(String selection, String[] selectionArgs) {
        return queryFirst(selection, selectionArgs);
    }

    public long updateByKey(DownloadFile download, String key) {
        // Matches on the key column and updates every row that shares that key. The key column
        // itself is not written: the key argument decides which rows change, and download.getKey()
        // is not used.
        String whereClause = "key = ? ";
        String[] args = {key};
        ContentValues contentValues = new ContentValues();
        contentValues.put("resUrl", download.getResUrl());
        contentValues.put("filePath", download.getFilePath());
        contentValues.put("fileName", download.getFileName());
        contentValues.put("fileSize", download.getFileSize());
        contentValues.put("mimeType", download.getMimeType());
        contentValues.put("haveRead", download.getHaveRead());
        contentValues.put("state", download.getState());
        contentValues.put("classid", download.getClassId());
        contentValues.put("isDelete", download.isDelete());
        // All other columns, including createAt, are overwritten with the object's current values,
        // so fields left unset on download replace the stored data.
        contentValues.put("createAt", download.getStatis().getCreateTime());

        contentValues.put("ext1", download.getExt1());
        contentValues.put("ext2", download.getExt2());
        contentValues.put("ext3", download.getExt3());
        contentValues.put("ext4", download.getExt4());
        contentValues.put("ext5", download.getExt5());
        contentValues.put("ext6", download.getExt6());
        contentValues.put("ext7", download.getExt7());
        contentValues.put("ext8", download.getExt8());
        contentValues.put("ext9", download.getExt9());
        contentValues.put("ext10", download.getExt10());
        contentValues.put("ext11", download.getExt11());
        contentValues.put("ext12", download.getExt12());
        contentValues.put("ext13", download.getExt13());
        contentValues.put("ext14", download.getExt14());
        contentValues.put("ext15", download.getExt15());
        contentValues.put("ext16", download.getExt16());

        // Goes through update, so the observer gets code 17 and the result is the number of rows
        // changed.
        return update(contentValues, whereClause, args);
    }

    public long deleteByKey(String key) {
        String whereClause = "key = ? ";
        String[] args = {key};
        return delete(whereClause, args);
    }

    public long deleteById(long id) {
        String whereClause = "_id = ? ";
        // Selection arguments are strings, so the id is passed as its decimal text; for example,
        // 42 becomes "42".
        String[] args = {String.valueOf(id)};
        return delete(whereClause, args);
    }

    public DownloadFile queryById(long id) {
        String whereClause = "_id = ? ";
        String[] args = { String.valueOf(id)};
        return queryFirst(whereClause, args);
    }

}
