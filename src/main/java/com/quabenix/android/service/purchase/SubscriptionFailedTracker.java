/*
 * Keeps a local SQLite table of subscription purchases as product id and receipt pairs until a
 * later successful subscribe call deletes them. addSubscription stores at most one row per product
 * id, getSubscriptions reads every row back, getReceipt looks one up and removeSubscriptionFor
 * deletes it. Each read or write method opens the database itself and closes it before returning,
 * so callers hold no connection between calls.
 */
package com.quabenix.android.service.purchase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionFailedTracker extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table, so every
     * stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "InteliusSubscriptions";
    private static final String TABLE_SUBSCRIPTIONS = "failedSubscriptions";
    private static final String KEY_ID = "id";
    private static final String KEY_RECEIPT = "receipt";
    private static final String KEY_PRODUCTID = "productid";

    public SubscriptionFailedTracker(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // KEY_ID is an INTEGER PRIMARY KEY, which SQLite fills in by itself because inserts never
        // supply it.
        String CREATE_SUBSCRIPTIONS_TABLE = "CREATE TABLE " + TABLE_SUBSCRIPTIONS
                + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_PRODUCTID + " TEXT,"
                + KEY_RECEIPT + " TEXT"
                + ")";
        db.execSQL(CREATE_SUBSCRIPTIONS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all rows rather than migrating them; onCreate then rebuilds the table
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBSCRIPTIONS);

        onCreate(db);
    }

    public void addSubscription(String productId, String receipt) {
        // A second call for a product id already stored is ignored, so the first receipt kept for
        // that product stays.
        if(!purchaseAlreadyExists(productId)) {
            // Nulls are stored as empty strings, so reads of these columns for rows written here
            // never return null.
            if(receipt == null) receipt = "";
            if(productId == null) productId = "";
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_RECEIPT, receipt);
            values.put(KEY_PRODUCTID, productId);

            db.insert(TABLE_SUBSCRIPTIONS, null, values);
            db.close();
        }
    }

    public List<String[]> getSubscriptions() {
        List<String[]> subscriptionList = new ArrayList<String[]>();
        String selectQuery = "SELECT productid,receipt FROM " + TABLE_SUBSCRIPTIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Each entry is {product id, receipt, null}; the third slot is always null here.
                // An empty table gives an empty list, since moveToFirst returns false.
                String[] subscription = new String[]{cursor.getString(0), cursor.getString(1), null};
                subscriptionList.add(subscription);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return subscriptionList;
    }

    public void removeSubscriptionFor(String productId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this product id. String.valueOf turns a null id into the text
        // "null", so it does not match rows stored with an empty id.
        db.delete(TABLE_SUBSCRIPTIONS, KEY_PRODUCTID + "=?", new String[]{String.valueOf(productId)});
        db.close();
    }

    public boolean purchaseAlreadyExists(String productId) {
        boolean result = false;
        String selectQuery = "SELECT COUNT(*) FROM "+TABLE_SUBSCRIPTIONS+" WHERE "+KEY_PRODUCTID+"=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // COUNT(*) always yields exactly one row, so the result is true when at least one row has
        // this product id.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productId)});
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0) > 0;
        }
        cursor.close();
        db.close();
        return result;
    }

    public String getReceipt(String productId) {
        String receipt = "";
        // Checks existence first, so a product with no row returns the empty string; this opens
        // and closes the database twice per call.
        if(purchaseAlreadyExists(productId)) {
            String selectQuery = "SELECT " + KEY_RECEIPT + " FROM " + TABLE_SUBSCRIPTIONS + " WHERE " + KEY_PRODUCTID + "=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(productId)});
            if (cursor.moveToFirst()) {
                receipt = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return receipt;
    }
}
