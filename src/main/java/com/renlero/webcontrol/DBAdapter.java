/*
 * Wraps an SQLite database named "Robot" that ships as an app asset. The first open that cannot
 * read an existing database copies the asset into the app's database directory. The helper's
 * onCreate and onUpgrade are empty, so every table comes from that file: module_values for modules
 * and server_info for server settings. Each query and update method calls open itself, runs one
 * statement and closes the helper before returning. Rows are turned into new Module or Server
 * objects by column name.
 */
package com.renlero.webcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
    /**
     * Used both as the asset file name and as the database file name, so the two must stay equal.
     */
    private static final String DATABASE_NAME = "Robot";
    private static final String SERVER_TABLE = "server_info";
    private static final String DATABASE_TABLE = "module_values";
    /**
     * Raising this would make SQLiteOpenHelper call the empty onUpgrade on the copied file.
     */
    private static final int DATABASE_VERSION = 1;
 
    public static final String KEY_ROWID = "_id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_NUMBER = "sr_no";
    public static final String KEY_NAME = "name";
    public static final String KEY_VALUE = "value";
    
    // for server table
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_HOST = "host";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_REFRESH_TIME = "refresh_time";
	public static final String KEY_STATUS = "status";
	public static final String KEY_PORT = "port";
	
 
    private final Context context; 
    
    private DatabaseHelper DBHelper;
    /**
     * Set by open and used by every query; it is closed whenever the helper is closed.
     */
    private SQLiteDatabase db;
 
    /**
     * Only builds the helper; nothing is opened or copied until open is called.
     */
    public DBAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
 
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
 
        @Override
        public void onCreate(SQLiteDatabase db) 
        {
        }
 
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {	

        }
    }    
    
    //---opens the database---
    public DBAdapter open() throws SQLException 
    {
    	// The copy must happen before getWritableDatabase, or the helper would open an empty file
    	// instead of the copied one.
    	try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
        db = DBHelper.getWritableDatabase();
        return this;
    }
 
    //---closes the database---    
    public void close() 
    {
        DBHelper.close();
    }
    
    //---Module Related Functions---
    // to get all modules
    public List<Module> getAllModules() {
    	this.open();
    	// Descending _id puts the newest row first.
    	String selectQuery = "SELECT * from " + DATABASE_TABLE + " ORDER BY " + KEY_ROWID + " Desc" ;
    	Cursor c = db.rawQuery(selectQuery, null);
    	Module obj = null;
    	List<Module> modules = new ArrayList<Module>();
      // looping through all rows and adding to list
    	if (c.moveToFirst()) {
    		do {
    			obj = new Module(c.getInt(c.getColumnIndex(KEY_ROWID)), 
    					c.getString(c.getColumnIndex(KEY_TITLE)),
    					c.getInt(c.getColumnIndex(KEY_NUMBER)), 
    					c.getString(c.getColumnIndex(KEY_NAME)),
    					c.getString(c.getColumnIndex(KEY_VALUE))
    					);
    			// Adding module to list
    			modules.add(obj);
    		} while (c.moveToNext());
    	}
    	c.close();
    	this.close();
    	// return module list
    	return modules;
    }

    // Getting individual type of module
    public List<Module> getModulesByTitle(String title) {
    	this.open();
    	// The title is bound as a parameter, and rows come back oldest first by _id.
    	String selectQuery = "SELECT * from " + DATABASE_TABLE + " WHERE " + KEY_TITLE + "=? ORDER BY " + KEY_ROWID + " ASC" ;
    	Cursor c = db.rawQuery(selectQuery, new String[] { title });
    	Module obj = null;
    	List<Module> modules = new ArrayList<Module>();
      // looping through all rows and adding to list
    	if (c.moveToFirst()) {
    		do {
    			obj = new Module(c.getInt(c.getColumnIndex(KEY_ROWID)), 
    					c.getString(c.getColumnIndex(KEY_TITLE)),
    					c.getInt(c.getColumnIndex(KEY_NUMBER)), 
    					c.getString(c.getColumnIndex(KEY_NAME)),
    					c.getString(c.getColumnIndex(KEY_VALUE))
    					);
    			// Adding module to list
    			modules.add(obj);
    		} while (c.moveToNext());
    	}
    	c.close();
    	this.close();
    	// return module list
    	return modules;
    }

    // Getting individual type of module belonging to a house
    public List<Module> getModulesByTitle(String title, int house_id) {
    	this.open();
    	// house_id is compared against the value column, bound as text; e.g. house_id 2 matches
    	// rows whose value is "2".
    	String selectQuery = "SELECT * from " + DATABASE_TABLE + " WHERE " + KEY_TITLE + "=?" + " AND " + KEY_VALUE + "=? ORDER BY " + KEY_ROWID + " ASC" ;
    	Cursor c = db.rawQuery(selectQuery, new String[] { title, String.valueOf(house_id) });
    	Module obj = null;
    	List<Module> modules = new ArrayList<Module>();
      // looping through all rows and adding to list
    	if (c.moveToFirst()) {
    		do {
    			obj = new Module(c.getInt(c.getColumnIndex(KEY_ROWID)), 
    					c.getString(c.getColumnIndex(KEY_TITLE)),
    					c.getInt(c.getColumnIndex(KEY_NUMBER)), 
    					c.getString(c.getColumnIndex(KEY_NAME)),
    					c.getString(c.getColumnIndex(KEY_VALUE))
    					);
    			// Adding module to list
    			modules.add(obj);
    		} while (c.moveToNext());
    	}
    	c.close();
    	this.close();
    	// return module list
    	return modules;
    }

    // Getting individual module by id
    public Module getModule(int id) {
    	this.open();
    	String selectQuery = "SELECT * from " + DATABASE_TABLE + " WHERE " + KEY_ROWID + "=" + id ;
    	Cursor c = db.rawQuery(selectQuery, null);
    	Module obj = null;
    	// Each matching row overwrites obj, so the last one read is returned; no match returns
    	// null.
    	if (c.moveToFirst()) {
    		do {
    			obj = new Module(c.getInt(c.getColumnIndex(KEY_ROWID)), 
    					c.getString(c.getColumnIndex(KEY_TITLE)),
    					c.getInt(c.getColumnIndex(KEY_NUMBER)), 
    					c.getString(c.getColumnIndex(KEY_NAME)),
    					c.getString(c.getColumnIndex(KEY_VALUE))
    					);
    		} while (c.moveToNext());
    	}
    	c.close();
    	this.close();
    	return obj;
    }
    
    public Server getRecentServer() {
    	this.open();
    	// Takes only the server row with the highest _id; an empty table makes the method return
    	// null.
    	String selectQuery = "SELECT * from " + SERVER_TABLE + " ORDER BY " + KEY_ROWID + " DESC LIMIT 1" ;
    	Cursor c = db.rawQuery(selectQuery, null);
    	Server obj = null;
    	if (c.moveToFirst()) {
    		do {
    			Log.d("getRecentServer>BaseUrl", "" + c.getString(c.getColumnIndex(KEY_HOST)) );
    			obj = new Server(c.getInt(c.getColumnIndex(KEY_ROWID)), 
    					c.getString(c.getColumnIndex(KEY_DESCRIPTION)),
    					c.getString(c.getColumnIndex(KEY_HOST)), 
    					c.getString(c.getColumnIndex(KEY_USERNAME)),
    					c.getString(c.getColumnIndex(KEY_PASSWORD)),
    					c.getInt(c.getColumnIndex(KEY_REFRESH_TIME)),
    					c.getInt(c.getColumnIndex(KEY_STATUS)),
    					c.getInt(c.getColumnIndex(KEY_PORT))
    					);
    		} while (c.moveToNext());
    	}
    	c.close();
    	this.close();
    	return obj;
    }
    
    // update server info
    public Boolean setServerInfo(Server obj) {
    	this.open();
    	Boolean ret = false;
    	if(obj != null) {
    		ContentValues updatedValues = new ContentValues(); 
            updatedValues.put(KEY_DESCRIPTION, obj.getDescription());
            updatedValues.put(KEY_HOST, obj.getHost());
            updatedValues.put(KEY_USERNAME, obj.getUsername());
            updatedValues.put(KEY_PASSWORD, obj.getPassword());
            updatedValues.put(KEY_REFRESH_TIME, obj.getRefreshtime());
            updatedValues.put(KEY_STATUS, obj.getStatus());
            updatedValues.put(KEY_PORT, obj.getPort());
            ret =  ( db.update(SERVER_TABLE, updatedValues, KEY_ROWID + "=" + obj.get_id(), null) > 0 );
    	}
    	this.close();
    	return ret;
    }
    
    // update module name
    public Boolean setModuleName(Module obj) {
    	this.open();
    	Boolean ret = false;
    	if(obj != null) {
    		ContentValues updatedValues = new ContentValues(); 
            updatedValues.put(KEY_NAME, obj.getName());
            updatedValues.put(KEY_VALUE, obj.getValue());
            ret =  ( db.update(DATABASE_TABLE, updatedValues, KEY_ROWID + "="+ obj.getId() , null) > 0 );
    	}
    	this.close();
    	return ret;
    }

    
  //To Copy DataBase from the asset folder
    private void createDataBase() throws IOException
    {
    	boolean dbExist = checkDataBase();
    	if(!dbExist)
    	{
    		// Makes the helper create the database file and its directory, then closes it so the
    		// copy can overwrite that file.
    		DBHelper.getReadableDatabase();
    		DBHelper.close();
    		try
    		{
    			copyDataBase();
    		}
    		catch (IOException e)
    		{
    			// Wraps the failure in Error, which is unchecked, so the IOException catch in open
    			// does not catch it.
    			throw new Error("Error copying database");
    		}
    	}
    }

    /**
     * Returns true only if the database file opens read-only; a missing or unreadable file raises
     * SQLiteException, leaves checkDB null and gives false.
     */
    private boolean checkDataBase()
    {
    	SQLiteDatabase checkDB = null;
    	try
    	{
    		String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
    		checkDB = SQLiteDatabase.openDatabase(myPath, null,
    		SQLiteDatabase.OPEN_READONLY);
    	}
    	catch (SQLiteException e)
    	{
    	}
    	if (checkDB != null)
    	{
    		checkDB.close();
    	}
    	return checkDB != null;
    }

    private void copyDataBase() throws IOException
    {
    	InputStream myInput = context.getAssets().open(DATABASE_NAME);
    	String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	// Copies in 1024-byte chunks until read returns no more bytes; e.g. a 2500-byte asset is
    	// written as 1024, 1024 and 452.
    	byte[] buffer = new byte[1024];
    	int length;
    	while ((length = myInput.read(buffer))>0)
    	{
    		myOutput.write(buffer, 0, length);
    	}
    	// Flushes before closing so every buffered byte reaches the file before the helper opens
    	// it.
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    }
    
	
}
