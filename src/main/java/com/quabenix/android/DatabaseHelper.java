package com.quabenix.android;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * <p/>
 * Reads the stored deviceId and authToken from the local database.
 */
public class DatabaseHelper {

    public final String CONSTRAINT_FAILED_MESSAGE = "error code 19: constraint failed";


    private DatabaseHelper(Context context) {
        this.context = context;
        openHelper = new OpenHelper(this.context);
        try {
            database = openHelper.getReadableDatabase();
        } catch (SQLiteException exception) {
            Log.e("OpenDBReadWriteMode", exception.toString());
        }
    }

    public static DatabaseHelper getInstance(Context context) {

        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(context);
        }
        return databaseHelper;

    }

    /**
     * Returns stored deviceId::authToken, or "0" if none is available
     *
     * @return String
     */
    public String getDeviceIDAndAuthToken() {

        String deviceId, authToken, deviceIDAndAuthToken;
        Cursor cursor = null;
        if (database == null || !database.isOpen()) {
            return "0";
        }
        try {
            StringBuilder query = new StringBuilder();

            query.append("select * from ");
            query.append(TABLE_NAME);
            cursor = database.rawQuery(query.toString(), null);
            if (cursor == null || cursor.getCount() < 1) return "0";
            cursor.moveToFirst();

            deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
            authToken = cursor.getString(cursor.getColumnIndex("authToken"));
            deviceIDAndAuthToken = deviceId + "::" + authToken;

        } catch (SQLException e) {

            e.printStackTrace();
            return "0";
        } finally {
            if (cursor != null && !cursor.isClosed())

                cursor.close();
        }
        return deviceIDAndAuthToken;
    }

	/* database name */
    private final String DATABASE_NAME = "InteliusPremier";

	/** Class OpenHelper which extends SQLiteOpenHelper for creating
     * and upgrading the database */
    private class OpenHelper extends SQLiteOpenHelper {

        /**
         * Constructor
         *
         * @param context context of the caller this would be specified by the caller of the constructor
         */
        public OpenHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Called when no database exists in disk and the database helper class needs to create a database
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            // no table is using this data base

        }

        /**
         * Called when schema version is increased it is a helper method
         * for our database upgrade  process
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

    /* version of the database */
    private static final int DATABASE_VERSION = 1;
    /* SQLiteOpenHelper object */
    OpenHelper openHelper = null;
    /* table name */
    private final String TABLE_NAME = "UserInfo";
    /* context to be set for opening the db,this should be specified by calling class*/
    private Context context = null;
    /* SQLiteDatabase object*/
    private SQLiteDatabase database = null;

    public static DatabaseHelper databaseHelper = null;
}
