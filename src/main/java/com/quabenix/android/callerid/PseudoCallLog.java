/*
 * Keeps an app-private SQLite log of calls, one row per call. addCallLog opens a writable
 * connection, inserts one row with a derived duration and 0/1 flags, and closes the connection.
 * getCallLogs reads back the 30 most recent rows by start time as string arrays in column order.
 * Each method opens and closes its own connection, so no database handle is held between calls. A
 * schema change only takes effect when DATABASE_VERSION is raised, which makes onUpgrade drop and
 * recreate the table and lose every stored row.
 */
package com.quabenix.android.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PseudoCallLog extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "InteliusCallLog";

    private static final String TABLE_CALLLOG = "pseudocalllog";

    /**
     * Declared INTEGER PRIMARY KEY, so SQLite fills it as the rowid when addCallLog leaves it out
     * of the insert.
     */
    private static final String KEY_ID = "id";

    private static final String KEY_PHONENUMBER = "phonenumber";

    /**
     * Start and end are stored as the long values the caller passes, in whatever unit it uses;
     * duration is their difference in that same unit.
     */
    private static final String KEY_CALLTIME = "calltimestart";

    private static final String KEY_CALLEND = "calltimeend";

    private static final String KEY_CALLDURATION = "duration";

    private static final String KEY_ISANSWEREDCALL = "isanswered";

    private static final String KEY_ISINCONTACTS = "iscontact";

    private static final String KEY_CONTACTNAME = "contactname";

    public PseudoCallLog(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are kept as INT columns holding 1 or 0, because SQLite has no boolean type.
        String CREATE_CALLLOG_TABLE = "CREATE TABLE " + TABLE_CALLLOG + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_PHONENUMBER + " TEXT,"
                + KEY_CALLTIME + " INT," + KEY_CALLEND + " INT," + KEY_CALLDURATION
                + " INT," + KEY_ISANSWEREDCALL + " INT," + KEY_ISINCONTACTS + " INT,"
                + KEY_CONTACTNAME + " TEXT" + ")";
        db.execSQL(CREATE_CALLLOG_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLLOG);

        // Create tables again
        onCreate(db);
    }


    // Adding call log to the table
    public void addCallLog(String phonenumber, long callstarttime,
                           long callendtime, boolean isanswered, boolean isincontacts, String contactname) {
        // A null number is dropped silently: no database is opened and no row is written.
        if (phonenumber != null) {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_PHONENUMBER, phonenumber); //Number
            values.put(KEY_CALLTIME, callstarttime); //Starttime
            values.put(KEY_CALLEND, callendtime);//Endtime
            // Unanswered calls get duration 0 whatever their times are; e.g. start 1000 and end
            // 61000 give 60000 when answered and 0 when not.
            values.put(KEY_CALLDURATION, isanswered ? (callendtime - callstarttime) : 0);//Duration
            values.put(KEY_ISANSWEREDCALL, isanswered ? 1 : 0);//Called answered
            values.put(KEY_ISINCONTACTS, isincontacts ? 1 : 0);//is in contacts
            // Null and empty names both end up stored as the empty string, so readers never get a
            // null name from this column.
            values.put(KEY_CONTACTNAME, ((contactname != null) && (contactname.length() > 0)) ? contactname : "");//Contact name

            // Inserting Row
            db.insert(TABLE_CALLLOG, null, values);
            db.close(); // Closing database connection
        }
    }


    /**
     * Returns at most 30 rows, newest start time first. Each row is a 7-element array: number,
     * start, end, duration, answered flag, contact flag, name. Numeric columns come back as
     * strings, e.g. the answered flag is "1" or "0".
     */
    public List<String[]> getCallLogs() {
        List<String[]> callloglist = new ArrayList<String[]>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + KEY_PHONENUMBER + ", " + KEY_CALLTIME + ", " + KEY_CALLEND + ", " + KEY_CALLDURATION + ", " + KEY_ISANSWEREDCALL + ", " + KEY_ISINCONTACTS + ", " + KEY_CONTACTNAME +
                " FROM " + TABLE_CALLLOG + " ORDER BY " + KEY_CALLTIME
                + " DESC LIMIT 30", null);
        // An empty table skips the loop and returns an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                String[] data = new String[]{
                        cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                };
                callloglist.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return callloglist;
    }


    public int getFrequencyForNumber(){
        return 0;
    }


}
