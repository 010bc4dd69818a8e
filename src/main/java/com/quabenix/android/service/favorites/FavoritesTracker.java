/*
 * Stores a per-item favorite flag in a local SQLite table, one row per pid holding the text "true"
 * or "false". markAsFavorited and markAsUnFavorited go through updateTableFor, which finds the row
 * id with getItemId and then updates that row or inserts a new one. isFavorited reads the stored
 * text back. Each of these methods opens the database and closes it before returning.
 */
package com.quabenix.android.service.favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesTracker extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "InteliusFavorites";

    private static final String TABLE_STATUS = "table_status";

    private static final String KEY_ID = "id";
    private static final String KEY_PID = "pid";
    private static final String KEY_VALUE = "value";

    /**
     * isFavorited compares stored values against this text ignoring case, so only a row written
     * with true counts as favorited.
     */
    public  static String ISFAVORITED = "true";


    public FavoritesTracker(Context context){
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id column is an INTEGER PRIMARY KEY, so SQLite assigns it on insert; pid has no
        // unique constraint.
        String CREATE_STATUS_TABLE = "CREATE TABLE " + TABLE_STATUS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PID + " TEXT,"
                + KEY_VALUE + " TEXT" + ")";

        db.execSQL(CREATE_STATUS_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table on any version change discards every stored flag before the table is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);

        onCreate(db);
    }


    public void markAsFavorited(final String pid){
        updateTableFor(pid, true);
    }


    public void markAsUnFavorited(final String pid){
        updateTableFor(pid, false);
    }


    private void updateTableFor(final String pid, boolean isAdded){

        // A null pid is ignored, so no row is ever written for it.
        if(pid == null){
            return;
        }

        int id = getItemId(pid);

        ContentValues values = new ContentValues();
        values.put(KEY_PID, pid);
        values.put(KEY_VALUE, Boolean.toString(isAdded));

        SQLiteDatabase db = this.getWritableDatabase();

        // getItemId returns 0 when no row matches, and SQLite assigns row ids starting from 1, so
        // 0 here means the pid is new and gets inserted.
        if(id != 0){

            String whereclause = KEY_ID + "=" + id;

            db.update(TABLE_STATUS, values,whereclause,null);
        }
        else {
            db.insert(TABLE_STATUS, null, values);
        }

        db.close();

    }

    protected int getItemId(String pid){

        String selectQuery = "SELECT " + KEY_ID + " FROM " + TABLE_STATUS + " WHERE " + KEY_PID + " = ?";

        int id = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pid)});

        // When several rows share the pid, the loop leaves id at the last one read.
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return id;

    }


    public boolean isFavorited(String pid) {

        String selectQuery = "SELECT " + KEY_VALUE + " FROM " + TABLE_STATUS + " WHERE " + KEY_PID + " = ?";

        String value = "";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(pid)});
        if (cursor.moveToFirst()) {
            do {
                value = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        // With no matching row, value stays empty, so an unknown pid reads as not favorited.
        return value.equalsIgnoreCase(ISFAVORITED);

    }


}
