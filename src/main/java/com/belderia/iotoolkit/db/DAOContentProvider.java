/*
 * Routes ContentProvider calls to SQLite tables registered at runtime. addTable links a URI path
 * to a table name and a row selector. Each data method matches the URI to that entry and runs
 * against the static helper's database, so setDbHelper has to run before any data call. insert
 * works as an upsert: it first tries an update with the selector's condition and inserts only when
 * nothing changed. applyBatch runs several operations through these same methods inside one
 * transaction.
 */
package com.belderia.iotoolkit.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import database.DbHelper;
import logging.Log2;

/**
 * Provider类，继承自ContentProvider。<br>
 * 数据库的操作统一由该ContentProvider转发。
 */
public class DAOContentProvider extends ContentProvider {

    /**
     * Database helper, shared by all instances
     */
    private static DbHelper dbHelper;

    /**
     * Initialization tracker <br>
     * Declare it as volatile to be visible to others threads when it's changed
     */
    private volatile boolean initialized;

    public DAOContentProvider() {
    }


    /**
     * Builds a WHERE clause and its arguments from the values being inserted. A null clause makes
     * insert skip the update attempt and insert directly.
     */
    public static interface ValueSelector {
        String buildSelection(ContentValues values);

        String[] buildSelectionArgs(ContentValues values);
    }


    /**
     * Equality and hash use only the table name, so two entries for the same table are equal
     * whatever their selectors.
     */
    private static class TableInfo {

        public ValueSelector selector;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TableInfo tableInfo = (TableInfo) o;
            return tableName.equals(tableInfo.tableName);
        }

        @Override
        public int hashCode() {
            return tableName.hashCode();

        }

        private String tableName;
    }

    /**
     * Keyed by the match code that addTable gives UriMatcher, and read back by that code in every
     * data method.
     */
    private static Map<Integer, TableInfo> tableInfos = new LinkedHashMap<Integer, TableInfo>();
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /** Hands every provider the helper. */
    public static void setDbHelper(DbHelper helper) {
        dbHelper = helper;
    }

    /** Serves tableName at content://authority/tableName; the selector picks the rows insert updates. */
    public static void addTable(String authority, String tableName, ValueSelector selector) {
        TableInfo tableInfo = new TableInfo();
        tableInfo.tableName = tableName;
        tableInfo.selector = selector;
        // The code is the map size before the put, so tables get 0, 1, 2 in registration order.
        // Registering the same name again puts a new entry under the next code.
        int code = tableInfos.size();
        uriMatcher.addURI(authority, tableName, code);
        tableInfos.put(code, tableInfo);
    }

    @Override
    public boolean onCreate() {
        // Does no setup here; the database is prepared on the first data call through
        // ensureInitialized.
        return true;
    }

    /**
     * Called by the other ContentProvider methods <br>
     * Initializes the database helper once, with double checking
     */
    private void ensureInitialized() {

        // With no helper set yet, returns without marking initialized, so a call after setDbHelper
        // still runs initialize.
        if ( dbHelper == null ) return;

        if (initialized)
            return;

        // Locks on this provider instance, so each instance runs initialize once even when threads
        // arrive together. The volatile flag lets the unlocked check above see the write.
        synchronized (this) {

            // Should check it again
            if (initialized)
                return;

            dbHelper.initialize();
            initialized = true;
        }
    }

    /**
     * Updates the rows matched by the table's selector; the returned Uri
     * carries the number of updated rows, or -1. With no row updated, or no
     * update condition, inserts and the Uri carries the new row id.
     *
     * @param uri
     * @param values
     * @return
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();

        TableInfo tableInfo;
        if ((tableInfo = getTableInfo(uri)) != null) {
            final String tableName = tableInfo.tableName;
            final String selection = tableInfo.selector.buildSelection(values);
            final String[] selectionArgs = tableInfo.selector.buildSelectionArgs(values);

            if (selection != null) {

                // Holding the table's lock across update and insert keeps two concurrent inserts
                // through this provider from both seeing zero updated rows and both inserting.
                synchronized (tableInfo) {

                    int updatedRows = this.update(uri, values, selection, selectionArgs);
                    if (updatedRows == 0) {
                        // SQLiteDatabase.insert returns -1 on error, so a failed insert also
                        // yields a Uri ending in -1.
                        return ContentUris.withAppendedId(uri, dbHelper.getWritableDatabase().insert(tableName, null, values));
                    }
                    // Example: if the update changes 2 rows, the result ends in /2, the same shape
                    // as a row id.
                    return ContentUris.withAppendedId(uri, updatedRows);
                }
            } else if (tableName != null) {//没有设置更新条件的情况
                return ContentUris.withAppendedId(uri, dbHelper.getWritableDatabase().insert(tableName, null, values));
            }

        }
        // Reached when the URI matched no table and debug mode is off, or when the entry has a
        // null table name.
        return ContentUris.withAppendedId(uri, -1);
    }

    private TableInfo getTableInfo(Uri uri) {
        int match = uriMatcher.match(uri);
        TableInfo tableInfo = tableInfos.get(match);
        // UriMatcher gives -1 for no match, which has no entry. In debug mode this throws;
        // otherwise null is returned.
        if (Log2.isDebug() && tableInfo == null) {
            throw new RuntimeException("getTableInfo: No corresponding TableInfo");
        }
        return tableInfo;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ensureInitialized();

        int len = operations.size();

        ContentProviderResult[] results = new ContentProviderResult[len];

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every operation runs inside one transaction, and each apply calls back into this
        // provider's methods. If any operation throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the batch back. results is passed in so later operations can read
        // back-references to earlier results.
        db.beginTransaction();
        try {
            for (int i = 0; i < len; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();

        // Assumes the URI matches a registered table; the match code selects the table name.
        int match = uriMatcher.match(uri);
        final TableInfo tableInfo = tableInfos.get(match);
        String tableName = tableInfo.tableName;

        return dbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureInitialized();

        int match = uriMatcher.match(uri);
        final TableInfo tableInfo = tableInfos.get(match);
        String tableName = tableInfo.tableName;
        return dbHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        // Reports no MIME type for any URI.
        return null;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        ensureInitialized();

        int match = uriMatcher.match(uri);
        final TableInfo tableInfo = tableInfos.get(match);
        String tableName = tableInfo.tableName;

        // A null table name yields a null cursor instead of a query.
        if (tableName != null) {
            return dbHelper.getReadableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }


}
