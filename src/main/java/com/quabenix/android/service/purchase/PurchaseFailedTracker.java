/*
 * Keeps failed or unconfirmed purchases in a SQLite table, as value, receipt and type, so they can
 * be resent later. Every subclass shares one database and one table. Each instance is tied to one
 * type, and only "person" and "phone" are kept; anything else becomes "other". Insert, list and
 * delete are scoped to that type, but the existence check and receipt lookup match the value in
 * every row. Each method opens the database and closes it again before returning.
 */
package com.quabenix.android.service.purchase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class PurchaseFailedTracker extends SQLiteOpenHelper {

    public static final String TYPE_PERSON = "person";
    public static final String TYPE_VOUCHER = "voucher";
    public static final String TYPE_PHONE = "phone";


    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "InteliusPurchases";

    // Purchases table name
    private static final String TABLE_PURCHASES = "failedPurchases";

    // Purchases Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Column names. Queue rows store the tracker type, the purchased value (a product or profile
     * id), and the receipt to resend.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUE = "value";
    private static final String KEY_RECEIPT = "receipt";

    /**
     * After the constructor runs this is only ever "person", "phone" or "other". That limited set
     * is why getTypedPurchases can splice it into SQL text.
     */
    public String _type = "";

    public PurchaseFailedTracker(Context context, String type) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // For example "voucher" fails the check and is stored as "other", so that tracker can
        // never insert. A null type would throw inside isValidType.
        if (!isValidType(type)) {
            type = "other";
        }

        _type = type;
    }

    // Only person and phone purchases are queued
    private boolean isValidType(String type) {
        return(type.equals(TYPE_PERSON) || type.equals(TYPE_PHONE));
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is an INTEGER PRIMARY KEY, so SQLite assigns it on insert. No constraint
        // stops duplicate values; only the check in addTypedPurchase does.
        String CREATE_PURCHASES_TABLE = "CREATE TABLE " + TABLE_PURCHASES + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " TEXT,"
                + KEY_VALUE + " TEXT," + KEY_RECEIPT + " TEXT" +")";
        db.execSQL(CREATE_PURCHASES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASES);

        // Create tables again
        onCreate(db);
    }

    /**
     * Queue operations
     */

    // Adding new purchase to queue which failed to be posted
    public void addTypedPurchase(String value, String receipt) {

        // The duplicate check runs before the nulls are replaced, so a null value is looked up as
        // the text "null".
        if(!purchaseAlreadyExists(value)) {
            if (receipt == null) receipt = "";
            if (value == null) value = "";

            // A row is written only for person or phone trackers, and only when both value and
            // receipt are non-empty; anything else returns silently.
            if(isValidType(_type) && !receipt.equals("") && !value.equals("")) {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(KEY_TYPE, _type);
                values.put(KEY_RECEIPT, receipt);
                values.put(KEY_VALUE, value);

                db.insert(TABLE_PURCHASES, null, values);
                db.close();
            }
        }
    }

    // Get all values, receipts and types of purchases for this tracker's type
    public List<String[]> getTypedPurchases() {
        List<String[]> returnVal = new ArrayList<String[]>();
        // Reads only this tracker's type, so person and phone trackers each see just their own
        // rows.
        String selectQuery = "SELECT " + KEY_VALUE + "," + KEY_RECEIPT + "," + KEY_TYPE + " FROM " + TABLE_PURCHASES + " WHERE " + KEY_TYPE + "='"+_type+"'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty result skips the loop, so callers get an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                // Element order is value, receipt, type; retry callers read indices 0 and 1.
                String[] combined = { cursor.getString(0),cursor.getString(1),cursor.getString(2) };
                returnVal.add(combined);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection

        return returnVal;
    }

    public void removePurchaseFor(String value) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this value and type, so duplicate rows would all go. A null value
        // is matched as the text "null".
        db.delete(TABLE_PURCHASES,  KEY_VALUE + "=? AND "+KEY_TYPE+"=?", new String[]{ String.valueOf(value), _type });
        db.close();
    }

    public boolean purchaseAlreadyExists(String value) {
        boolean returnVal = false;
        // This query has no type condition, so a row of any type with the same value makes the
        // result true.
        String query = "SELECT COUNT(*) FROM " +TABLE_PURCHASES+ " WHERE "+KEY_VALUE+"=?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(value) });

        if (cursor.moveToFirst()) {
            // COUNT(*) always yields exactly one row; true means at least one match.
            if(cursor.getInt(0) > 0) {
                returnVal = true;
            }
        }
        cursor.close();

        db.close(); // Closing database connection
        return returnVal;
    }

    public String getReceipt(String value) {
        String returnVal = "";
        // Checking first returns "" without running the select when nothing matches. The check
        // opens and closes its own connection before this one opens.
        if(purchaseAlreadyExists(value)) {
            String query = "SELECT "+KEY_RECEIPT+" FROM " +TABLE_PURCHASES+ " WHERE "+KEY_VALUE+"=?";

            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{ String.valueOf(value) });

            if (cursor.moveToFirst()) {
                // With several matching rows across types there is no ORDER BY, so which receipt
                // comes back is not fixed.
                returnVal =  cursor.getString(0);
            }
            cursor.close();

            db.close(); // Closing database connection
        }
        return returnVal;
    }
}
