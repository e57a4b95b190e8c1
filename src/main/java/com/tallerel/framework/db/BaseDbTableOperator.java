/*
 * Abstract contract for a single SQLite table. A subclass supplies the database handles and the
 * CRUD and count operations. The selection and selection-argument pairs follow SQLite's
 * where-clause convention.
 */
package com.tallerel.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 数据表操作基类
 */
public abstract class BaseDbTableOperator {

    /**
     * This is the Context given at construction, kept as is; the class does not convert it to the
     * application context.
     */
    private Context context;

    public BaseDbTableOperator(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    protected abstract SQLiteDatabase getReadableDatabase();

    protected abstract SQLiteDatabase getWritableDatabase();

    public abstract long insert(Object info);

    public abstract long update(ContentValues values, String selection, String[] selectionArgs);

    public abstract long delete(String selection, String[] selectionArgs);

    /**
     * Returns a single matching record, while the overloads below return lists, optionally ordered
     * and limited to a maximum number of rows.
     */
    public abstract Object query(String selection, String[] selectionArgs);

    public abstract List query(String selection, String[] selectionArgs, String orderby);

    public abstract List query(String selection, String[] selectionArgs, String orderby, int limit);

    public abstract int getCount(String selection, String[] selectionArgs);
}
