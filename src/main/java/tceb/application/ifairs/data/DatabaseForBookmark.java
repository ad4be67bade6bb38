/*
 * Keeps bookmarked events in a single SQLite table. insertEvent is an upsert: it looks the id up
 * with existsEvent, then updates that row or inserts a new one carrying the given id. getData
 * returns all rows with one tag, and deleteEvent removes one row by id. Each call fetches the
 * database through getReadableDatabase or getWritableDatabase, so the table is created on first
 * use.
 */
package tceb.application.ifairs.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseForBookmark extends SQLiteOpenHelper{

	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "THExhibition.db";
	private static final String TABLE_BOOKMARK = "bookmark";
	private static String TAG = "DatabaseForBookmark";
	
	public DatabaseForBookmark(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
			// id is declared AUTOINCREMENT, but insertEvent always supplies it, so rows keep the
			// caller's event id.
			db.execSQL("CREATE TABLE bookmark(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,date TEXT,venue TEXT,url TEXT,tag TEXT);");
	}

	/**
	 * Does nothing, so raising DB_VERSION would leave the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * The caller owns the returned cursor and must close it, as insertEvent does.
	 */
	public Cursor existsEvent(String id){
		Log.v(TAG, "existsEvent : id = "+id);
		Cursor c = getReadableDatabase()
		.rawQuery("SELECT id, title, date, venue, url, tag FROM "+TABLE_BOOKMARK+" WHERE id=?", new String[]{ String.valueOf(id) });
		return c;
	}
	public ArrayList<DataBookMark> getData(String tag){
		Cursor c = getReadableDatabase()
		.rawQuery("SELECT id, title, date, venue,  url, tag FROM "+TABLE_BOOKMARK+" WHERE tag=?", new String[]{ String.valueOf(tag) });
		Log.w("", "Count : "+c.getCount());
		ArrayList<DataBookMark> vData = new ArrayList<DataBookMark>();
		if(c != null && c.moveToFirst()){
			do{
				// The integer id is turned back into text for DataBookMark, so "007" stored as 7
				// comes back as "7".
				int id = c.getInt(0);
				String title = c.getString(1);
				String date = c.getString(2);
				String vanue = c.getString(3);
				String url = c.getString(4);
				String tagg = c.getString(5);					
				vData.add(new DataBookMark(id+"", title, date, vanue, url, tagg));						
			}while(c.moveToNext());
		}
		c.close();
		Log.w("", "Size : "+vData.size());
		return vData;
	}
	public void deleteEvent(String id){
		String[] args = { id };
		getWritableDatabase()
		.delete(TABLE_BOOKMARK, "id=?", args);
	}

	public void insertEvent(String id, String title, String date, String venue, String url,String tag){	
		Log.v(TAG, "insertDownload"+tag);
		ContentValues cv = new ContentValues();
		Cursor c = existsEvent(id);
		// A first row means the id is already bookmarked, and its fields are overwritten instead
		// of inserting a duplicate key.
		if(c.moveToFirst()){
			String[] args = { id };
	        
	        cv.put("title", title);
	        cv.put("date", date);	
	        cv.put("venue", venue);
	        cv.put("url", url);
	        cv.put("tag", tag);
	        getWritableDatabase()
	        .update(TABLE_BOOKMARK, cv, "id=?", args);
		}
		else{		
			cv.put("id", id);
	        cv.put("title", title);
	        cv.put("date", date);	
	        cv.put("venue", venue);
	        cv.put("url", url);
	        cv.put("tag", tag);
	        getWritableDatabase()
	        .insert(TABLE_BOOKMARK, null, cv);		
		}		
		c.close();
	}

}
