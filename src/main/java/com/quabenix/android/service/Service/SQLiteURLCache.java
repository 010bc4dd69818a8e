/*
 * Implements URLCache on one SQLite table keyed by the cache key string, with a time column of
 * Unix seconds and a data column holding the body. Rows are stamped by the column default on
 * insert, and reads and deletes compare that stamp with the current time in seconds.
 */
package com.quabenix.android.service.Service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*
    Stores URL-keyed response content in a SQLite table.
 */
public class SQLiteURLCache extends SQLiteOpenHelper implements URLCache {
    private static final Integer DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "InteliusUrlCache";
    private static final String TABLE_CACHE = "UrlCache";
    /**
     * The key is stored in _id, declared TEXT PRIMARY KEY, so each key has at most one row.
     */
    private static final String COLUMN_CACHE_URL = "_id";
    private static final String COLUMN_CACHE_TIME = "time";
    private static final String COLUMN_CACHE_DATA = "data";

    public SQLiteURLCache(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE ").append(TABLE_CACHE).append("(")
        .append(COLUMN_CACHE_URL).append(" TEXT PRIMARY KEY,")
        .append(COLUMN_CACHE_TIME).append(" INTEGER DEFAULT (strftime('%s','now')),")
        .append(COLUMN_CACHE_DATA).append(" TEXT);");
        db.execSQL(query.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all cached content and recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }

    @Override
    public synchronized void put(String uri, String data) {
        ContentValues vars = new ContentValues();
        vars.put(COLUMN_CACHE_URL, uri);
        vars.put(COLUMN_CACHE_DATA, data);
        // REPLACE deletes a row with the same key before inserting, so the time column gets a
        // fresh default stamp and put also renews the entry's age.
        getWritableDatabase().insertWithOnConflict(TABLE_CACHE, null, vars, SQLiteDatabase.CONFLICT_REPLACE);
    }


    @Override
    public void clear(String search) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row whose key contains search anywhere; % and _ inside search act as LIKE
        // wildcards.
        boolean result = db.delete(TABLE_CACHE, COLUMN_CACHE_URL + " LIKE ? ", new String[]{"%" + search + "%"}) > 0;
        Log.d("SQLiteURLCache", "" + result);
    }

    @Override
    public URLCacheRecord get(String uri) {
        SQLiteDatabase db = getWritableDatabase();
        // Fetches at most one row by exact key; null is returned when none matches.
        Cursor record = db.query(TABLE_CACHE, new String[]{COLUMN_CACHE_TIME, COLUMN_CACHE_DATA}, COLUMN_CACHE_URL + "=?", new String[]{uri}, null, null, null, "1");
        URLCacheRecord result = null;
        if (record.moveToFirst()) {
            Long cacheTime = record.getLong(record.getColumnIndex(COLUMN_CACHE_TIME));
            String cacheData = record.getString(record.getColumnIndex(COLUMN_CACHE_DATA));
            result = new URLCacheRecord(uri, cacheTime, cacheData);
        }
        record.close();
        return result;
    }

    public void flushElders(Integer agingFactor) {
        // Deletes rows older than agingFactor seconds, e.g. agingFactor 3600 at 1000000 s removes
        // rows stamped before 996400.
        Long cutoff = (System.currentTimeMillis() / 1000L) - agingFactor;
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CACHE, COLUMN_CACHE_TIME + "<?", new String[]{cutoff.toString()});
    }

    @Override
    public void flushAll() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CACHE, null, null);
    }
}
