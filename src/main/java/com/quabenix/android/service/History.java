/*
 * Stores search history in one SQLite table shared by the name, phone and email search types, with
 * each row tagged by its type. A subclass fixes its type in the constructor, and the protected
 * methods read or write only rows of that type. Adding a search either updates the existing row
 * with the same term and location or inserts a new one, and each method opens and closes its own
 * database handle. Subclasses expose these operations through the abstract addHistory, getHistory
 * and clearHistory.
 */
package com.quabenix.android.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class History extends SQLiteOpenHelper
{
	public static final String TYPE_NAME = "name";
	public static final String TYPE_PHONE = "phone";
	public static final String TYPE_EMAIL = "email";

	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which deletes all stored
	 * history.
	 */
	private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Intelius";
 
    private static final String TABLE_HISTORY = "history";

    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type"; 
    private static final String KEY_SEARCHTERM = "searchterm";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_RESULTCOUNT = "count";
    private static final String KEY_TIMESTAMP = "time";
    
    /**
     * Stays null when the constructor received an unrecognised type.
     */
    public String _type;
    
    public History(Context context, String type)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // isValidType calls equals on its argument, so a null type throws here instead of being
        // mapped to null.
        _type = (isValidType(type)) ? type : null;
    }
    
	@Override
	public void onCreate(SQLiteDatabase db)
	{
        // The time column defaults to the current time when an insert omits it. addTypedHistory
        // always sets it explicitly.
        String sql = "CREATE TABLE " + TABLE_HISTORY + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_TYPE + " TEST," + KEY_SEARCHTERM + " TEXT," + KEY_LOCATION + " TEXT," + KEY_RESULTCOUNT + " INT," + KEY_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP" + ")";
        db.execSQL(sql);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
        // Upgrading discards the old table and its rows, then rebuilds the schema through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
	}
    
    /**
     * Accepts exactly the three TYPE_ constants, compared with case-sensitive string equality.
     */
    protected Boolean isValidType(String type)
    {
    	if(!type.equals(TYPE_NAME) &&
    	   !type.equals(TYPE_PHONE) &&
    	   !type.equals(TYPE_EMAIL))
    	{
    		return false;
    	}
    	return true;
    }
    
    protected void addTypedHistory(String searchTerm, int resultCount)
    {
    	addTypedHistory(searchTerm, null, resultCount);
    }
    
    /**
     * Adds or updates one history entry, keyed by type, term and location. Null term and location
     * are stored as "" so they match on later lookups, and negative counts are clamped to 0. For
     * example, adding ("smith", null, 3) and then ("smith", "", 5) leaves one row with count 5 and
     * a new time.
     */
    protected void addTypedHistory(String searchTerm, String location, int resultCount)
    {
        if(isValidType(_type) == false)
        	return;
        
    	if(searchTerm == null)
    		searchTerm = "";
    	
    	if(location == null)
    		location = "";
    	
    	if(resultCount < 0)
    		resultCount = 0;

    	// The lookup opens and closes its own database handle before the writable handle below is
    	// obtained.
    	int itemId = getItemId(searchTerm, location);
    	
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues(); 

    	values.put(KEY_RESULTCOUNT, resultCount);
    	// Uses the fixed-width pattern "yyyy-MM-dd HH:mm:ss", so the text ORDER BY in
    	// getTypedHistory sorts entries chronologically.
    	values.put(KEY_TIMESTAMP, getDateTime());

        // An id of 0 is taken to mean no row matched, in which case a new row is inserted with its
        // type, term and location.
        if(itemId != 0)
    	{
	        db.update(TABLE_HISTORY, values, KEY_ID + "=" + itemId, null);
    	}
    	else
    	{
        	values.put(KEY_TYPE, _type);
        	values.put(KEY_SEARCHTERM, searchTerm);
        	values.put(KEY_LOCATION, location);
            db.insert(TABLE_HISTORY, null, values); 	    		
    	}
    	db.close();
    }
    
    protected String getDateTime()
    {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    	Date date = new Date();
    	return dateFormat.format(date);
    }

    /**
     * Returns the id of the row matching this type, term and location, or 0 if there is none. If
     * several rows match, the loop leaves the id of the last one read.
     */
    protected int getItemId(String searchTerm, String location)
    {
    	String selectQuery = "SELECT " + KEY_ID + " FROM " + TABLE_HISTORY + " WHERE " + KEY_TYPE + "=?" + " AND " + KEY_SEARCHTERM + "=?" + " AND " + KEY_LOCATION + "=?";
    	SQLiteDatabase db = this.getWritableDatabase();
    	// values are bound as arguments so quotes in search terms are handled safely
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(_type), String.valueOf(searchTerm), String.valueOf(location)});
    	
    	int id = 0;
        if (cursor.moveToFirst())
        {
            do
            { 
            	id = cursor.getInt(0);
            } 
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return id;
    }
    
    /**
     * Returns this type's rows as [searchterm, location, count, time], newest first. The count
     * comes back as its string form, such as "3".
     */
    protected List<String[]> getTypedHistory()
    {
        List<String[]> historyList = new ArrayList<String[]>();
        
        String selectQuery = "SELECT " + KEY_SEARCHTERM + "," + KEY_LOCATION + "," + KEY_RESULTCOUNT + "," + KEY_TIMESTAMP + " FROM " + TABLE_HISTORY + " WHERE " + KEY_TYPE + "=?" + " ORDER BY " + KEY_TIMESTAMP + " DESC";
    	SQLiteDatabase db = this.getWritableDatabase();
    	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(_type)});
    	
        if (cursor.moveToFirst())
        {
            do
            { 
            	String[] row = new String[4];
            	row[0] = cursor.getString(0);
            	row[1] = cursor.getString(1);
            	row[2] = cursor.getString(2);
            	row[3] = cursor.getString(3);
            	historyList.add(row);
            } 
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return historyList;
    }
    
    /**
     * Deletes only rows whose type equals this instance's type. The other types' history is left
     * untouched.
     */
    protected void clearTypedHistory()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.delete(TABLE_HISTORY, KEY_TYPE + "=?", new String[]{String.valueOf(_type)});
    	db.close();
    }
    
    /**
     * The public operations each subclass implements for its own search type.
     */
    public abstract void addHistory(String searchTerm, int resultCount);
    public abstract List<String[]> getHistory();
    public abstract void clearHistory();
}
